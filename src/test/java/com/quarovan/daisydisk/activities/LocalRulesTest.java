/*
 * Runs the scan and filter steps directly on activity objects, without starting the activities.
 * DirectoryScanTask.scanDirectory builds a FileNode tree from a real folder and totals its bytes
 * into the activity's foundSize. DirectoriesActivity.filterVisible removes selected entries and
 * subtracts their sizes from scannedSpace. computeSize then adds up what is left.
 */
package com.quarovan.daisydisk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarovan.daisydisk.model.FileNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocalRulesTest {

    /**
     * A node counts as a folder only when children are given, so a node built without children is
     * always a file.
     */
    static FileNode node(String path, long size, boolean selected, FileNode... children) {
        FileNode node = new FileNode();
        node.setPath(path);
        node.setSize(size);
        node.setSelected(selected);
        node.setDirectory(children.length > 0);
        node.setChildren(new ArrayList(Arrays.asList(children)));
        return node;
    }

    /** A folder whose listing fails (here a link to nowhere) is kept as an empty folder. */
    @Test
    public void scanBuildsTheTreeWithFolderSizes() throws Exception {
        File root = LocalVolumeTest.sampleTree();
        // The link points at a path that is never created, so listing it as a folder fails.
        Files.createSymbolicLink(new File(root, "broken").toPath(), new File(root, "missing").toPath());
        ScannerActivity activity = new ScannerActivity();

        ArrayList<FileNode> tree = new DirectoryScanTask(activity).scanDirectory(root);

        assertEquals(3, tree.size());
        // 350 = a.bin 100 + sub/b.bin 200 + sub/deeper/c.bin 50; the broken link adds nothing.
        assertEquals(350, activity.foundSize);
        for (FileNode node : tree) {
            if (node.getName().equals("a.bin")) {
                assertEquals(100, node.getSize());
            } else if (node.getName().equals("sub")) {
                assertTrue(node.isDirectory());
                assertEquals(250, node.getSize());
                assertEquals(2, node.getChildren().size());
            } else {
                assertEquals("broken", node.getName());
                assertEquals(0, node.getSize());
                assertEquals(0, node.getChildren().size());
            }
        }
    }

    @Test
    public void deletedEntriesLeaveTheTreeAndTheTotal() {
        FileNode sub = node("/v/sub", 30, false, node("/v/sub/x", 10, false), node("/v/sub/y", 20, true));
        // The selected nodes are y (20) and z (5); scannedSpace starts at the unfiltered total of
        // 35.
        FileNode root = node("/v", 35, false, sub, node("/v/z", 5, true));
        DirectoriesActivity activity = new DirectoriesActivity();
        activity.scannedSpace = 35;

        // Filtering drops y from sub, leaving sub at 30 - 20 = 10, and drops z from the root.
        // scannedSpace goes 35 - 20 - 5 = 10, and only sub stays visible.
        ArrayList visible = activity.filterVisible(root);

        assertEquals(Arrays.asList(sub), visible);
        assertEquals(1, sub.getChildren().size());
        assertEquals(10, sub.getSize());
        assertEquals(10, activity.scannedSpace);
        root.setChildren(visible);
        // Summing the filtered tree again gives the same 10 as the running total.
        assertEquals(10, activity.computeSize(root));
    }
}
