/*
 * Caches the views of one list row, looked up once from the adapter_scanner_directory layout, so
 * DirectoryAdapter2 can fill them on each bind without repeated findViewById calls.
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

public class DirectoryViewHolder2 extends RecyclerView.ViewHolder {

    final DirectoryAdapter2 adapter;
    RelativeLayout itemLayout;
    ImageView icon;
    View divider;
    RobotoBoldTextView nameView;
    RobotoTextView sizeView;
    AppCompatCheckBox checkBox;

    public DirectoryViewHolder2(DirectoryAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each cast requires the matching id in the row layout to be that view type. A mismatch
        // throws ClassCastException, and a missing id leaves the field null.
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlDirectory);
        divider = itemView.findViewById(R.id.vDir);
        icon = (ImageView) itemView.findViewById(R.id.ivFolderFile);
        nameView = (RobotoBoldTextView) itemView.findViewById(R.id.tvDirectoryName);
        sizeView = (RobotoTextView) itemView.findViewById(R.id.tvDirectorySize);
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.cbSelected);
    }
}
