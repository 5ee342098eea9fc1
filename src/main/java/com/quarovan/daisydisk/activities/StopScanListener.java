/*
 * Handler for the stop button: finishing ScannerActivity leads to its onDestroy, which removes the
 * pulses and cancels the scan task.
 */
package com.quarovan.daisydisk.activities;

import android.content.DialogInterface;

class StopScanListener implements DialogInterface.OnClickListener {
    final ScannerActivity scannerActivity;

    StopScanListener(ScannerActivity scannerActivity) {
        this.scannerActivity = scannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        scannerActivity.finish();
    }
}
