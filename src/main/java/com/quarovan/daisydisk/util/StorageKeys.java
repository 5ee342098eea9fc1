package com.quarovan.daisydisk.util;

/*
 * Keys used in storage operations
 */
public class StorageKeys {

    // Key for path
    public static String dirPathKey = "dirPath";

    // Key for size
    public static String diskSizeKey = "diskSize";

    // Key for internal
    public static String diskInternalKey = "diskInternal";
}
