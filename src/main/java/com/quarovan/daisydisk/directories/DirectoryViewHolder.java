/*
 * Holds the views of one directory row. They are looked up once when the row is inflated, so
 * bindDirectory can set text, icon and checkbox without searching the layout again.
 */
package com.quarovan.daisydisk.directories;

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
    RelativeLayout container;
    View divider;
    ImageView icon;
    RobotoBoldTextView nameText;
    RobotoTextView sizeText;
    AppCompatCheckBox checkBox;

    /**
     * The casts need adapter_scanner_directory to use these exact view classes; any other widget
     * type under one of these ids throws ClassCastException.
     */
    public DirectoryViewHolder(DirectoryAdapter da, View v) {
        super(v);

        adapter = da;

        container = (RelativeLayout) v.findViewById(R.id.rlDirectory);
        divider = v.findViewById(R.id.vDir);
        icon = (ImageView) v.findViewById(R.id.ivFolderFile);
        nameText = (RobotoBoldTextView) v.findViewById(R.id.tvDirectoryName);
        sizeText = (RobotoTextView) v.findViewById(R.id.tvDirectorySize);
        checkBox = (AppCompatCheckBox) v.findViewById(R.id.cbSelected);
    }

}
