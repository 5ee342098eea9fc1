/*
 * Pairs a File with a flag for whether its storage is removable; the no-argument constructor
 * leaves the file null and the flag false.
 */
package com.quarovan.daisydisk.model;

import java.io.File;

public class PathInfo {

    boolean removable;
    File file;

    public PathInfo() {
    }

    public PathInfo(boolean removable, File file) {
        this.removable = removable;
        this.file = file;
    }

    public boolean isRemovable() {
        return removable;
    }

    public File getFile() {
        return file;
    }
}
