/*
 * Deletes the files and folders in DirectoriesActivity.selectedFiles on a background thread, then
 * reports the result in the owning DirectoriesDeleteDialog. doInBackground walks the selection,
 * removes each existing path with deleteRecursively, and sets failed if the path still exists
 * afterwards. It then asks the activity to refresh and empties the shared selection. onPostExecute
 * runs on the UI thread, reloads the activity's fragment and uses failed to pick the success or
 * failure message.
 */
package com.quarovan.daisydisk.custom;

import android.os.AsyncTask;
import android.util.Log;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.model.FileNode;
import com.quarovan.daisydisk.activities.DirectoriesActivity;

import java.io.File;
import java.util.ArrayList;

    class DeleteDirectoriesTask extends AsyncTask<Void, Void, Void> {
        final DirectoriesDeleteDialog dialog;
        // Set when a selected file or folder could not be deleted
        boolean failed;
        DeleteDirectoriesTask(DirectoriesDeleteDialog dialog){
            super();
            this.dialog = dialog;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            for(FileNode node : (ArrayList<FileNode>) DirectoriesActivity.selectedFiles){
                File file = new File(node.getPath());
                Log.i("TAG" , "del path: " + node.getPath());
                if(file.exists()) {
                    Log.i("TAG", "del path: " + node.getPath() + " exists");
                    deleteRecursively(file);
                    // The return values of File.delete() are not checked, so checking whether the
                    // path still exists is the only failure signal.
                    if (file.exists()) failed = true;
                }
            }

            dialog.activity.refreshDirectories();

            // The list is cleared after the loop and the refresh, so the shared selection is
            // emptied whether or not every deletion succeeded.
            DirectoriesActivity.selectedFiles.clear();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            dialog.activity.reloadFragment();

            dialog.labelView.setText(failed ? "Some Files/Folders could not be deleted" : "Your Files/Folders are deleted successfully");
            dialog.timerView.setText("DELETED");
            dialog.timerView.setTextColor(dialog.getContext().getResources().getColor(R.color.green));
            dialog.cancelButton.setEnabled(true);
        }

        /**
         * Deletes the children before the directory itself, because File.delete() removes a
         * directory only when it is empty. A path that does not exist is ignored.
         */
        public void deleteRecursively(File directory){
            if(directory.exists()) {
                if (directory.isFile()) {
                    directory.delete();
                } else {
                    // listFiles() returns null for unreadable directories
                    File[] children = directory.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            if (child.isFile()) {
                                if (child.exists()) {
                                    child.delete();
                                }
                            } else {
                                deleteRecursively(child);
                            }
                        }
                    }

                    directory.delete();
                }
            }
        }
    }
