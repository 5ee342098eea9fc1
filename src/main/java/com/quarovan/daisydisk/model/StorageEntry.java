package com.quarovan.daisydisk.model;

import java.util.ArrayList;

/**
 * Selectable entry with a size, a child list and a root of type c.
 */
public class StorageEntry {
    boolean selected;
    long size;
    com.github.mjdev.libaums.fs.UsbFile root;
    ArrayList children;

    public ArrayList<StorageEntry> getChildren() {
        return children;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setRoot(com.github.mjdev.libaums.fs.UsbFile root) {
        this.root = root;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public com.github.mjdev.libaums.fs.UsbFile getRoot() {
        return root;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Name is the text after the last dot of root.getName(). With no dot, the whole string is returned.
     * root must be set first.
     */
    public String getName() {
        String[] names = root.getName().split("\\.");
        return names[names.length - 1];
    }
}
