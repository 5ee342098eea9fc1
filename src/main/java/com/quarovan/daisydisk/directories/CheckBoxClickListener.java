/*
 * Handles a tap on a row's checkbox. When the tap leaves it unchecked, the entry is marked
 * unselected, dropped from the activity's shared selection, and the list redraws.
 */
package com.quarovan.daisydisk.directories;

import android.view.View;

import com.quarovan.daisydisk.activities.usb.UsbDirectoriesActivity;
import com.quarovan.daisydisk.model.StorageEntry;

class CheckBoxClickListener implements View.OnClickListener {

    final DirectoryViewHolder2 holder;
    final DirectoryAdapter2 adapter;
    final int position;

    CheckBoxClickListener(DirectoryAdapter2 adapter, DirectoryViewHolder2 holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // isChecked already reflects the state after this tap, so this branch runs only when the
        // box has just been unchecked.
        if(!holder.checkBox.isChecked()){
            StorageEntry entry = adapter.fragment.diskEntries.get(position);
            entry.setSelected(holder.checkBox.isChecked());
            adapter.fragment.diskEntries.set(position, entry);
            UsbDirectoriesActivity.selectedEntries.remove(adapter.fragment.diskEntries.get(position));
            adapter.notifyDataSetChanged();
        }
        adapter.fragment.activity.updateSummary();
        // With no entries in this level, the fragment pops back to the previous level.
        if(adapter.fragment.diskEntries.size() == 0){
            adapter.fragment.fragmentManager.popBackStack();
        }
    }
}
