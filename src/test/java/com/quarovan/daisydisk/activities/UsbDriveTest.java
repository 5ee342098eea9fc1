/*
 * Tests a USB mass-storage drive from plug-in to removal. The device is faked through the shadow
 * UsbManager and attach or detach broadcasts. Its files live in the folder named by the
 * libaums.dir property, which makeDrive refills before each test. scanDrive and browseDrive walk
 * from MainActivity to UsbScannerActivity to UsbDirectoriesActivity as the SD card tests do,
 * reusing LocalVolumeTest's helpers. scanDrive keeps the MainActivity in the static field main for
 * later page checks. makeDrive also resets the USB activities' static flags and selections and the
 * extra disk list.
 */
package com.quarovan.daisydisk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.activities.usb.UsbDirectoriesActivity;
import com.quarovan.daisydisk.activities.usb.UsbScannerActivity;
import com.quarovan.daisydisk.directories.DirectoryListFragment;
import com.quarovan.daisydisk.util.SizeFormatter;
import com.quarovan.daisydisk.util.StorageInfo;
import com.quarovan.daisydisk.util.StorageKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsbDriveTest {

    @After
    public void closeMain() {
        MainActivityTest.closeAll();
    }


    /**
     * The drive's files are written to and checked in this folder.
     */
    static File drive = new File(System.getProperty("libaums.dir"));

    /**
     * "Pen Drive" is the product name the disk page is expected to show. The serial reader returns
     * the same serial for every caller.
     */
    static UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 0, 0, 0,
            "Maker", "Pen Drive", "1.0", new UsbConfiguration[0], "0001", false, false, false, false, false)
            .build(new IUsbSerialReader.Stub() {
                @Override
                public String getSerial(String packageName) {
                    return "0001";
                }
            });

    static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    /** The system's part: the device is plugged in and the attach broadcast goes out. */
    static void plugIn(boolean permitted) {
        // permitted sets whether the manager reports permission for the device; the attach tests
        // expect no page without it.
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, permitted);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void makeDrive() throws Exception {
        // These statics outlive a test, so each is reset before the drive files are rebuilt.
        StorageInfo.extraDisks.clear();
        UsbDirectoriesActivity.selectedEntries.clear();
        UsbDirectoriesActivity.isActive = false;
        UsbScannerActivity.isActive = false;
        LocalVolumeTest.clear(drive);
        // Movies holds 90000 + 9000 = 99000 bytes, readme.txt 3000 and empty none: 102000 bytes in
        // all.
        LocalVolumeTest.write(new File(drive, "Movies/film.mp4"), 90000);
        LocalVolumeTest.write(new File(drive, "Movies/old/clip.mp4"), 9000);
        LocalVolumeTest.write(new File(drive, "readme.txt"), 3000);
        new File(drive, "empty").mkdirs();
        // Only the internal volume is registered, so MainActivity starts with one page and the
        // drive adds the second.
        MainActivityTest.registerVolume(System.getenv("EXTERNAL_STORAGE"), 1024, 512);
    }

    static void assertUsbPage(MainActivity main) throws Exception {
        // The drive page is added after the attach, so this waits until two pages exist; index 1
        // is the drive.
        LocalVolumeTest.runUntil(() -> MainActivityTest.diskPages(main).size() == 2);
        Fragment page = MainActivityTest.diskPages(main).get(1);
        assertEquals("Pen Drive", MainActivityTest.text(page, R.id.tvDiskName));
        assertEquals(SizeFormatter.formatSize("" + drive.getTotalSpace()), MainActivityTest.text(page, R.id.tvDiskSize));
        assertEquals(R.drawable.disk_usb, shadowOf(((ImageView) page.getView().findViewById(R.id.ivDiskIcon))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void attachingAskedPermissionThenShowsTheDrive() throws Exception {
        MainActivity main = MainActivityTest.startMain(1);
        // Without permission, the attach adds no page.
        plugIn(false);
        assertEquals(1, MainActivityTest.diskPages(main).size());
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, true);
        // After permission is granted, the app's permission broadcast (its package name plus
        // ".android.USB") makes the page appear.
        main.sendBroadcast(new Intent(main.getPackageName() + ".android.USB"));
        assertUsbPage(main);
    }

    @Test
    public void attachingWithPermissionShowsTheDrive() throws Exception {
        MainActivity main = MainActivityTest.startMain(1);
        plugIn(true);
        assertUsbPage(main);
    }

    /** Attaches the drive, scans it from its page and opens the list that the scan starts. */
    static MainActivity main;

    /** Attaches the drive and taps its page's scan button; returns the scan's intent. */
    static Intent scanDrive() throws Exception {
        // Kept in the static field so the eject tests can later count MainActivity's pages.
        main = MainActivityTest.startMain(1);
        plugIn(true);
        assertUsbPage(main);
        MainActivityTest.diskPages(main).get(1).getView().findViewById(R.id.bScan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(UsbScannerActivity.class.getName(), scan.getComponent().getClassName());
        // No folder path is passed, so the scan covers the drive from its root.
        assertEquals(null, scan.getStringExtra(StorageKeys.dirPathKey));
        // The default is true, so passing means the extra was set to false.
        assertFalse(scan.getBooleanExtra(StorageKeys.diskInternalKey, true));
        // The disk size passed is the used space, total minus usable, checked within 1e7 bytes of
        // the value read here.
        assertEquals(drive.getTotalSpace() - drive.getUsableSpace(), scan.getLongExtra(StorageKeys.diskSizeKey, 0), 1e7);
        return scan;
    }

    static UsbDirectoriesActivity browseDrive() throws Exception {
        final UsbScannerActivity scanner = Robolectric.buildActivity(UsbScannerActivity.class, scanDrive()).setup().get();
        // Waits for the scanner to start the list; it finishes itself when it does.
        LocalVolumeTest.runUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertTrue(scanner.isFinishing());
        UsbDirectoriesActivity list = Robolectric.buildActivity(UsbDirectoriesActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void scanListsTheDriveLargestFirst() throws Exception {
        UsbDirectoriesActivity list = browseDrive();
        assertEquals("USB", LocalVolumeTest.crumbs(list));
        // 102000 bytes is 99.6 KB, shown as 99 KB.
        assertEquals("99 KB", list.getTitle().toString());
        // Largest first: Movies with 99000 bytes (96 KB), readme.txt with 3000 (2 KB), then the
        // empty folder.
        assertEquals("Movies 96 KB", LocalVolumeTest.rowText(list, 0));
        assertEquals("readme.txt 2 KB", LocalVolumeTest.rowText(list, 1));
        assertEquals("empty 0 Bytes", LocalVolumeTest.rowText(list, 2));
    }

    @Test
    public void aReadErrorEndsTheScanWithoutResults() throws Exception {
        Intent scan = scanDrive();
        // The file system the scanner reads is replaced, before the scanner starts, by one whose
        // root listing throws.
        MainActivity.usbStorage = new FileSystem(drive) {
            @Override
            public UsbFile getRootDirectory() {
                return new UsbFile(drive) {
                    @Override
                    public UsbFile[] listFiles() throws IOException {
                        throw new IOException("read error");
                    }
                };
            }
        };
        final UsbScannerActivity scanner = Robolectric.buildActivity(UsbScannerActivity.class, scan).setup().get();
        LocalVolumeTest.runUntil(scanner::isFinishing);
        // The failed scan starts no list and reports the error in a toast.
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
        assertEquals("The USB drive could not be read", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browsesAndSelectsOnTheDrive() throws Exception {
        UsbDirectoriesActivity list = browseDrive();
        LocalVolumeTest.click(LocalVolumeTest.row(list, "Movies"));
        assertEquals("USB/Movies", LocalVolumeTest.crumbs(list));
        // film.mp4 is 90000 bytes, 87.9 KB, shown as 87 KB; old holds 9000 bytes, shown as 8 KB.
        assertEquals("film.mp4 87 KB", LocalVolumeTest.rowText(list, 0));
        LocalVolumeTest.click(LocalVolumeTest.row(list, "old").findViewById(R.id.cbSelected));
        assertEquals("1 Files/Folders, 8 KB", LocalVolumeTest.card(list));
        list.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("USB", LocalVolumeTest.crumbs(list));
        shadowOf(list).clickMenuItem(R.id.action_select_all);
        // Select all adds the root's three entries to old, which was picked inside Movies: 99000 +
        // 3000 + 0 + 9000 = 111000 bytes, 108 KB.
        assertEquals("4 Files/Folders, 108 KB", LocalVolumeTest.card(list));
        shadowOf(list).clickMenuItem(R.id.action_deselect_all);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms of looper time, deselect all has dropped only the root's entries; old,
        // picked one level down, stays.
        assertEquals("1 Files/Folders, 8 KB", LocalVolumeTest.card(list));
        LocalVolumeTest.click(LocalVolumeTest.row(list, "readme.txt").findViewById(R.id.cbSelected));

        LocalVolumeTest.click(list.findViewById(R.id.cvSelectedDir));
        assertTrue(LocalVolumeTest.shown(list) instanceof DirectoryListFragment);
        // The opened selection lists old and readme.txt, larger first.
        assertEquals("old 8 KB", LocalVolumeTest.rowText(list, 0));
        LocalVolumeTest.click(LocalVolumeTest.row(list, "old").findViewById(R.id.cbSelected));
        // Unchecking old leaves only readme.txt: one entry, 3000 bytes shown as 2 KB.
        assertEquals(1, UsbDirectoriesActivity.selectedEntries.size());
        assertEquals("1 Files/Folders, 2 KB", LocalVolumeTest.card(list));
    }

    @Test
    public void deletesTheSelectionFromTheDrive() throws Exception {
        final UsbDirectoriesActivity list = browseDrive();
        final Dialog dialog = LocalVolumeTest.deleteDialog(list, "Movies", "readme.txt");
        // runUntil advances the looper 50 ms per round, which carries the countdown through
        // without stepping it second by second.
        LocalVolumeTest.runUntil(() -> LocalVolumeTest.dialogText(dialog, R.id.tvDeleteTimer).equals("DELETED"));
        assertFalse(new File(drive, "Movies").exists());
        assertFalse(new File(drive, "readme.txt").exists());
        assertTrue(new File(drive, "empty").exists());
        // Only the empty folder remains, so the title reads 0 Bytes and the list has a single row.
        assertEquals("0 Bytes", list.getTitle().toString());
        assertEquals(1, ((RecyclerView) LocalVolumeTest.shown(list).getView().findViewById(R.id.rvDirectories))
                .getAdapter().getItemCount());
    }

    @Test
    public void selectAllAddsAnEntryOnceSoItsDeleteSucceeds() throws Exception {
        final UsbDirectoriesActivity list = browseDrive();
        LocalVolumeTest.click(LocalVolumeTest.row(list, "readme.txt").findViewById(R.id.cbSelected));
        LocalVolumeTest.click(LocalVolumeTest.row(list, "empty").findViewById(R.id.cbSelected));
        // readme.txt and empty were already picked; select all counts each of them once, with
        // Movies, giving 3 entries and 102000 bytes, 99 KB.
        shadowOf(list).clickMenuItem(R.id.action_select_all);
        assertEquals("3 Files/Folders, 99 KB", LocalVolumeTest.card(list));
        shadowOf(list).clickMenuItem(R.id.action_deselect_all);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0 Files/Folders, 0 Bytes", LocalVolumeTest.card(list));
        // With the selection cleared, the two entries are picked again and deleted; both must be
        // gone and the success text shown.
        final Dialog dialog = LocalVolumeTest.deleteDialog(list, "readme.txt", "empty");
        LocalVolumeTest.runUntil(() -> LocalVolumeTest.dialogText(dialog, R.id.tvDeleteTimer).equals("DELETED"));
        assertEquals("Your Files/Folders are deleted successfully", LocalVolumeTest.dialogText(dialog, R.id.tvDeleteLabel));
        assertFalse(new File(drive, "readme.txt").exists());
        assertFalse(new File(drive, "empty").exists());
    }

    @Test
    public void cancelledDeleteLeavesTheDrive() throws Exception {
        UsbDirectoriesActivity list = browseDrive();
        Dialog dialog = LocalVolumeTest.deleteDialog(list, "readme.txt");
        LocalVolumeTest.click(dialog.findViewById(R.id.bCancel));
        // Ten seconds of looper time is past the countdown; the file must still be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(new File(drive, "readme.txt").exists());
    }

    static void unplug() {
        // The device leaves the manager before the detach broadcast goes out.
        shadowOf(usbManager()).removeUsbDevice(device);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ejectClosesTheDriveListAndItsPage() throws Exception {
        UsbDirectoriesActivity list = browseDrive();
        unplug();
        // The detach finishes the open list; after that the drive's page and its extraDisks entry
        // go away.
        assertTrue(list.isFinishing());
        LocalVolumeTest.runUntil(() -> MainActivityTest.diskPages(main).size() == 1);
        assertEquals(0, StorageInfo.extraDisks.size());
    }

    @Test
    public void ejectStopsARunningScan() throws Exception {
        UsbScannerActivity scanner = Robolectric.buildActivity(UsbScannerActivity.class, scanDrive()).setup().get();
        unplug();
        // A detach during a scan finishes the scanner too.
        assertTrue(scanner.isFinishing());
        LocalVolumeTest.runUntil(() -> MainActivityTest.diskPages(main).size() == 1);
    }

    @Test
    public void backAsksBeforeClosingTheDriveList() throws Exception {
        UsbDirectoriesActivity list = browseDrive();
        LocalVolumeTest.press(LocalVolumeTest.confirmBack(list, "Close!"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(list.isFinishing());
        LocalVolumeTest.press(LocalVolumeTest.confirmBack(list, "Close!"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
    }

    @Test
    public void backAsksBeforeStoppingTheDriveScan() throws Exception {
        Intent scan = scanDrive();
        final UsbScannerActivity kept = Robolectric.buildActivity(UsbScannerActivity.class, scan).setup().get();
        LocalVolumeTest.press(LocalVolumeTest.confirmBack(kept, "Stop Scanning"), DialogInterface.BUTTON_NEGATIVE);
        LocalVolumeTest.runUntil(() -> shadowOf(kept).peekNextStartedActivity() != null);
        assertEquals(UsbDirectoriesActivity.class.getName(),
                shadowOf(kept).getNextStartedActivity().getComponent().getClassName());

        ActivityController<UsbScannerActivity> stopped = Robolectric.buildActivity(UsbScannerActivity.class, scan).setup();
        LocalVolumeTest.press(LocalVolumeTest.confirmBack(stopped.get(), "Stop Scanning"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(stopped.get().isFinishing());
        stopped.pause().stop().destroy();
        // After the stopped scanner is destroyed, the static active flag reads false.
        assertFalse(UsbScannerActivity.isActive);
    }
}
