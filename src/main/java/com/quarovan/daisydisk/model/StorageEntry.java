package com.quarovan.daisydisk.model;

import java.util.ArrayList;

/**
 * Selectable entry with a size, a child list and a root of type c.
 */
public class StorageEntry {
    boolean selected;
    long size;
    com.a.a.a.b.c root;
    ArrayList children;

    public ArrayList getChildren() {
        return children;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setRoot(com.a.a.a.b.c root) {
        this.root = root;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public com.a.a.a.b.c getRoot() {
        return root;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Name is the text after the last dot of root.b(). With no dot, the whole string is returned.
     * root must be set first.
     */
    public String getName() {
        String[] names = root.b().split("\\.");
        return names[names.length - 1];
    }
}
