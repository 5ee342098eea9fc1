/*
 * Positive button of the close-directory dialog that UsbDirectoriesActivity.onBackPressed shows
 * when the fragment back stack is empty.
 */
package com.quarovan.daisydisk.activities.usb;

import android.content.DialogInterface;

/**
 * Listener for closing a directory
 */
class CloseDirectoryListener implements DialogInterface.OnClickListener {
    final UsbDirectoriesActivity activity;

    CloseDirectoryListener(UsbDirectoriesActivity usbDirectoriesActivity) {
        this.activity = usbDirectoriesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishing closes the directories screen; the dialog is then cancelled as well.
        activity.finish();
        dialog.cancel();
    }
}
