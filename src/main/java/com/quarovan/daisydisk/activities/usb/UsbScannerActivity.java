package com.quarovan.daisydisk.activities.usb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.activities.MainActivity;
import com.quarovan.daisydisk.custom.RobotoTextView;
import com.quarovan.daisydisk.model.StorageEntry;
import com.quarovan.daisydisk.util.StorageKeys;

import java.util.ArrayList;

/**
 * Activity that scans the entire USB device
 */
public class UsbScannerActivity extends AppCompatActivity {

    // Activity state
    public static Activity currentActivity;
    /**
     * Set true in onCreate and false in onDestroy.
     */
    public static boolean isActive = false;

    // Background scanner
    UsbScanTask scanTask;

    // Root directory of the usb disk
    com.github.mjdev.libaums.fs.UsbFile rootDir;
    /**
     * 0 when the intent lacks the extra. It is the divisor for progress.
     */
    long totalSpace; // total storage size of the disk

    android.support.v4.app.FragmentManager fragmentManager;

    // Progress view
    RelativeLayout progressContainer;
    View progressView;
    /**
     * Stays 0 until ScannerHeightRunnable runs after layout. Progress computed before then gives
     * height 0.
     */
    int progressHeight;

    // Currently scanned path
    RobotoTextView currentDirText;

    RelativeLayout scanAnimationLayout;

    // used for reveal
    View revealView;
    Handler handler;
    /**
     * Re-posts itself through startReveal every 1300ms until onDestroy or finishScan removes it.
     */
    Runnable revealRunnable;

    // Space not covered by the scan
    long scannedSize = 0;

    // Scanned results
    ArrayList<StorageEntry> results = new ArrayList<>();

    // Scanned space in bytes
    long scannedBytes = 0;

    /**
     * Starting the reveal
     */
    public void startReveal() {
        // Add reveal runnable in the handler
        handler.postDelayed(revealRunnable, 1300);
    }

    /**
     * Measuring the height of the scanning progress layout
     */
    public void measureProgressHeight() {
        // Wait until rendering to measure loaded view height
        progressContainer.post(new ScannerHeightRunnable(this));
    }

    public void initAnimations() {

    }

    /**
     * Initialise views
     */
    public void initViews() {
        this.fragmentManager = getSupportFragmentManager();
        progressContainer = (RelativeLayout) findViewById(R.id.rlScannerProgress);
        progressView = findViewById(R.id.vScannerProgress);
        currentDirText = (RobotoTextView) findViewById(R.id.tvCurrentDir);
        this.scanAnimationLayout = (RelativeLayout) findViewById(R.id.rlScanningAnimation);
        revealView = findViewById(R.id.viewReveal);

        // Create animator handler
        handler = new Handler();
        revealRunnable = new ScannerRevealRunnable(this);
        // Requires handler and revealRunnable to be assigned just above.
        startReveal();

    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Stop Scanning");
        alert.setMessage("Are you sure you want to stop the scanning?");
        alert.setNegativeButton("CONTINUE", new ContinueScanListener(this));
        alert.setPositiveButton("STOP SCANNING", new StopScanListener(this));
        alert.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        // Get instance of usb disk
        this.rootDir = MainActivity.usbStorage.getRootDirectory();

        // Get full disk size
        this.totalSpace = getIntent().getLongExtra(StorageKeys.diskSizeKey, 0);
        currentActivity = this;
        isActive = true;
        // Initialise views
        initViews();
        measureProgressHeight();
        initAnimations();

        // Started last because the task writes to currentDirText and progressView and its finish
        // path uses handler.
        this.scanTask = new UsbScanTask(this);
        this.scanTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        currentActivity = null;
        // Clear queue of Runnable commands
        handler.removeCallbacks(revealRunnable);
        // cancel(true) interrupts the worker. onPostExecute then does not run, so no move to
        // UsbDirectoriesActivity follows.
        scanTask.cancel(true);
    }
}
