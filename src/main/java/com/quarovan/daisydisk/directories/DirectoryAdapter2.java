/*
 * Feeds the fragment's list of storage entries to a RecyclerView, one row per entry. It reads the
 * shared diskEntries list directly, so a change there shows after a notify. Rows are split into
 * two view types by each entry's selected flag. Each bind fills in the name, the formatted size
 * and an icon, and attaches new click listeners that carry the row's position.
 */
package com.quarovan.daisydisk.directories;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.util.SizeFormatter;

import java.io.IOException;
import java.io.InputStream;

public class DirectoryAdapter2 extends RecyclerView.Adapter {

    final DirectoryListFragment fragment;

    /**
     * View type ids returned by getItemViewType: 0 for entries marked selected, 1 for the rest.
     */
    int viewTypeSelected = 0;
    int viewTypeUnselected = 1;

    public DirectoryAdapter2(DirectoryListFragment frag) {
        fragment = frag;
    }

    @Override
    public int getItemCount() {
        return fragment.diskEntries.size();
    }

    public DirectoryViewHolder2 createDirectoryHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scanner_directory, parent, false);
        return new DirectoryViewHolder2(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        DirectoryViewHolder2 holder = (DirectoryViewHolder2) h;
        bindItem(holder, position);
    }

    public void bindItem(DirectoryViewHolder2 holder, int position){
        // Selected rows show a ticked checkbox, and unselected rows hide the box.
        if(getItemViewType(position) == viewTypeSelected){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.nameView.setText(fragment.diskEntries.get(position).getRoot().getName());
        holder.sizeView.setText(SizeFormatter.formatSize("" +fragment.diskEntries.get(position).getSize()));
        // Listeners are rebuilt on every bind because each one captures the position it was bound
        // at.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, holder, position));
        holder.itemLayout.setOnClickListener(new DirectoryClickListener(this, position));

        if(fragment.diskEntries.get(position).getRoot().isDirectory()){
            holder.divider.setBackgroundColor(fragment.getResources().getColor(R.color.light_yellow));
            holder.icon.setBackgroundColor(fragment.getResources().getColor(R.color.light_yellow));
            holder.icon.setImageResource(R.drawable.folder_white);
        }else{
            holder.divider.setBackgroundColor(fragment.getResources().getColor(R.color.secondary_text));
            holder.icon.setBackgroundColor(fragment.getResources().getColor(R.color.secondary_text));
            holder.icon.setImageResource(R.mipmap.ic_launcher);
            // For a file, getName is looked up as an uppercased asset name; for example "pdf"
            // opens icons/PDF.png. A missing asset throws IOException, and the generic file
            // drawable is used instead.
            String fileName = fragment.diskEntries.get(position).getName();
            try {
                InputStream inputStream = fragment.getActivity().getAssets().open("icons/"+fileName.toUpperCase()+".png");
                holder.icon.setImageDrawable(Drawable.createFromStream(inputStream, null));
                inputStream.close();
            } catch (IOException e) {
                holder.icon.setImageResource(R.drawable.file);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Drives bindItem's checkbox state and lets the RecyclerView keep selected and unselected
        // rows in separate recycling pools.
        return fragment.diskEntries.get(position).isSelected() ? viewTypeSelected : viewTypeUnselected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDirectoryHolder(parent, viewType);
    }
}
