/*
 * Handler for the continue button of the stop-scan dialog; it only cancels the dialog, so
 * ScannerActivity and its scan are left as they were.
 */
package com.quarovan.daisydisk.activities;

import android.content.DialogInterface;

class ContinueScanListener implements DialogInterface.OnClickListener {
    final ScannerActivity scannerActivity;

    ContinueScanListener(ScannerActivity scannerActivity) {
        this.scannerActivity = scannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
