/*
 * Checks that the local delete task and the USB delete task each remove a folder with its contents
 * and a single file from the sample tree, and that the tree's root stays. Both tasks are built
 * with null because only their delete methods are called, never the task flow.
 */
package com.quarovan.daisydisk.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.mjdev.libaums.fs.UsbFile;
import com.quarovan.daisydisk.activities.LocalVolumeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeleteTasksTest {

    /**
     * The root must still exist, so a delete has removed only the path it was given.
     */
    static void assertDeleted(File root) {
        assertFalse(new File(root, "sub").exists());
        assertFalse(new File(root, "a.bin").exists());
        assertTrue(root.exists());
    }

    @Test
    public void deletesFoldersWithEverythingInThem() throws Exception {
        File root = LocalVolumeTest.sampleTree();
        DeleteDirectoriesTask task = new DeleteDirectoriesTask(null);
        task.deleteRecursively(new File(root, "sub"));
        task.deleteRecursively(new File(root, "a.bin"));
        assertDeleted(root);
    }

    @Test
    public void deletesDriveFoldersWithEverythingInThem() throws Exception {
        File root = LocalVolumeTest.sampleTree();
        UsbDeleteDirectoriesTask task = new UsbDeleteDirectoriesTask(null);
        task.deleteEntry(new UsbFile(new File(root, "sub")));
        task.deleteEntry(new UsbFile(new File(root, "a.bin")));
        assertDeleted(root);
    }
}
