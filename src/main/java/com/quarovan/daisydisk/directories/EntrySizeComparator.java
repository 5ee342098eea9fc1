/*
 * Orders entries largest size first and breaks ties by root name; for example, two equal-sized
 * entries named "a" and "b" sort "a" first.
 */
package com.quarovan.daisydisk.directories;

import com.quarovan.daisydisk.model.StorageEntry;

import java.util.Comparator;

class EntrySizeComparator implements Comparator<StorageEntry> {

    @Override
    public int compare(StorageEntry a, StorageEntry b) {
        if(a.getSize() == b.getSize()){
            return  a.getRoot().getName().compareTo(b.getRoot().getName());
        }
        return a.getSize() > b.getSize() ? -1 : 1;
    }
}
