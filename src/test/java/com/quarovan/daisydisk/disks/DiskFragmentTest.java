/*
 * Checks the colour of the usage ring on each disk page of the main screen. Two volumes are
 * registered with set block counts, the main activity is started, and the ring's bar colour is
 * read by reflection.
 */
package com.quarovan.daisydisk.disks;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.activities.MainActivity;
import com.quarovan.daisydisk.activities.MainActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DiskFragmentTest {

    @After
    public void closeMain() {
        // Each test starts main activities, so MainActivityTest.closeAll runs after each one.
        MainActivityTest.closeAll();
    }


    static int ringColour(MainActivity activity, int page) throws Exception {
        DiskFragment disk = (DiskFragment) MainActivityTest.diskPages(activity).get(page);
        // barPaint is a private field of the ring's class, so it is read by reflection. The test
        // breaks if that field is renamed.
        Field bar = disk.storageProgress.getClass().getDeclaredField("barPaint");
        bar.setAccessible(true);
        return ((Paint) bar.get(disk.storageProgress)).getColor();
    }

    /** Up to 60 % used is the accent colour, up to 90 % yellow, above that red. */
    @Test
    public void ringColourFollowsTheUsedShare() throws Exception {
        String sdcard = System.getenv("SECONDARY_STORAGE").split(":")[0];
        // Worked through with 100 blocks each: 40 free is 60 % used, which gives the accent
        // colour; 10 free is 90 % used, which gives yellow.
        MainActivityTest.registerVolume(System.getenv("EXTERNAL_STORAGE"), 100, 40);
        MainActivityTest.registerVolume(sdcard, 100, 10);
        MainActivity activity = MainActivityTest.startMain(2);
        assertEquals(activity.getResources().getColor(R.color.colorAccent), ringColour(activity, 0));
        assertEquals(activity.getResources().getColor(R.color.yellow), ringColour(activity, 1));

        // 9 free is 91 % used, just past the yellow band, which gives red.
        MainActivityTest.registerVolume(sdcard, 100, 9);
        activity = MainActivityTest.startMain(2);
        assertEquals(activity.getResources().getColor(R.color.red), ringColour(activity, 1));
    }
}
