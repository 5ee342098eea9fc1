/*
 * Handles a click on a row's checkbox, deselects the node when the click leaves the box unchecked,
 * and then refreshes the activity's summary.
 */
package com.quarovan.daisydisk.fragments;

import android.view.View;

import com.quarovan.daisydisk.model.FileNode;
import com.quarovan.daisydisk.activities.DirectoriesActivity;

class SelectClickListener implements View.OnClickListener {

	final DirectoryAdapter2 adapter;
	final DirectoryViewHolder2 holder;
	final int position;

	SelectClickListener(DirectoryAdapter2 adapter, DirectoryViewHolder2 holder, int position) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The checkbox has already toggled when this runs, so unchecked here means the user just
		// cleared it; the node is marked unselected and removed from the shared selection.
		if(!holder.checkBox.isChecked()){
			FileNode f = adapter.fragment.diskMap.get(position);
			f.setSelected(holder.checkBox.isChecked());
			adapter.fragment.diskMap.set(position, f);
			DirectoriesActivity.selectedFiles.remove(adapter.fragment.diskMap.get(position));
			adapter.notifyDataSetChanged();
		}
		adapter.fragment.activity.updateSummary();
		// An empty list pops this level off the back stack.
		if(adapter.fragment.diskMap.size() == 0){
			adapter.fragment.fragmentManager.popBackStack();
		}
	}
}
