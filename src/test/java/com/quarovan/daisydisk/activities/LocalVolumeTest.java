/*
 * End-to-end tests of scanning and browsing the internal volume and the SD card. Before each test,
 * makeFiles fills both folders with known files and registers their sizes with StatFs.
 * browseSdcard then walks from MainActivity to ScannerActivity to DirectoriesActivity. It builds
 * each next activity from the intent the previous one started, and uses runUntil between steps to
 * pump the main looper and background work. The row, crumb, card, dialog and file helpers here are
 * also used by the USB drive tests. The asserted KB figures are whole KB rounded down, so 58000
 * bytes shows as 56 KB.
 */
package com.quarovan.daisydisk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.custom.dialogs.ImagePreviewDialog;
import com.quarovan.daisydisk.fragments.DirectoriesFragment;
import com.quarovan.daisydisk.fragments.DirectoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalVolumeTest {

    @After
    public void closeMain() {
        MainActivityTest.closeAll();
    }

    /**
     * The internal volume's folder comes from the EXTERNAL_STORAGE environment variable.
     */
    File internal = new File(System.getenv("EXTERNAL_STORAGE"));
    /**
     * SECONDARY_STORAGE may list several folders separated by colons; only the first is used as
     * the SD card.
     */
    File sdcard = new File(System.getenv("SECONDARY_STORAGE").split(":")[0]);

    /**
     * Creates any missing parent folders, then writes the given count of zero bytes, replacing an
     * existing file.
     */
    public static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /** A fresh folder holding a.bin (100 bytes) and sub/ with b.bin (200) and deeper/c.bin (50). */
    public static File sampleTree() throws IOException {
        File root = Files.createTempDirectory("tree").toFile();
        write(new File(root, "a.bin"), 100);
        write(new File(root, "sub/b.bin"), 200);
        write(new File(root, "sub/deeper/c.bin"), 50);
        return root;
    }

    /**
     * Deletes everything inside dir, depth first so each folder is empty when it is deleted, but
     * keeps dir itself. listFiles gives null for a plain file or an unreadable folder, which ends
     * the recursion there.
     */
    public static void clear(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clear(child);
                child.delete();
            }
        }
    }

    /** Lets the clock and the background work run until done holds. */
    static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 400 rounds. Each round sleeps 5 ms of real time so background threads can
        // progress, then advances the main looper 50 ms. That allows at most about 2 s real time
        // and 20 s of looper time before the timeout assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void makeFiles() throws IOException {
        // The selection list is static, so it is emptied to keep one test's picks out of the next.
        DirectoriesActivity.selectedFiles.clear();
        clear(internal);
        // The internal volume gets 300000 + 2000 + 1000 = 303000 bytes of files plus an empty
        // folder; the internal scan test derives its sizes from these.
        write(new File(internal, "big.bin"), 300000);
        write(new File(internal, "DCIM/b.txt"), 2000);
        write(new File(internal, "DCIM/c.txt"), 1000);
        new File(internal, "Empty").mkdirs();
        // 1024 blocks with 512 free; at 4096 bytes per block that is 2 MB used.
        MainActivityTest.registerVolume(internal.getPath(), 1024, 512);
        clear(sdcard);
        write(new File(sdcard, "music/song.mp3"), 50000);
        write(new File(sdcard, "music/old/tune.mp3"), 8000);
        write(new File(sdcard, "notes.txt"), 3000);
        new File(sdcard, "empty").mkdirs();
        // A real 4x4 PNG, so the preview has an image it can decode.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(sdcard, "photo.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivityTest.registerVolume(sdcard.getPath(), 2048, 1024);
    }

    /** Scans the SD card page from MainActivity and opens the browser that the scan starts. */
    static DirectoriesActivity browseSdcard() throws Exception {
        // Two pages are expected: internal storage first, then the SD card at index 1.
        MainActivity main = MainActivityTest.startMain(2);
        MainActivityTest.diskPages(main).get(1).getView().findViewById(R.id.bScan).performClick();
        final ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the scanner to start the browser; the scanner finishes itself when it does.
        runUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertTrue(scanner.isFinishing());
        DirectoriesActivity browser = Robolectric.buildActivity(DirectoriesActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        // Idling lets the browser's fragment and list lay out, so rows can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    static Fragment shown(FragmentActivity browser) {
        return browser.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static View row(FragmentActivity browser, int position) {
        RecyclerView list = (RecyclerView) shown(browser).getView().findViewById(R.id.rvDirectories);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(FragmentActivity browser, String name) {
        // Walks rows from the top until one starts with the name plus a space. Because rowText
        // puts a space after the name, this matches the whole name. If nothing matches, the loop
        // only ends when row reaches a position with no view holder and throws.
        for (int i = 0; ; i++) {
            if (rowText(browser, i).startsWith(name + " ")) {
                return row(browser, i);
            }
        }
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the row's name and size with one space, for example "music 56 KB".
     */
    static String rowText(FragmentActivity browser, int position) {
        View row = row(browser, position);
        return ((TextView) row.findViewById(R.id.tvDirectoryName)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvDirectorySize)).getText();
    }

    /**
     * Joins the breadcrumb views' texts with "/", so the SD card root reads "sdcard" and one
     * folder down reads "sdcard/music".
     */
    static String crumbs(FragmentActivity browser) {
        ViewGroup nav = (ViewGroup) shown(browser).getView().findViewById(R.id.llDirectoryNav);
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < nav.getChildCount(); i++) {
            path.append(i > 0 ? "/" : "").append(((TextView) nav.getChildAt(i)).getText());
        }
        return path.toString();
    }

    @Test
    public void browsesTheScannedSdcard() throws Exception {
        DirectoriesActivity browser = browseSdcard();
        // 50000 + 8000 + 3000 bytes plus the small PNG is just over 61000 bytes, about 59.6 KB,
        // shown as 59 KB.
        assertEquals("59 KB", browser.getTitle().toString());
        // Rows come largest first: music holds 58000 bytes (56 KB) and notes.txt holds 3000 (2
        // KB).
        assertEquals("music 56 KB", rowText(browser, 0));
        assertEquals("notes.txt 2 KB", rowText(browser, 1));
        assertEquals("sdcard", crumbs(browser));
        row(browser, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sdcard/music", crumbs(browser));
        assertEquals("song.mp3 48 KB", rowText(browser, 0));
        assertEquals("old 7 KB", rowText(browser, 1));
        // Back inside a folder goes up one level rather than asking to close.
        browser.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sdcard", crumbs(browser));
    }

    @Test
    public void scansTheInternalVolume() throws Exception {
        MainActivity main = MainActivityTest.startMain(1);
        Fragment page = MainActivityTest.diskPages(main).get(0);
        page.getView().findViewById(R.id.bScan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        final ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        runUntil(() -> scanner.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        Fragment details = scanner.getSupportFragmentManager().findFragmentById(R.id.container);
        // 303000 bytes is 295.9 KB, shown as 295 KB.
        assertEquals("295 KB occupied by Files and Folders",
                ((TextView) details.getView().findViewById(R.id.tvDirectorySpace)).getText().toString());
        // Used space is 512 blocks × 4096 = 2097152 bytes. Minus the 303000 found in files, that
        // leaves 1794152 bytes, about 1.71 MB, counted as apps and cache.
        assertEquals("1.71 MB occupied by Apps and Cache",
                ((TextView) details.getView().findViewById(R.id.tvAppsSpace)).getText().toString());
        details.getView().findViewById(R.id.fabDirectoryDetails).performClick();
        runUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent browse = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DirectoriesActivity.class.getName(), browse.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        DirectoriesActivity browser = browseSdcard();
        // The empty view stays hidden while the folder has rows, and shows once an empty folder is
        // opened.
        assertEquals(View.GONE, shown(browser).getView().findViewById(R.id.rlEmpty).getVisibility());
        click(row(browser, "empty"));
        assertEquals("sdcard/empty", crumbs(browser));
        assertEquals(View.VISIBLE, shown(browser).getView().findViewById(R.id.rlEmpty).getVisibility());
    }

    @Test
    public void pictureOpensInThePreview() throws Exception {
        DirectoriesActivity browser = browseSdcard();
        click(row(browser, "photo.png"));
        final Dialog preview = ShadowDialog.getLatestDialog();
        // The preview's ImageView is filled only after background loading, hence the wait for a
        // drawable.
        assertTrue(preview instanceof ImagePreviewDialog);
        runUntil(() -> ((ImageView) preview.findViewById(R.id.ivPreview)).getDrawable() != null);
    }

    static String card(FragmentActivity browser) {
        return ((TextView) browser.findViewById(R.id.tvNumFiles)).getText() + ", "
                + ((TextView) browser.findViewById(R.id.tvFileSize)).getText();
    }

    @Test
    public void selectsEntriesIntoTheCard() throws Exception {
        DirectoriesActivity browser = browseSdcard();
        click(row(browser, "music").findViewById(R.id.cbSelected));
        click(row(browser, "notes.txt").findViewById(R.id.cbSelected));
        // music 58000 + notes.txt 3000 = 61000 bytes, 59 KB.
        assertEquals("2 Files/Folders, 59 KB", card(browser));
        click(row(browser, "notes.txt").findViewById(R.id.cbSelected));
        assertEquals("1 Files/Folders, 56 KB", card(browser));
        shadowOf(browser).clickMenuItem(R.id.action_select_all);
        // Select all picks all four root entries; the PNG and the empty folder add under 1 KB, so
        // the total stays 59 KB.
        assertEquals("4 Files/Folders, 59 KB", card(browser));
        shadowOf(browser).clickMenuItem(R.id.action_deselect_all);
        assertEquals("0 Files/Folders, 0 Bytes", card(browser));
        shadowOf(browser).clickMenuItem(R.id.action_select_all);
        assertEquals("4 Files/Folders, 59 KB", card(browser));

        // Tapping the selection card swaps the shown fragment for a list of the selected entries.
        click(browser.findViewById(R.id.cvSelectedDir));
        assertTrue(shown(browser) instanceof DirectoryFragment);
        assertEquals("music 56 KB", rowText(browser, 0));
        click(row(browser, "music").findViewById(R.id.cbSelected));
        // Unchecking music here removes it from the selection, leaving three entries. notes.txt
        // and the PNG make just over 3000 bytes, shown as 3 KB.
        assertEquals("3 Files/Folders, 3 KB", card(browser));
        for (String name : new String[] {"notes.txt", "photo.png", "empty"}) {
            click(row(browser, name).findViewById(R.id.cbSelected));
        }
        // Once the last selected entry is unchecked, the view returns to the folder browser.
        assertTrue(shown(browser) instanceof DirectoriesFragment);
    }

    /** Selects the entries, opens the selection and taps its delete card; returns the dialog. */
    static Dialog deleteDialog(FragmentActivity browser, String... names) {
        for (String name : names) {
            click(row(browser, name).findViewById(R.id.cbSelected));
        }
        click(browser.findViewById(R.id.cvSelectedDir));
        // The delete card in the selection view opens the countdown dialog, which is then returned
        // as the latest dialog.
        click(shown(browser).getView().findViewById(R.id.cvDeleteDir));
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void deletesTheSelectionAfterTheCountdown() throws Exception {
        final DirectoriesActivity browser = browseSdcard();
        final Dialog dialog = deleteDialog(browser, "music", "notes.txt");
        // The timer shows 5 down to 1, one number per second of looper time, before deletion
        // starts.
        for (int second = 5; second >= 1; second--) {
            assertEquals("" + second, dialogText(dialog, R.id.tvDeleteTimer));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Deletion finishes in the background, so the test waits until the timer text reads
        // DELETED.
        runUntil(() -> dialogText(dialog, R.id.tvDeleteTimer).equals("DELETED"));
        assertEquals("Your Files/Folders are deleted successfully", dialogText(dialog, R.id.tvDeleteLabel));
        assertFalse(new File(sdcard, "music").exists());
        assertFalse(new File(sdcard, "notes.txt").exists());
        assertTrue(new File(sdcard, "photo.png").exists());
        assertTrue(shown(browser) instanceof DirectoriesFragment);
        // The browser is back on the root list with music and notes.txt gone; photo.png is row 0
        // and empty is row 1.
        assertEquals("empty 0 Bytes", rowText(browser, 1));
        assertEquals(2, ((RecyclerView) shown(browser).getView().findViewById(R.id.rvDirectories))
                .getAdapter().getItemCount());
        // The title total now equals the PNG's length alone, since the empty folder adds 0 bytes.
        assertEquals(new File(sdcard, "photo.png").length() + " Bytes", browser.getTitle().toString());
        assertEquals("0 Files/Folders, 0 Bytes", card(browser));
    }

    @Test
    public void cancelDuringTheCountdownDeletesNothing() throws Exception {
        DirectoriesActivity browser = browseSdcard();
        Dialog dialog = deleteDialog(browser, "notes.txt");
        // Cancels two seconds into the five-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(dialog.findViewById(R.id.bCancel));
        assertFalse(dialog.isShowing());
        // Ten more seconds would pass the end of the countdown; the file must still be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(new File(sdcard, "notes.txt").exists());
    }

    /** Presses back; returns the confirmation shown, after checking its title. */
    static AlertDialog confirmBack(Activity activity, String title) {
        // Back on a root list or a running scan opens a confirmation instead of leaving; the idle
        // lets it show.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        click(dialog.getButton(button));
    }

    @Test
    public void backAsksBeforeClosingTheBrowser() throws Exception {
        DirectoriesActivity browser = browseSdcard();
        press(confirmBack(browser, "Close!"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(browser.isFinishing());
        press(confirmBack(browser, "Close!"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void backAsksBeforeStoppingTheScan() throws Exception {
        MainActivity main = MainActivityTest.startMain(2);
        MainActivityTest.diskPages(main).get(1).getView().findViewById(R.id.bScan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        final ScannerActivity kept = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // Declining keeps the scan running, and it then starts the browser as usual.
        press(confirmBack(kept, "Stop Scanning"), DialogInterface.BUTTON_NEGATIVE);
        runUntil(() -> shadowOf(kept).peekNextStartedActivity() != null);
        assertEquals(DirectoriesActivity.class.getName(),
                shadowOf(kept).getNextStartedActivity().getComponent().getClassName());

        // A second scanner built from the same intent is used to check confirming the stop.
        ActivityController<ScannerActivity> stopped = Robolectric.buildActivity(ScannerActivity.class, scan).setup();
        press(confirmBack(stopped.get(), "Stop Scanning"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(stopped.get().isFinishing());
        stopped.pause().stop().destroy();
        // Destroying the stopped scanner leaves its scan task cancelled.
        assertTrue(stopped.get().scanTask.isCancelled());
    }
}
