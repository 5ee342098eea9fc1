/*
 * CONTINUE button of UsbScannerActivity's stop-scanning dialog; it only cancels the dialog, so
 * UsbScanTask keeps running.
 */
package com.quarovan.daisydisk.activities.usb;

import android.content.DialogInterface;

/**
 * Listen for continue!
 */
class ContinueScanListener implements DialogInterface.OnClickListener {
    final UsbScannerActivity activity;

    ContinueScanListener(UsbScannerActivity usbScannerActivity) {
        this.activity = usbScannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
