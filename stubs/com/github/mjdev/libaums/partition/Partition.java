/*
 * Stand-in for the USB mass-storage library's Partition (see UsbMassStorageDevice): a folder.
 */
package com.github.mjdev.libaums.partition;

import com.github.mjdev.libaums.fs.FileSystem;

import java.io.File;

public class Partition {

    private final FileSystem fileSystem;

    public Partition(File folder) {
        fileSystem = new FileSystem(folder);
    }

    public FileSystem getFileSystem() {
        return fileSystem;
    }
}
