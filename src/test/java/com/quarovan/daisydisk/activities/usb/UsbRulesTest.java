/*
 * Robolectric tests for the USB drive screens, run on local folders through UsbFile. One test
 * scans a sample tree into a list of StorageEntry with folder sizes. Another removes selected
 * entries from the directory list and checks that the folder sizes and the running total shrink to
 * match. A third checks the name rule. The entry helper builds the trees by hand, so each test
 * must give sizes that agree with the children.
 */
package com.quarovan.daisydisk.activities.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.mjdev.libaums.fs.UsbFile;
import com.quarovan.daisydisk.activities.LocalVolumeTest;
import com.quarovan.daisydisk.model.StorageEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UsbRulesTest {

    /**
     * Size is taken as given and not summed from the children, so a parent's size must already
     * equal its children's total.
     */
    static StorageEntry entry(File file, long size, boolean selected, StorageEntry... children) {
        StorageEntry entry = new StorageEntry();
        entry.setRoot(new UsbFile(file));
        entry.setSize(size);
        entry.setSelected(selected);
        entry.setChildren(new ArrayList(Arrays.asList(children)));
        return entry;
    }

    @Test
    public void scanBuildsTheTreeWithFolderSizes() throws Exception {
        File root = LocalVolumeTest.sampleTree();
        UsbScannerActivity activity = new UsbScannerActivity();

        ArrayList<StorageEntry> tree = new UsbScanTask(activity).scanDirectory(new UsbFile(root));

        assertEquals(2, tree.size());
        // The sample tree's files add up to 350 bytes, and its folder holds 250 of them.
        assertEquals(350, activity.scannedBytes);
        // The scan gives the two top-level entries in no fixed order, so the folder is picked by
        // type.
        StorageEntry sub = tree.get(0).getRoot().isDirectory() ? tree.get(0) : tree.get(1);
        assertEquals(250, sub.getSize());
        assertEquals(2, sub.getChildren().size());
    }

    /** Selected entries leave the list at any depth; folder sizes and the total follow. */
    @Test
    public void deletedEntriesLeaveTheListAndTheTotal() throws Exception {
        File root = Files.createTempDirectory("drive").toFile();
        new File(root, "sub/deeper").mkdirs();
        StorageEntry deeper = entry(new File(root, "sub/deeper"), 7, false,
                entry(new File(root, "sub/deeper/x"), 4, false), entry(new File(root, "sub/deeper/y"), 3, true));
        StorageEntry sub = entry(new File(root, "sub"), 27, false, deeper, entry(new File(root, "sub/z"), 20, false));
        UsbDirectoriesActivity activity = new UsbDirectoriesActivity();
        activity.directories.addAll(Arrays.asList(sub, entry(new File(root, "gone"), 50, true),
                entry(new File(root, "kept"), 9, false)));
        // 86 is the top-level total: 27 + 50 + 9.
        activity.scannedSpace = 86;

        // Worked through: y (3, selected) leaves deeper, so deeper is 7 - 3 = 4 and sub is 27 - 3
        // = 24. Then gone (50) leaves, which gives a total of 86 - 50 - 3 = 33.
        activity.filterQueue();

        assertEquals(2, activity.directories.size());
        assertEquals(sub, activity.directories.get(0));
        assertEquals(24, sub.getSize());
        assertEquals(4, deeper.getSize());
        assertEquals(1, deeper.getChildren().size());
        assertEquals(33, activity.scannedSpace);
    }

    @Test
    public void entryNameIsTheTextAfterTheLastDot() {
        // getName gives the text after the last dot, so film.old.mp4 becomes mp4. A name with no
        // dot comes back whole.
        assertEquals("mp4", entry(new File("/drive/film.old.mp4"), 0, false).getName());
        assertEquals("README", entry(new File("/drive/README"), 0, false).getName());
    }
}
