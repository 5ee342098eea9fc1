/*
 * Deletes the entries in UsbDirectoriesActivity.selectedEntries from a USB mass-storage file
 * system through libaums on a background thread, then updates the owning UsbDeleteDialog. Each
 * entry's root is removed with deleteEntry. An IOException marks failed, and the loop moves on to
 * the next entry. Afterwards the activity's filterQueue runs and the shared selection is cleared.
 * onPostExecute then refreshes the activity's fragment and shows a success or failure message
 * based on failed.
 */
package com.quarovan.daisydisk.custom;

import android.os.AsyncTask;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.model.StorageEntry;
import com.quarovan.daisydisk.activities.usb.UsbDirectoriesActivity;

import java.io.IOException;

    class UsbDeleteDirectoriesTask extends AsyncTask<Void, Void, Void> {
        final UsbDeleteDialog dialog;
        // Set when a selected entry could not be deleted
        boolean failed;
        UsbDeleteDirectoriesTask(UsbDeleteDialog dialog){
            super();
            this.dialog = dialog;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            for(StorageEntry entry : UsbDirectoriesActivity.selectedEntries){
                com.github.mjdev.libaums.fs.UsbFile root = entry.getRoot();

                try {
                    deleteEntry(root);
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }

            dialog.activity.filterQueue();

            // The selection is cleared even when some entries failed, so a retry needs a new
            // selection.
            UsbDirectoriesActivity.selectedEntries.clear();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            dialog.activity.refreshFragment();

            // failed is written in doInBackground, which AsyncTask finishes before onPostExecute
            // runs on the UI thread.
            dialog.labelView.setText(failed ? "Some Files/Folders could not be deleted" : "Your Files/Folders are deleted successfully");
            dialog.timerView.setText("DELETED");
            dialog.timerView.setTextColor(dialog.getContext().getResources().getColor(R.color.green));
            dialog.cancelButton.setEnabled(true);
        }

        /**
         * Recurses into directories, calls delete() on other children, then delete() on root; an exception
         * skips the remaining children.
         */
        public void deleteEntry(com.github.mjdev.libaums.fs.UsbFile root) throws IOException {

            if(root.isDirectory()) {
                for (com.github.mjdev.libaums.fs.UsbFile child : root.listFiles()) {

                    if (child.isDirectory()) {
                        deleteEntry(child);
                    } else {
                        child.delete();
                    }
                }

                root.delete();
            }else {
                root.delete();
            }
        }
    }
