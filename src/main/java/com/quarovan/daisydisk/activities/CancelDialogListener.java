/*
 * Dialog button handler that only cancels the dialog; the click never uses the stored activity
 * reference.
 */
package com.quarovan.daisydisk.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DirectoriesActivity activity;

    CancelDialogListener(DirectoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
