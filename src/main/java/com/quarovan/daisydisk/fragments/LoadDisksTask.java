/*
 * Reloads the storage volumes into MainFragment.disks off the main thread and refreshes the pager
 * around the load. The background step clears the list, sets the pager count to zero, fills the
 * list from StorageInfo, then restores the real count. onPostExecute then shows or hides the
 * arrows according to the count and refreshes the pager once more.
 */
package com.quarovan.daisydisk.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.quarovan.daisydisk.util.StorageInfo;

class LoadDisksTask extends AsyncTask<Void, Void, Void> {

    final MainFragment fragment;

    LoadDisksTask(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    protected Void loadInBackground(Void... params) {
        // The list is emptied first, and the pager count is then set to 0, so the pager does not
        // ask for pages that the emptied list no longer holds.
        fragment.disks.clear();

        // Pager updates must run on the main thread, so they are posted from doInBackground with
        // runOnUiThread.
        fragment.getActivity().runOnUiThread(new PreLoadRefreshRunnable(LoadDisksTask.this));

        fragment.disks.addAll(StorageInfo.getStorageVolumes(fragment.getActivity()));

        fragment.getActivity().runOnUiThread(new PostLoadRefreshRunnable(LoadDisksTask.this));
        return null;
    }

    protected void showDisks(Void aVoid) {
        super.onPostExecute(aVoid);

        // The arrows only make sense when there is more than one disk to page through.
        if (fragment.disks.size() > 1) {
            fragment.leftArrow.setVisibility(View.VISIBLE);
            fragment.rightArrow.setVisibility(View.VISIBLE);
        } else {
            fragment.leftArrow.setVisibility(View.GONE);
            fragment.rightArrow.setVisibility(View.GONE);
        }
        // Using the list size as the count keeps the pager's page count in line with the arrows.
        fragment.pagerAdapter.updateDisks(fragment.disks, fragment.disks.size());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadInBackground(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showDisks(aVoid);
    }
}
