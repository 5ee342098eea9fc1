/*
 * Scan screen. It reads a path, a disk size and an internal flag from the intent, builds rootDir
 * and starts a DirectoryScanTask that is given this activity. Meanwhile RevealRunnable pulses an
 * animation every 1300 ms through the handler. Back asks for confirmation in a dialog that cannot
 * be cancelled, and onDestroy stops the pulses and cancels the task.
 */
package com.quarovan.daisydisk.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.custom.RobotoTextView;
import com.quarovan.daisydisk.util.StorageKeys;

import java.io.File;
import java.util.ArrayList;

public class ScannerActivity extends AppCompatActivity {
    long scannedBytes = 0;
    RelativeLayout progressLayout;
    View progressView;
    /**
     * Set by ProgressMeasureRunnable after layout; it stays zero until then.
     */
    int progressHeight;
    RobotoTextView currentDirView;
    RelativeLayout animationLayout;
    View revealView;
    Handler handler;
    Runnable revealRunnable;
    File rootDir;
    ArrayList foundDirs = new ArrayList<>();
    long foundSize = 0;
    boolean fullScan;
    android.support.v4.app.FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    DirectoryScanTask scanTask;
    long maxSpace;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        path = getIntent().getStringExtra(StorageKeys.dirPathKey);
        // 0 when the intent carries no size.
        maxSpace = getIntent().getLongExtra(StorageKeys.diskSizeKey, 0);
        // Defaults to true when the extra is missing.
        fullScan = getIntent().getBooleanExtra(StorageKeys.diskInternalKey, true);

        // The path extra must be present, because new File(null) throws NullPointerException.
        rootDir = new File(path);
        // initViews must run first: measureProgress uses progressLayout, and the task is created
        // only after the views exist.
        initViews();
        measureProgress();
        prepareScan();
        scanTask = new DirectoryScanTask(this);
        scanTask.execute();
    }

    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        progressLayout = (RelativeLayout) findViewById(R.id.rlScannerProgress);
        progressView = findViewById(R.id.vScannerProgress);
        currentDirView = (RobotoTextView) findViewById(R.id.tvCurrentDir);
        animationLayout = (RelativeLayout) findViewById(R.id.rlScanningAnimation);
        revealView = findViewById(R.id.viewReveal);
        handler = new Handler();
        revealRunnable = new RevealRunnable(this);
        // The first pulse comes 1300 ms after creation; each later one is scheduled by
        // RevealRunnable itself.
        scheduleReveal();
    }

    public void scheduleReveal() {
        handler.postDelayed(revealRunnable, 1300);
    }

    public void measureProgress() {
        progressLayout.post(new ProgressMeasureRunnable(this));
    }

    public void prepareScan() {

    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                ScannerActivity.this);

        // Not cancellable, so only one of the two buttons closes the dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setTitle("Stop Scanning");
        alertDialogBuilder
                .setMessage("Are you sure you want to stop the scanning?")
                .setNegativeButton("CONTINUE", new ContinueScanListener(this))
                .setPositiveButton("STOP SCANNING", new StopScanListener(this));
        alertDialogBuilder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending pulse so RevealRunnable does not run against a destroyed activity.
        handler.removeCallbacks(revealRunnable);
        // cancel(true) asks the scan task to stop and allows its running thread to be interrupted.
        scanTask.cancel(true);
    }
}
