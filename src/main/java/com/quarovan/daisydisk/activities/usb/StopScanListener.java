/*
 * STOP SCANNING button of UsbScannerActivity's dialog; finishing the activity leads onDestroy to
 * cancel UsbScanTask and the reveal loop.
 */
package com.quarovan.daisydisk.activities.usb;

import android.content.DialogInterface;

/**
 * Listen for stop scanner event
 */
class StopScanListener implements DialogInterface.OnClickListener {
    final UsbScannerActivity activity;

    StopScanListener(UsbScannerActivity usbScannerActivity) {
        this.activity = usbScannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
