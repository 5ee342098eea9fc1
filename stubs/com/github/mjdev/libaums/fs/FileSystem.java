/*
 * Stand-in for the USB mass-storage library's FileSystem (see UsbMassStorageDevice): the folder that
 * stands for the drive, with that folder's total and usable space.
 */
package com.github.mjdev.libaums.fs;

import java.io.File;

public class FileSystem {

    private final File folder;

    public FileSystem(File folder) {
        this.folder = folder;
    }

    public UsbFile getRootDirectory() {
        return new UsbFile(folder);
    }

    public long getCapacity() {
        return folder.getTotalSpace();
    }

    public long getFreeSpace() {
        return folder.getUsableSpace();
    }
}
