/*
 * Binds the fragment's diskList to rows, and each row shows the entry name, its formatted size, a
 * checkbox, and a folder or file icon. The view type only reflects the selected flag; both types
 * inflate the same layout, and bindDirectory uses the type to set the checkbox. Every bind
 * attaches new click listeners that capture the position, so checkbox taps and row taps act on
 * that index of diskList.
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

public class DirectoryAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the data list and the resources; the listeners reach diskList, the activity and the
     * fragment manager through this field.
     */
    final DirectoriesFragment fragment;

    public DirectoryAdapter(DirectoriesFragment f) {
        fragment = f;
    }

    /**
     * The view type encodes selection: getItemViewType returns SELECTED_VIEW_TYPE for selected
     * entries and UNSELECTED_VIEW_TYPE otherwise.
     */
    int SELECTED_VIEW_TYPE = 0;
    int UNSELECTED_VIEW_TYPE = 1;

    /**
     * viewType is ignored here, and the selection state is applied later in bindDirectory.
     */
    @Override
    public DirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return fragment.diskList.size();
    }

    public DirectoryViewHolder createHolder(ViewGroup container, int viewType) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_scanner_directory, container, false);

        return new DirectoryViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DirectoryViewHolder dirViewHolder = (DirectoryViewHolder) holder;

        bindDirectory(dirViewHolder, position);
    }

    public void bindDirectory(final DirectoryViewHolder holder, final int position) {

        if(getItemViewType(position) == SELECTED_VIEW_TYPE){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        holder.nameText.setText(fragment.diskList.get(position).getRoot().getName());
        holder.sizeText.setText(SizeFormatter.formatSize("" + fragment.diskList.get(position).getSize()));
        // New listeners on every bind replace those from the row's earlier position, so a recycled
        // row acts on its current index.
        holder.checkBox.setOnClickListener(new CheckboxClickListener(this, position, holder));
        holder.container.setOnClickListener(new DirectoryItemClickListener(this, position));

        // Directories get a yellow divider and a folder icon; files get grey styling and an icon
        // taken from the assets.
        if(fragment.diskList.get(position).getRoot().isDirectory()) {
            holder.divider.setBackgroundColor(fragment.getResources().getColor(R.color.light_yellow));
            holder.icon.setBackgroundColor(fragment.getResources().getColor(R.color.light_yellow));
            holder.icon.setImageResource(R.drawable.folder_white);
        } else {
            holder.divider.setBackgroundColor(fragment.getResources().getColor(R.color.secondary_text));
            holder.icon.setBackgroundColor(fragment.getResources().getColor(R.color.secondary_text));
            // This is a placeholder icon: the try block below replaces it with either the asset
            // drawable or the generic file icon.
            holder.icon.setImageResource(R.mipmap.ic_launcher);

            // The entry's name, upper-cased, is used as the asset key, so a name of "pdf" opens
            // icons/PDF.png.
            String extension = fragment.diskList.get(position).getName();

            try {
                InputStream inputStream = fragment.getActivity().getAssets().open("icons/" + extension.toUpperCase() + ".png");
                Drawable d = Drawable.createFromStream(inputStream, null);
                inputStream.close();
                holder.icon.setImageDrawable(d);
            } catch (IOException e) {
                // A missing asset lands here and shows the generic file icon.
                holder.icon.setImageResource(R.drawable.file);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        if(fragment.diskList.get(position).isSelected()) {
            return SELECTED_VIEW_TYPE;
        } else {
            return UNSELECTED_VIEW_TYPE;
        }
    }
}
