/*
 * Checks the main screen's navigation drawer under Robolectric. Each tap test starts MainActivity
 * through MainActivityTest.startMain and opens the drawer at once. It then fires a menu item
 * through the NavigationView's menu and draws frames so the closing slide ends. Only then does it
 * assert the drawer is shut and read the activity intent it started. Mail and share items are
 * expected inside a chooser intent, which chosen unwraps. Rate is expected to open the market link
 * when some activity resolves it, and the web page otherwise. After each test closeAll destroys
 * the activities started.
 */
package com.quarovan.daisydisk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.quarovan.daisydisk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Native graphics draw the frames that slide the drawer shut. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {

    @After
    public void closeMain() {
        MainActivityTest.closeAll();
    }

    /** Draws frames for a second, as the screen would, so the drawer's slide runs to its end. */
    static void settle(MainActivity main) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Each round advances the main looper 16 ms and then draws the decor view. Over 60 rounds
        // (about 960 ms) the drawer's slide gets both clock time and drawn frames to run to its
        // end.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Opens the drawer and taps the item; checks that the drawer closed; returns what started. */
    static Intent tap(MainActivity main, int item) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is fully open before the item
        // fires. The later closed check therefore reflects the tap.
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // getNextStartedActivity removes the intent it returns, so a second tap in the same test
        // reads only what that tap started. It returns null if nothing started.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Asserts the intent is a chooser with the given title and returns the intent wrapped in its
     * EXTRA_INTENT for further checks.
     */
    static Intent chosen(Intent chooser, String title) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertMail(Intent mail, String subject) {
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:support@appdeveloper.example"), mail.getData());
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the mail body is checked. It must close with the device model line and
        // then the SDK level line, both read from Build when the test runs.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nModel: " + Build.MODEL
                + "\nAndroid SDK Version: " + Build.VERSION.SDK_INT));
    }

    @Test
    public void feedbackWritesAMail() throws Exception {
        MainActivity main = MainActivityTest.startMain(1);
        assertMail(chosen(tap(main, R.id.nav_feedback), "Send mail..."), "Feedback for Disk Cleaner");
    }

    @Test
    public void bugReportWritesAMail() throws Exception {
        MainActivity main = MainActivityTest.startMain(1);
        assertMail(chosen(tap(main, R.id.nav_report), "Send mail..."), "Bug Report for Disk Cleaner");
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity main = MainActivityTest.startMain(1);
        Intent share = chosen(tap(main, R.id.nav_share), "Share Using...");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "Download Disk Cleaner from: https://play.google.com/store/apps/details?id=com.quarovan.daisydisk"));
    }

    /**
     * Registers a made-up activity for this intent in the shadow package manager, so resolving the
     * intent finds a handler.
     */
    static void handles(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() throws Exception {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quarovan.daisydisk"));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quarovan.daisydisk"));
        // With activity checking on, starting an intent that nothing resolves fails, so at first
        // only the web page can open. Once the market link is registered as handled, the same tap
        // opens the market link instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handles(web);
        MainActivity main = MainActivityTest.startMain(1);
        assertEquals(web.getData(), tap(main, R.id.nav_rate).getData());
        handles(market);
        assertEquals(market.getData(), tap(main, R.id.nav_rate).getData());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() throws Exception {
        MainActivity main = MainActivityTest.startMain(1);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The first back press only closes the open drawer and leaves the activity running. The
        // second, with the drawer already shut, finishes it.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
