/*
 * Works on state held in three places: the fragment's diskList, the static
 * DirectoriesActivity.selectedFiles collection and the activity's summary. The adapter creates one
 * instance per bind, so the row position is fixed at bind time.
 */
package com.quarovan.daisydisk.fragments;

import android.view.View;

import com.quarovan.daisydisk.activities.DirectoriesActivity;
import com.quarovan.daisydisk.model.FileNode;

/**
 * Copies one row's checkbox state into its node's selected flag and into the activity-wide
 * selectedFiles, then refreshes the summary.
 */
class CheckBoxClickListener implements View.OnClickListener {

    final DirectoryAdapter adapter;
    /**
     * Adapter position captured at bind time; the node is looked up by this index when the click
     * arrives.
     */
    final int position;
    final DirectoryViewHolder holder;

    CheckBoxClickListener(DirectoryAdapter adapter, int position, DirectoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FileNode node = (FileNode) adapter.fragment.diskList.get(position);
        // isChecked already gives the new state here, because a CheckBox toggles itself before its
        // click listener runs.
        node.setSelected(holder.checkBox.isChecked());
        // Writes the same node reference back; its flag was already changed in place.
        adapter.fragment.diskList.set(position, node);

        // Adding and removing pass the same node object, so removal depends on how the collection
        // matches FileNode entries.
        if (holder.checkBox.isChecked()) {
            DirectoriesActivity.selectedFiles.add(adapter.fragment.diskList.get(position));
        } else {
            DirectoriesActivity.selectedFiles.remove(adapter.fragment.diskList.get(position));
        }
        adapter.fragment.activity.updateSummary();
    }
}
