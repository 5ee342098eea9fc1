/*
 * Handles a tap on a row's checkbox. It copies the new checked state onto the storage entry at the
 * bound position, adds that entry to the activity's shared selection or removes it, and then asks
 * the activity to refresh its summary.
 */
package com.quarovan.daisydisk.directories;

import android.view.View;

import com.quarovan.daisydisk.activities.usb.UsbDirectoriesActivity;
import com.quarovan.daisydisk.model.StorageEntry;

class CheckboxClickListener implements View.OnClickListener {

    final int position;
    final DirectoryAdapter adapter;
    final DirectoryViewHolder holder;

    CheckboxClickListener(DirectoryAdapter a, int pos, DirectoryViewHolder h) {
        adapter = a;
        position = pos;
        holder = h;
    }

    @Override
    public void onClick(View v) {

        // position was fixed when the row was bound, so it indexes the fragment's diskList
        // directly.
        StorageEntry newEntry = adapter.fragment.diskList.get(position);
        newEntry.setSelected(holder.checkBox.isChecked());
        adapter.fragment.diskList.set(position, newEntry);

        if(holder.checkBox.isChecked()) {
            UsbDirectoriesActivity.selectedEntries.add(adapter.fragment.diskList.get(position));
        } else {
            UsbDirectoriesActivity.selectedEntries.remove(adapter.fragment.diskList.get(position));
        }

        adapter.fragment.activity.updateSummary();
    }
}
