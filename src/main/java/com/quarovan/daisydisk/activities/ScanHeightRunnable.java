/*
 * Sets the scan progress bar to a height that DirectoryScanTask.updateProgress computes off the UI
 * thread and posts through runOnUiThread, because views may only be changed on the UI thread.
 */
package com.quarovan.daisydisk.activities;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Thread to update scan progress bar height
 */
class ScanHeightRunnable implements Runnable {
    final DirectoryScanTask outer;
    final double height;

    ScanHeightRunnable(DirectoryScanTask directoryScanTask, double height) {
        this.outer = directoryScanTask;
        this.height =height;
    }

    @Override
    public void run() {
        // Update actual progress height
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        // The double height is cut to whole pixels, and pinning the bar to the parent's bottom
        // makes it grow upward.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        outer.activity.progressView.setLayoutParams(params);
    }
}
