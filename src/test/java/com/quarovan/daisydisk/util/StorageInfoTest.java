/*
 * Checks the text that SizeFormatter gives for sizes in bytes, and the volume list that
 * StorageInfo builds from the environment's storage folders and the static extraDisks list.
 */
package com.quarovan.daisydisk.util;

import static org.junit.Assert.assertEquals;

import com.quarovan.daisydisk.activities.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoTest {

    @Test
    public void formatsEachSizeBand() {
        // Below 1024 the size is shown in bytes. 1536 gives 1 KB, so KB drops the fraction, and
        // 1048575 gives 1023 KB. 5000000 / 1048576 ≈ 4.768 gives 4.77 MB, and 3 × 512 MiB gives
        // 1.5 GB.
        assertEquals("1023 Bytes", SizeFormatter.formatSize("1023"));
        assertEquals("1 KB", SizeFormatter.formatSize("1536"));
        assertEquals("1023 KB", SizeFormatter.formatSize("" + (1024 * 1024 - 1)));
        assertEquals("4.77 MB", SizeFormatter.formatSize("5000000"));
        assertEquals("1.5 GB", SizeFormatter.formatSize("" + 3L * 512 * 1024 * 1024));
    }

    @Test(expected = NumberFormatException.class)
    public void rejectsTextThatIsNoNumber() {
        // The size is parsed as a bare number, so text with a unit throws.
        SizeFormatter.formatSize("12 KB");
    }

    /** SECONDARY_STORAGE lists two folders with ':'; the one with no size is left out. */
    @Test
    public void listsVolumesWithASizeThenTheExtraDisks() {
        String[] secondary = System.getenv("SECONDARY_STORAGE").split(":");
        MainActivityTest.registerVolume(System.getenv("EXTERNAL_STORAGE"), 100, 40);
        // secondary[0] gets no size and is left out, so the list has two volumes plus the one
        // extra disk.
        MainActivityTest.registerVolume(secondary[1], 200, 200);
        HashMap usb = new HashMap();
        StorageInfo.extraDisks.add(usb);

        ArrayList volumes = StorageInfo.getStorageVolumes(RuntimeEnvironment.getApplication());

        // extraDisks is static and shared, so it is cleared before the checks; otherwise a failing
        // check would leave the map in place for later tests.
        StorageInfo.extraDisks.clear();
        assertEquals(3, volumes.size());
        HashMap first = (HashMap) volumes.get(0);
        assertEquals(System.getenv("EXTERNAL_STORAGE"), first.get("dirName"));
        // Values are strings in bytes: registered blocks × 4096, here 40 free and 100 total.
        assertEquals("" + 40 * 4096, first.get("availableSpace"));
        assertEquals("" + 100 * 4096, first.get("totalSpace"));
        assertEquals("true", first.get("internal"));
        assertEquals("false", first.get("usb"));
        HashMap second = (HashMap) volumes.get(1);
        assertEquals(secondary[1], second.get("dirName"));
        assertEquals("false", second.get("internal"));
        assertEquals(usb, volumes.get(2));
    }
}
