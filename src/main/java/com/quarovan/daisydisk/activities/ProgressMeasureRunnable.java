/*
 * Posted to the progress layout so that its height is read after layout, when getHeight no longer
 * returns zero; the height is stored on ScannerActivity.
 */
package com.quarovan.daisydisk.activities;

class ProgressMeasureRunnable implements Runnable {
    final ScannerActivity scannerActivity;

    ProgressMeasureRunnable(ScannerActivity scannerActivity) {
        this.scannerActivity = scannerActivity;
    }

    @Override
    public void run() {
        scannerActivity.progressHeight = scannerActivity.progressLayout.getHeight();
    }
}
