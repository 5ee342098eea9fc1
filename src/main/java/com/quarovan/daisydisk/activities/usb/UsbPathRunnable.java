/*
 * Shows the name of the USB entry being scanned; UsbScanTask.scanDirectory posts one of these per
 * child through runOnUiThread.
 */
package com.quarovan.daisydisk.activities.usb;

/**
 * Update scanned path in UI
 */
class UsbPathRunnable implements Runnable {
    final UsbScanTask outer;
    final com.github.mjdev.libaums.fs.UsbFile entry;

    UsbPathRunnable(UsbScanTask usbScanTask, com.github.mjdev.libaums.fs.UsbFile child) {
        this.outer = usbScanTask;
        this.entry = child;
    }

    @Override
    public void run() {
        // Only the entry's own name is shown, not its full path.
        outer.activity.currentDirText.setText(entry.getName());
    }
}
