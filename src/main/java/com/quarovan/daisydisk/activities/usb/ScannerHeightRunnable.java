package com.quarovan.daisydisk.activities.usb;

/**
 * Measure layout height once the progress container is rendered
 */
class ScannerHeightRunnable implements Runnable {
    final UsbScannerActivity activity;

    ScannerHeightRunnable(UsbScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    @Override
    public void run() {
        // Runs after layout, so getHeight returns the laid-out height rather than 0.
        activity.progressHeight = activity.progressContainer.getHeight();
    }
}
