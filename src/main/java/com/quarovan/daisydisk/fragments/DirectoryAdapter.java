/*
 * Turns the fragment's diskList into rows. Each bind sets the checkbox from the node's selected
 * flag, fills in the name and formatted size, and attaches click listeners tied to the row
 * position. It then picks colours and an icon by directory or file type, looking file icons up in
 * the assets by upper-cased extension with a drawable fallback. The count and all fields are read
 * from the fragment's list at call time, so the adapter must be notified after the list changes.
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

/**
 * Binds diskList entries to rows. A node's selected flag doubles as its checkbox state and also
 * decides the view type.
 */
public class DirectoryAdapter extends RecyclerView.Adapter {

    final DirectoriesFragment fragment;
    /**
     * getItemViewType returns selectedType for selected nodes and unselectedType otherwise. This
     * value drives the checkbox, not the folder or file icon.
     */
    int selectedType = 0;
    /**
     * Toggling a node's flag changes its view type, so the row is rebound as the other type;
     * createHolder inflates the same layout for both types.
     */
    int unselectedType = 1;

    public DirectoryAdapter(DirectoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.diskList.size();
    }

    /**
     * viewType is not used; every row inflates adapter_scanner_directory.
     */
    public DirectoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scanner_directory, parent, false);
        return new DirectoryViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DirectoryViewHolder) holder, position);
    }

    public void bindHolder(DirectoryViewHolder holder, int position) {
        // Same as testing the node's isSelected flag, which getItemViewType maps directly.
        if (getItemViewType(position) == selectedType) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.nameText.setText(((FileNode) fragment.diskList.get(position)).getName());
        holder.sizeText.setText(SizeFormatter.formatSize(((FileNode) fragment.diskList.get(position)).getSize() + ""));

        // New listeners are made on each bind so they carry this row's position; a recycled holder
        // drops the listeners of its previous row.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(DirectoryAdapter.this, position, holder));
        holder.directoryLayout.setOnClickListener(new ItemClickListener(DirectoryAdapter.this, position));

        if (((FileNode) fragment.diskList.get(position)).isDirectory()) {
            holder.highlightView.setBackgroundColor(fragment.getResources().getColor(R.color.light_yellow));
            holder.iconView.setBackgroundColor(fragment.getResources().getColor(R.color.light_yellow));
            holder.iconView.setImageResource(R.drawable.folder_white);
        } else {
            holder.highlightView.setBackgroundColor(fragment.getResources().getColor(R.color.secondary_text));
            holder.iconView.setBackgroundColor(fragment.getResources().getColor(R.color.secondary_text));
            // ic_launcher is set first and is then replaced, either by the asset icon or by the
            // file drawable.
            holder.iconView.setImageResource(R.mipmap.ic_launcher);


            String extension = ((FileNode) fragment.diskList.get(position)).getExtension();

            // Use the bundled icon for this extension, or the generic file icon if there is none.
            try {
                // Extension "pdf" looks up icons/PDF.png. A missing asset throws IOException,
                // which leads to the fallback.
                InputStream inputStream = fragment.getActivity().getAssets().open("icons/" + extension.toUpperCase() + ".png");
                Drawable d = Drawable.createFromStream(inputStream, null);
                inputStream.close();
                holder.iconView.setImageDrawable(d);

            } catch (IOException ex) {
                holder.iconView.setImageResource(R.drawable.file);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ((FileNode) fragment.diskList.get(position)).isSelected() ? selectedType : unselectedType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
