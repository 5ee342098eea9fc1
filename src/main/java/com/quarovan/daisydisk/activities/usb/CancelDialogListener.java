/*
 * Negative button of the close-directory dialog that UsbDirectoriesActivity.onBackPressed shows;
 * it only cancels the dialog, so the activity stays open.
 */
package com.quarovan.daisydisk.activities.usb;

import android.content.DialogInterface;

/**
 * Listener for dismissing the close dialog
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final UsbDirectoriesActivity activity;

    CancelDialogListener(UsbDirectoriesActivity usbDirectoriesActivity) {
        this.activity = usbDirectoriesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
