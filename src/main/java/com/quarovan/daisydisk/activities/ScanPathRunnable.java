/*
 * Shows the path being scanned, run on the UI thread for each child that
 * DirectoryScanTask.scanDirectory visits.
 */
package com.quarovan.daisydisk.activities;

/**
 * Update scanned path in UI
 */
class ScanPathRunnable implements Runnable {
    final DirectoryScanTask outer;
    final String path;

    ScanPathRunnable(DirectoryScanTask directoryScanTask, String path) {
        this.outer = directoryScanTask;
        this.path = path;
    }

    @Override
    public void run() {
        // replace drops every occurrence of activity.path, so entries show relative to the scanned
        // folder.
        outer.activity.currentDirView.setText(this.path.replace(outer.activity.path, "")); // remove parent path
    }
}
