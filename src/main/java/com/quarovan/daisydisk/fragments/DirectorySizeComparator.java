/*
 * Orders FileNode entries by size, largest first, for the sort in DirectoriesFragment.
 */
package com.quarovan.daisydisk.fragments;

import com.quarovan.daisydisk.model.FileNode;

import java.util.Comparator;

class DirectorySizeComparator implements Comparator {

    final DirectoriesFragment fragment;

    DirectorySizeComparator(DirectoriesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns -1 when node1 is larger, so sizes 50, 300, 100 sort to 300, 100, 50. Equal sizes
     * return 0 and keep their order, because Collections.sort is stable.
     */
    public int compareBySize(FileNode node1, FileNode node2) {
        return node1.getSize() == node2.getSize() ?
                0 : node1.getSize() > node2.getSize() ?
                -1 : 1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareBySize((FileNode) lhs, (FileNode) rhs);
    }
}
