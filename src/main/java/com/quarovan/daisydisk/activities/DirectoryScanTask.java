package com.quarovan.daisydisk.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.fragments.ScanDetailsFragment;
import com.quarovan.daisydisk.model.FileNode;
import com.quarovan.daisydisk.util.UiUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Background task for scanning a selected directory. Populates a list of FileNode entries.
 */
class DirectoryScanTask extends AsyncTask<Void, Void, Void> {

    final ScannerActivity activity;

    DirectoryScanTask(ScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    /**
     * Runs on a worker thread. UiUtils.items is cleared first so that onPostExecute adds only this
     * scan's results.
     */
    @Override
    protected Void doInBackground(Void... params) {

        // Clear previous results
        UiUtils.items.clear();

        // Start scanning to produce a list of files and directories

        // First child depth directories
        activity.foundDirs = scanDirectory(activity.rootDir);

        return null;
    }

    /**
     * Builds a FileNode tree for the children of rootDirectory, recursing into every non-file.
     * Example: two files of 100 and 200 bytes plus a subdirectory holding 50 bytes give three
     * entries, and the parent records 350.
     */
    public ArrayList<FileNode> scanDirectory(File rootDirectory) {

        // Init scan result tree
        ArrayList<FileNode> scanResults = new ArrayList<FileNode>();

        // Unreadable directories have no listing
        File[] childFiles = rootDirectory.listFiles();
        // listFiles returns null for an unreadable directory. An empty list is returned so the
        // parent still gets an entry, with size 0.
        if (childFiles == null) {
            return scanResults;
        }

        // get children, explore directories, measure files
        for (File child : childFiles) {
            String path = child.getAbsolutePath();
            // Update current directory text
            activity.runOnUiThread(new ScanPathRunnable(this, path));
            FileNode entry = new FileNode();
            // File ?
            if (child.isFile()) {
                // Add entry and measure its size
                entry.setPath(child.getAbsolutePath());
                entry.setDirectory(false);
                // The running total is raised before the progress update so the bar reflects every
                // file measured so far.
                entry.setSize(child.length());
                // Keep track of the total scanned bytes
                activity.foundSize += child.length();
                // Update progress bar
                updateProgress(activity.foundSize);
            } else {
                // Directory scan and size
                ArrayList<FileNode> children = scanDirectory(child);
                // The size is set only after recursion, because it comes from the finished
                // subtree.
                entry.setPath(child.getAbsolutePath());
                entry.setDirectory(true);
                entry.setChildren(children);
                entry.setSize(totalSize(children));
            }
            scanResults.add(entry);
        }
        return scanResults;
    }

    /**
     * Resize progress view
     */
    public void updateLayoutHeight() {
        // Get current progress bar height
        int currentHeight = activity.progressView.getHeight();
        // Check if it is shorter than the progress container
        if (currentHeight < activity.progressHeight) {
            // Grow by 50px and check again shortly
            currentHeight += 50;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            activity.progressView.setLayoutParams(params);
            // The bar grows 50px every 50ms until it fills the container. Going from 300 to 800
            // takes 10 steps, about half a second. The Handler attaches to the calling thread,
            // which is the UI thread here.
            new Handler().postDelayed(new ScanLayoutRetry(this), 50);
        } else {

            // Progress view is confirmed full. Continue to the directories screen.
            activity.progressLayout.setVisibility(View.GONE);
            // Stops the repeating reveal before leaving the scan screen.
            activity.handler.removeCallbacks(activity.revealRunnable);

            Log.i("TAG", "diskInternal: " + activity.fullScan);

            // Display the scan details
            if (activity.fullScan) {
                // With fullScan the details replace the container in this activity. Otherwise the
                // scan hands off to DirectoriesActivity.
                activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
                Log.i("TAG", "diskSpace: " + activity.maxSpace + ", actualFileSize: " + activity.foundSize);
                activity.fragmentTransaction.replace(R.id.container, ScanDetailsFragment.newInstance(activity.maxSpace, activity.foundSize, activity.path));
                activity.fragmentTransaction.commit();
            } else {
                // Create intent and pass the scanned directory

                Intent intent = new Intent(this.activity, DirectoriesActivity.class);

                // Update scanned space
                intent.putExtra("scannedSpace", activity.foundSize);
                intent.putExtra("dirPath", activity.path);

                // Start directories activity
                activity.startActivity(intent);
                // Finishing keeps back from returning to the finished scan screen.
                activity.finish();
            }
        }
    }

    /**
     * Update progress bar size
     */
    public void updateProgress(long foundSize) {
        // calculate new progress bar height
        double progressLength = (double) foundSize / (double) activity.maxSpace * (double) activity.progressHeight;
        // Height is proportional to the share of maxSpace found. 2 GB of 8 GB with progressHeight
        // 800 gives 200px. A maxSpace of 0 yields Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        activity.runOnUiThread(new ScanHeightRunnable(this, progressLength));
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread. The results are published before updateLayoutHeight, so the next
        // screen sees them even if the bar is already full.
        super.onPostExecute(aVoid);

        // Instead of iterating the entries in the UI thread, we check the progress bar size
        // to mark the progress completion

        // Get directories and add up report
        UiUtils.items.addAll(activity.foundDirs);

        // Check progress layout height
        updateLayoutHeight();

        // After logging, scannedBytes is set to the part of maxSpace not found in files. 8 GB
        // minus 2 GB found gives 6 GB.
        logEntries(this.activity.foundDirs);

        // Calculate total scanned bytes
        activity.scannedBytes = activity.maxSpace - activity.foundSize;
    }

    /**
     * Debug utility. Output the entries in the log
     */
    public void logEntries(ArrayList<FileNode> entries) {
        for (FileNode node : entries) {
            Log.i("TAG", "path: " + node.getPath() + ", size: " + node.getSize());
        }
    }

    /**
     * Calculates the total size of the entries in the given list (recursive)
     */
    public long totalSize(ArrayList<FileNode> list) {
        // Directories are summed from their children, not from their stored size. An empty list
        // gives 0.
        long totalSize = 0;

        for (FileNode entry : list) {

            // Drill up directory size from its children
            if (entry.isDirectory()) {
                totalSize += totalSize(entry.getChildren());
            } else {
                // Add file size
                totalSize += entry.getSize();
            }
        }
        return totalSize;
    }
}
