package com.quarovan.daisydisk.activities.usb;

/**
 * Runnable used to call a finish scan attempt on UI thread
 */
class UsbScanLayoutRetry implements Runnable {
    final UsbScanTask task;

    UsbScanLayoutRetry(UsbScanTask usbScanTask) {
        this.task = usbScanTask;
    }

    @Override
    public void run() {
        // Posted by finishScan to retry after 50ms until the bar is full.
        task.finishScan();
    }
}
