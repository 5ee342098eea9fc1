/*
 * Stand-in for the USB mass-storage library's UsbFile (see UsbMassStorageDevice): a file or folder
 * inside the folder that stands for the drive.
 */
package com.github.mjdev.libaums.fs;

import java.io.File;
import java.io.IOException;

public class UsbFile {

    private final File file;

    public UsbFile(File file) {
        this.file = file;
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public String getName() {
        return file.getName();
    }

    public UsbFile[] listFiles() throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            throw new IOException("cannot list " + file);
        }
        UsbFile[] result = new UsbFile[children.length];
        for (int i = 0; i < children.length; i++) {
            result[i] = new UsbFile(children[i]);
        }
        return result;
    }

    public long getLength() {
        return file.length();
    }

    /** Deletes this file, or this folder with everything in it. */
    public void delete() throws IOException {
        if (isDirectory()) {
            for (UsbFile child : listFiles()) {
                child.delete();
            }
        }
        if (!file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
