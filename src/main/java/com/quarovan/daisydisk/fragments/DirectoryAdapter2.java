/*
 * Binds the fragment's diskMap list into RecyclerView rows, with one row per FileNode in list
 * order. Each bind sets the name, the formatted size and a folder or file-type icon. It also
 * attaches new click listeners that capture the row's position: SelectClickListener for the
 * checkbox and ItemClickListener2 for the row. The view type only tells selected nodes apart from
 * unselected ones.
 */
package com.quarovan.daisydisk.fragments;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.model.FileNode;
import com.quarovan.daisydisk.util.SizeFormatter;

import java.io.IOException;
import java.io.InputStream;

public class DirectoryAdapter2 extends RecyclerView.Adapter {

	final DirectoryFragment fragment;
	/**
	 * View type codes returned by getItemViewType; bindDirectory compares against viewTypeSelected
	 * to set the checkbox state.
	 */
	int viewTypeSelected = 0, viewTypeUnselected = 1;

	public DirectoryAdapter2(DirectoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getItemCount() {
		// Reads the fragment's list directly, so changes to diskMap appear after a
		// notifyDataSetChanged call.
		return fragment.diskMap.size();
	}

	public DirectoryViewHolder2 createHolder(ViewGroup parent, int viewType) {
		View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scanner_directory, parent, false);
		return new DirectoryViewHolder2(this, row);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindDirectory((DirectoryViewHolder2) holder, position);
	}

	public void bindDirectory(DirectoryViewHolder2 holder, int position) {
		if(getItemViewType(position) == viewTypeSelected){
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		holder.nameText.setText(fragment.diskMap.get(position).getName());
		// The long size is turned into a string before formatting, e.g. 2048 is passed as "2048".
		holder.sizeText.setText(SizeFormatter.formatSize("" + fragment.diskMap.get(position).getSize()));
		holder.checkBox.setOnClickListener(new SelectClickListener(this, holder, position));
		holder.directoryRow.setOnClickListener(new ItemClickListener2(this, position));
		if(fragment.diskMap.get(position).isDirectory()){
			holder.dirDivider.setBackgroundColor(fragment.getResources().getColor(R.color.light_yellow));
			holder.icon.setBackgroundColor(fragment.getResources().getColor(R.color.light_yellow));
			holder.icon.setImageResource(R.drawable.folder_white);
		} else {
			holder.dirDivider.setBackgroundColor(fragment.getResources().getColor(R.color.secondary_text));
			holder.icon.setBackgroundColor(fragment.getResources().getColor(R.color.secondary_text));
			holder.icon.setImageResource(R.mipmap.ic_launcher);
			String extension = fragment.diskMap.get(position).getExtension();
			// Use a bundled icon for the file's extension, falling back to a generic file icon
			try {
				// The asset name is the upper-cased extension, e.g. "pdf" opens icons/PDF.png; a
				// missing asset throws IOException and the catch uses the generic icon.
				InputStream inputStream = fragment.getActivity().getAssets().open("icons/"+extension.toUpperCase()+".png");
				Drawable d = Drawable.createFromStream(inputStream, null);
				inputStream.close();
				holder.icon.setImageDrawable(d);
			} catch (IOException e) {
				holder.icon.setImageResource(R.drawable.file);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The type follows the node's current selection state, so the same position can change
		// type between binds.
		return fragment.diskMap.get(position).isSelected() ? viewTypeSelected : viewTypeUnselected;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
}
