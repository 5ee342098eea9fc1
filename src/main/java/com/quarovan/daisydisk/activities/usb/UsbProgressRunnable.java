package com.quarovan.daisydisk.activities.usb;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Thread to update scan progress bar height in the UI thread
 */
class UsbProgressRunnable implements Runnable {
    final UsbScanTask outer;
    final double height;

    UsbProgressRunnable(UsbScanTask usbScanTask, double height) {
        this.outer = usbScanTask;
        this.height = height;
    }

    @Override
    public void run() {
        // Update actual progress height
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        // Anchored to the bottom so the bar grows upward. The int cast truncates, so 199.9 becomes
        // 199.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        outer.activity.progressView.setLayoutParams(params);
    }
}
