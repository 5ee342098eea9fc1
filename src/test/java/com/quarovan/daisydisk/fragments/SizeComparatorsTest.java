/*
 * Sorts the same four nodes with the two size comparators and compares the resulting name order.
 * The two nodes of size 5 show how each comparator orders equal sizes.
 */
package com.quarovan.daisydisk.fragments;

import static org.junit.Assert.assertEquals;

import com.quarovan.daisydisk.model.FileNode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SizeComparatorsTest {

    static FileNode node(String name, long size) {
        FileNode node = new FileNode();
        node.setPath("/sdcard/" + name);
        node.setSize(size);
        return node;
    }

    static String names(List<FileNode> nodes) {
        StringBuilder names = new StringBuilder();
        for (FileNode node : nodes) {
            names.append(node.getName()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * huge is larger than Integer.MAX_VALUE, so it must still come first when sizes are compared
     * as long values.
     */
    List<FileNode> nodes = Arrays.asList(node("b", 5), node("small", 1), node("huge", 3000000000L), node("a", 5));

    @Test
    public void browserOrderIsLargestFirstAndKeepsTies() {
        List<FileNode> sorted = new ArrayList<>(nodes);
        // Collections.sort is stable, so b staying ahead of a shows that this comparator treats
        // equal sizes as equal.
        Collections.sort(sorted, new DirectorySizeComparator(null));
        assertEquals("huge b a small", names(sorted));
    }

    @Test
    public void selectionOrderIsLargestFirstWithTiesByName() {
        List<FileNode> sorted = new ArrayList<>(nodes);
        // Here the tie at size 5 is settled by name, so a comes before b.
        Collections.sort(sorted, new SizeComparator(null));
        assertEquals("huge a b small", names(sorted));
    }
}
