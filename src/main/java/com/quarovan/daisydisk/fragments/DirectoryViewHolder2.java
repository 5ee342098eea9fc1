/*
 * Holds the views of one directory row, looked up once when the row is inflated, so each later
 * bind in DirectoryAdapter2 only sets values on them. It also keeps a reference to its adapter.
 */
package com.quarovan.daisydisk.fragments;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.custom.RobotoBoldTextView;
import com.quarovan.daisydisk.custom.RobotoTextView;

public class DirectoryViewHolder2 extends RecyclerView.ViewHolder {

	final DirectoryAdapter2 adapter;
	RelativeLayout directoryRow;
	View dirDivider;
	ImageView icon;
	RobotoBoldTextView nameText;
	RobotoTextView sizeText;
	/**
	 * The selection checkbox; SelectClickListener reads its checked state after a click to decide
	 * whether to deselect the node.
	 */
	AppCompatCheckBox checkBox;

	public DirectoryViewHolder2(DirectoryAdapter2 adapter, View row) {
		super(row);
		this.adapter = adapter;
		directoryRow = (RelativeLayout) row.findViewById(R.id.rlDirectory);
		dirDivider = row.findViewById(R.id.vDir);
		icon = (ImageView) row.findViewById(R.id.ivFolderFile);
		nameText = (RobotoBoldTextView) row.findViewById(R.id.tvDirectoryName);
		sizeText = (RobotoTextView) row.findViewById(R.id.tvDirectorySize);
		checkBox = (AppCompatCheckBox) row.findViewById(R.id.cbSelected);
	}
}
