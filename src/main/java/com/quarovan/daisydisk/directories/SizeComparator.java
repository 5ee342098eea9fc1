/*
 * Orders storage entries by size, largest first. For sizes 10 and 3, compare returns -1, so 10
 * sorts before 3; equal sizes return 0.
 */
package com.quarovan.daisydisk.directories;

import com.quarovan.daisydisk.model.StorageEntry;

import java.util.Comparator;

class SizeComparator implements Comparator {

    final DirectoriesFragment fragment;

    SizeComparator(DirectoriesFragment f) {
        fragment = f;
    }

    public int compareBySize(StorageEntry h1, StorageEntry h2) {

        int val;

        if (h1.getSize() == h2.getSize()) {
            val = 0;
        } else if (h1.getSize() > h2.getSize()) {
            val = -1;
        } else {
            val = 1;
        }

        return val;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so any element that is not a StorageEntry throws
        // ClassCastException.
        return compareBySize((StorageEntry)o1, (StorageEntry)o2);
    }
}
