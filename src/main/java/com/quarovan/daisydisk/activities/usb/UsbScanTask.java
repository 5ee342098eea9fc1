package com.quarovan.daisydisk.activities.usb;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarovan.daisydisk.model.StorageEntry;
import com.quarovan.daisydisk.util.UiUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Background task for Usb scanning
 */
class UsbScanTask extends AsyncTask<Void, Void, Void> {
    final UsbScannerActivity activity;
    // Set when the drive could not be read; the scan then ends without results
    boolean failed;

    UsbScanTask(UsbScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    /**
     * Worker thread. An IOException at any depth aborts the whole scan and marks it failed, so
     * onPostExecute reports the error instead of opening the results.
     */
    @Override
    protected Void doInBackground(Void... params) {

        // Clear previous results
        UiUtils.history.clear();

        // Start scanning to produce a list of files and directories

        // First child depth directories
        try {
            this.activity.results = scanDirectory(this.activity.rootDir);
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        }

        return null;
    }

    /**
     * Recurses into children whose isDirectory() is true and counts the others via getLength(). Files of 100 and 200
     * plus a folder holding 50 make the parent 350.
     */
    public ArrayList<StorageEntry> scanDirectory(com.github.mjdev.libaums.fs.UsbFile rootDirectory) throws IOException {

        // Init scan result tree
        ArrayList<StorageEntry> scanResults = new ArrayList<StorageEntry>();
        // get children, explore directories, measure files

        for (com.github.mjdev.libaums.fs.UsbFile child : rootDirectory.listFiles()) {
            // Update current directory text
            this.activity.runOnUiThread(new UsbPathRunnable(this, child));
            StorageEntry entry = new StorageEntry();
            // Entries whose isDirectory() is false are measured and counted as files.
            if (!child.isDirectory()) {
                // Add entry and measure its size
                entry.setRoot(child);
                entry.setSize(child.getLength());
                // Keep track of scanned bytes
                this.activity.scannedBytes += child.getLength();
                // Update progress bar
                updateProgress(this.activity.scannedBytes);
            } else {
                // Directory scan and size
                ArrayList<StorageEntry> children = scanDirectory(child);
                entry.setRoot(child);
                entry.setChildren(children);
                // The size is set after recursion from the finished subtree.
                entry.setSize(totalSize(children));
            }
            scanResults.add(entry);
        }
        return scanResults;
    }


    /**
     * Resize progress view to mark the completion of the scanner
     */
    public void finishScan() {
        // Get current progress bar height
        int currentHeight = this.activity.progressView.getHeight();

        // Check if it is shorter than the progress container
        if (currentHeight < this.activity.progressHeight) {
            // Grow by 50px and check again shortly
            currentHeight += 50;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.activity.progressView.setLayoutParams(params);
            // The bar grows 50px every 50ms until it reaches progressHeight.
            new Handler().postDelayed(new UsbScanLayoutRetry(this), 50);
        } else { // Progress view is confirmed full. Continue to the directories screen.
            this.activity.progressContainer.setVisibility(View.GONE);
            // Stops the repeating reveal before leaving the scan screen.
            activity.handler.removeCallbacks(activity.revealRunnable);

            // Only the byte count goes in the intent. The entries travel through UiUtils.history.
            Intent intent = new Intent(this.activity, UsbDirectoriesActivity.class);

            // Update scanned space
            intent.putExtra("scannedSpace", this.activity.scannedBytes);

            // Start directories activity
            activity.startActivity(intent);
            activity.finish();
        }
    }


    /**
     * Update progress bar size
     */
    public void updateProgress(long currentSize) {
        // calculate new progress bar height
        double progressLength = (double) currentSize / (double) this.activity.totalSpace * (double) this.activity.progressHeight;
        // 3 GB of a 12 GB totalSpace with progressHeight 800 gives 200px. A totalSpace of 0 yields
        // Infinity or NaN.
        this.activity.runOnUiThread(new UsbProgressRunnable(this, progressLength));
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // UI thread. History is filled before finishScan, because finishing may start the next
        // screen at once.
        super.onPostExecute(aVoid);
        if (failed) {
            Toast.makeText(this.activity, "The USB drive could not be read", Toast.LENGTH_LONG).show();
            this.activity.finish();
            return;
        }

        // Instead of iterating the entries in the UI thread, we check the progress bar size
        // to mark the progress completion

        // Get directories and add up report
        UiUtils.history.addAll(this.activity.results);

        // Re-adjust progress size
        finishScan();

        // scannedSize then becomes the space not covered, e.g. 16 GB minus 5 GB scanned gives 11
        // GB.
        logEntries(this.activity.results);

        // Calculate the space not covered by the scan
        this.activity.scannedSize = this.activity.totalSpace - this.activity.scannedBytes;

    }

    /**
     * Debug utility. Output the entries in the log
     */
    public void logEntries(ArrayList<StorageEntry> entries) {
        for (StorageEntry node : entries) {
            Log.i("TAG", "path: " + node.getRoot().getName() + ", size: " + node.getSize());
        }
    }

    /**
     * Calculates the total size of the entries in the given list (recursive)
     */
    public long totalSize(ArrayList<StorageEntry> list) {
        // Directory sizes are recomputed from children. An empty list gives 0.
        long totalSize = 0;

        for (StorageEntry entry : list) {

            // Drill up directory size from its children
            if (entry.getRoot().isDirectory()) {
                totalSize += totalSize(entry.getChildren());
            } else {
                // Add file size
                totalSize += entry.getSize();
            }
        }
        return totalSize;
    }
}
