/*
 * Starts MainActivity under Robolectric and reads its disk pager, which holds one page per storage
 * volume. Volume sizes come from ShadowStatFs through registerVolume. startMain grants the storage
 * permissions, builds the activity, records its controller in started and polls until the pager
 * holds the expected count. closeAll destroys every recorded controller. The other test classes
 * also call startMain, diskPages, text and closeAll.
 */
package com.quarovan.daisydisk.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.util.SizeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Registers the volume's size with StatFs, as a phone's device reports it. */
    public static void registerVolume(String path, int blocks, int freeBlocks) {
        // Free and available blocks are set to the same count. Blocks are 4096 bytes here, so
        // bytes = blocks × 4096.
        ShadowStatFs.registerStats(path, blocks, freeBlocks, freeBlocks);
    }

    /**
     * Static, so MainActivities started from other test classes are tracked too and ended by their
     * closeAll.
     */
    static List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Destroys the MainActivities that a test started, so their receivers hear no later test. */
    @After
    public void closeMain() {
        closeAll();
    }

    public static void closeAll() {
        for (ActivityController<MainActivity> controller : started) {
            // Takes each started activity through pause, stop and destroy; the list is then
            // cleared.
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** Starts MainActivity and idles the main looper until the disk list has loaded. */
    public static MainActivity startMain(int pages) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_PACKAGE_SIZE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        MainActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vPagerDisks);
        // Polls up to 200 times, each a 10 ms real sleep plus a looper idle, until the pager count
        // matches. Hitting the limit returns without failing, leaving it to the caller's asserts.
        for (int i = 0; i < 200 && pager.getAdapter().getCount() != pages; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle, so the pages added for the final count can build their views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static List<Fragment> diskPages(MainActivity activity) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment page : activity.homeFragment.getChildFragmentManager().getFragments()) {
            // Child fragments with no view yet are skipped, so only built pages are returned.
            if (page != null && page.getView() != null) {
                pages.add(page);
            }
        }
        // Sorting by each page's position argument returns pages in pager order, whatever order
        // the manager lists them in.
        pages.sort((a, b) -> a.getArguments().getInt("position") - b.getArguments().getInt("position"));
        return pages;
    }

    public static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsOneDiskPagePerVolume() throws Exception {
        String internal = System.getenv("EXTERNAL_STORAGE");
        String sdcard = System.getenv("SECONDARY_STORAGE").split(":")[0];
        registerVolume(internal, 262144, 65536);
        registerVolume(sdcard, 131072, 120000);

        List<Fragment> pages = diskPages(startMain(2));

        assertEquals(2, pages.size());
        Fragment first = pages.get(0);
        assertEquals(new File(internal).getName(), text(first, R.id.tvDiskName));
        // The expected total is 262144 × 4096 bytes, compared with the app's own formatter.
        assertEquals(SizeFormatter.formatSize("" + 262144L * 4096), text(first, R.id.tvDiskSize));
        // 65536 free blocks × 4096 = 268435456 bytes, exactly 256 MB.
        assertEquals("256 MB", text(first, R.id.tvFreeStorage));
        assertEquals(R.drawable.disk, shadowOf(((ImageView) first.getView().findViewById(R.id.ivDiskIcon))
                .getDrawable()).getCreatedFromResId());
        Fragment second = pages.get(1);
        assertEquals(new File(sdcard).getName(), text(second, R.id.tvDiskName));
        // 131072 × 4096 = 536870912 bytes, exactly 512 MB.
        assertEquals("512 MB", text(second, R.id.tvDiskSize));
        assertEquals(R.drawable.sdcard_black, shadowOf(((ImageView) second.getView().findViewById(R.id.ivDiskIcon))
                .getDrawable()).getCreatedFromResId());
    }
}
