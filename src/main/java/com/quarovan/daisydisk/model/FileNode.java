/*
 * Serializable node of a scanned file tree. It holds a path, a size, a directory flag, a selection
 * flag and a raw list of child nodes. Name and extension are derived from the path on each call.
 * DirectoriesActivity prunes and resizes these nodes in place, so changes show up in every list
 * that holds them.
 */
package com.quarovan.daisydisk.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class FileNode implements Serializable {
    String path;

    long size;
    boolean directory;
    boolean selected;
    /**
     * Raw list whose entries are treated as FileNode; it is null unless set.
     */
    ArrayList children;

    public String getPath() {
        return path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public long getSize() {
        return size;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDirectory() {
        return directory;
    }

    public ArrayList getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Text after the last slash, e.g. "/a/b/c.txt" gives "c.txt".
     */
    public String getName() {
        String[] names = path.split("/");
        return names[names.length - 1];
    }

    /**
     * Text after the last dot of the name: "a.tar.gz" gives "gz", "README" gives "README", and
     * ".nomedia" gives "nomedia".
     */
    public String getExtension() {
        String[] names = getName().split("\\.");
        return names[names.length - 1];
    }

    public File getFile() {
        return new File(path);
    }
}
