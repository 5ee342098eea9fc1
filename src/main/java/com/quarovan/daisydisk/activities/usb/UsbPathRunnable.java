package com.quarovan.daisydisk.activities.usb;

/**
 * Update scanned path in UI
 */
class UsbPathRunnable implements Runnable {
    final UsbScanTask outer;
    final com.a.a.a.b.c entry;

    UsbPathRunnable(UsbScanTask usbScanTask, com.a.a.a.b.c child) {
        this.outer = usbScanTask;
        this.entry = child;
    }

    @Override
    public void run() {
        // One runnable is posted per child, so the label may trail the scan.
        outer.activity.currentDirText.setText(entry.b());
    }
}
