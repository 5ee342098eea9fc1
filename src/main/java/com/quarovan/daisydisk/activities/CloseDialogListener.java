/*
 * Handler for the positive button of the close confirmation: it finishes DirectoriesActivity, then
 * cancels the dialog that asked.
 */
package com.quarovan.daisydisk.activities;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final DirectoriesActivity activity;

    CloseDialogListener(DirectoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
        dialog.cancel();
    }
}
