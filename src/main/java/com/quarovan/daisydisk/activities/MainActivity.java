/*
 * Home screen with a navigation drawer that hosts MainFragment. From API 23 on it asks for storage
 * permissions at runtime. It also registers receivers that keep the disk list current:
 * StorageEventReceiver handles eject and activate messages, and UsbAttachReceiver mounts an
 * attached USB drive into the static usbStorage field. Both receivers end by calling
 * homeFragment.loadDisks. onResume marks the screen as in the foreground and asks for USB
 * permission, and onPause clears that mark.
 */
package com.quarovan.daisydisk.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.NavigationView.OnNavigationItemSelectedListener;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.github.mjdev.libaums.fs.FileSystem;
import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.fragments.MainFragment;
import com.quarovan.daisydisk.util.PrefsHolder;
import com.quarovan.daisydisk.util.UsbPermissionHelper;

public class MainActivity extends AppCompatActivity
        implements OnNavigationItemSelectedListener {

    FragmentTransaction fragmentTransaction;
    android.support.v4.app.FragmentManager fragmentManager;
    PrefsHolder storageHelper;
    /**
     * File system of the mounted USB drive; it is null until UsbAttachReceiver mounts one, and it
     * is static so other screens can read it.
     */
    public static FileSystem usbStorage = null;
    /**
     * The receivers call loadDisks on this field; it is set in onCreate.
     */
    MainFragment homeFragment;
    /**
     * True between onResume and onPause; it is public static so other classes can check whether
     * this screen is showing.
     */
    public static boolean isForeground;
    /**
     * Registered in onCreate for local broadcasts and unregistered in onDestroy.
     */
    BroadcastReceiver storageReceiver = new StorageEventReceiver(this);

    /**
     * Registered twice, once with LocalBroadcastManager and once system-wide; onDestroy removes
     * both registrations.
     */
    BroadcastReceiver usbReceiver = new UsbAttachReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Runtime permission requests exist only from API 23; on older releases the permissions in
        // the manifest apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are requested together when either one is missing, using request
            // code 1.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.GET_PACKAGE_SIZE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.GET_PACKAGE_SIZE
                }, 1);
            }

        }


        storageHelper = new PrefsHolder(this);



        // Local broadcasts with the UsbPermissionHelper.usbAction action go to
        // StorageEventReceiver, which reads their "msg" extra.
        LocalBroadcastManager.getInstance(this).registerReceiver(storageReceiver,
                new IntentFilter(UsbPermissionHelper.usbAction));

        LocalBroadcastManager.getInstance(this).registerReceiver(usbReceiver,
                new IntentFilter(UsbPermissionHelper.usbHasPermission));

        // A system-wide broadcast whose action is the package name plus ".android.USB";
        // UsbAttachReceiver accepts this action as well as usbHasPermission.
        registerReceiver(usbReceiver, new IntentFilter(getPackageName()+".android.USB"));


        homeFragment = new MainFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace clears whatever the container held, so the home fragment is the only one shown.
        fragmentTransaction.replace(R.id.container, homeFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still allows the empty options menu.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Feedback and bug report build the same device-info body and differ only in the subject
        // line.
        if (id == R.id.nav_feedback) {


            String mfg = Build.MANUFACTURER;
            String model = Build.MODEL;
            // SDK_INT is the numeric API level, e.g. 23, not the release name.
            String osVersion = "" + Build.VERSION.SDK_INT;
            String extra =
                    "\n\nManufacturer: " + mfg +
                            "\nModel: " + model +
                            "\nAndroid SDK Version: " + osVersion;
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");

            emailIntent.setData(Uri.parse("mailto:support@appdeveloper.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, extra);

            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } else if (id == R.id.nav_share) {
            String shareText = "Disk clean up never been easy before. Get manual controls and " +
                    "check which file is taking up the space. Download " + getString(R.string.app_name)
                    + " from: "
                    + "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Download " + getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, shareText);

            startActivity(Intent.createChooser(share, "Share Using..."));
        } else if (id == R.id.nav_rate) {
            // Tries the market URI first; when no app can handle it, ActivityNotFoundException
            // falls back to the web page for this package.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.nav_report) {

            String mfg = Build.MANUFACTURER;
            String model = Build.MODEL;
            String osVersion = "" + Build.VERSION.SDK_INT;
            String extra =
                    "\n\nManufacturer: " + mfg +
                            "\nModel: " + model +
                            "\nAndroid SDK Version: " + osVersion;
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");

            emailIntent.setData(Uri.parse("mailto:support@appdeveloper.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bug Report for " + getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, extra);

            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        }

        // The drawer closes after any item, including ids that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(storageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(usbReceiver);
        // Removes the system-wide registration of usbReceiver made in onCreate.
        unregisterReceiver(usbReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Asks on every resume, so a drive attached while the screen was hidden is picked up on
        // return.
        UsbPermissionHelper.requestUsbPermission(this);
    }
}
