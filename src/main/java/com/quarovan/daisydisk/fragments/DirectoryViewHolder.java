/*
 * Holds the views of one adapter_scanner_directory row. They are found once when the holder is
 * created, so bindHolder and the click listeners can reach them directly.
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

public class DirectoryViewHolder extends RecyclerView.ViewHolder {

    final DirectoryAdapter adapter;

    RelativeLayout directoryLayout;
    View highlightView;
    ImageView iconView;
    RobotoBoldTextView nameText;
    RobotoTextView sizeText;
    AppCompatCheckBox checkBox;

    public DirectoryViewHolder(DirectoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Each cast must match the class declared for that id in the row layout, including the
        // custom Roboto text views; otherwise creating the holder throws ClassCastException.
        directoryLayout = (RelativeLayout) itemView.findViewById(R.id.rlDirectory);
        highlightView = (View) itemView.findViewById(R.id.vDir);
        iconView = (ImageView) itemView.findViewById(R.id.ivFolderFile);
        nameText = (RobotoBoldTextView) itemView.findViewById(R.id.tvDirectoryName);
        sizeText = (RobotoTextView) itemView.findViewById(R.id.tvDirectorySize);
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.cbSelected);

    }
}
