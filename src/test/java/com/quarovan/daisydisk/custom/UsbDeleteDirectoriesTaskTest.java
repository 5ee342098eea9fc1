package com.quarovan.daisydisk.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.mjdev.libaums.fs.UsbFile;
import com.quarovan.daisydisk.activities.LocalVolumeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UsbDeleteDirectoriesTaskTest {

    @Test
    public void deletesFoldersWithEverythingInThem() throws Exception {
        File root = Files.createTempDirectory("drive").toFile();
        LocalVolumeTest.write(new File(root, "gone/a.bin"), 10);
        LocalVolumeTest.write(new File(root, "gone/deeper/b.bin"), 10);
        LocalVolumeTest.write(new File(root, "single.bin"), 10);
        LocalVolumeTest.write(new File(root, "kept.bin"), 10);
        UsbDeleteDirectoriesTask task = new UsbDeleteDirectoriesTask(null);

        task.deleteEntry(new UsbFile(new File(root, "gone")));
        task.deleteEntry(new UsbFile(new File(root, "single.bin")));

        assertFalse(new File(root, "gone").exists());
        assertFalse(new File(root, "single.bin").exists());
        assertTrue(new File(root, "kept.bin").exists());
    }
}
