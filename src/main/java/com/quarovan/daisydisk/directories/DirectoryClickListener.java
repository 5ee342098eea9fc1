/*
 * Opens a directory row as a new level. Tapping a directory entry replaces the fragment in the
 * container with a new DirectoryListFragment, built from that entry's children, with the entry's
 * size as the total and the path extended by its name.
 */
package com.quarovan.daisydisk.directories;

import android.util.Log;
import android.view.View;

import com.quarovan.daisydisk.R;

class DirectoryClickListener implements View.OnClickListener {

    final DirectoryAdapter2 adapter;
    final int position;

    DirectoryClickListener(DirectoryAdapter2 adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.fragment.diskEntries.get(position).getRoot().isDirectory()){
            Log.i("TAG", "position: "+position+", count: "+ adapter.fragment.diskEntries.get(position).getChildren().size());
            adapter.fragment.fragmentTransaction = adapter.fragment.fragmentManager.beginTransaction();
            adapter.fragment.fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.stay, R.anim.pop_exit);
            // The path grows by one segment; for example "USB" plus "Music" gives "USB/Music",
            // which the new fragment splits into breadcrumbs.
            adapter.fragment.fragmentTransaction.replace(R.id.container, DirectoryListFragment.newInstance(adapter.fragment.diskEntries.get(position).getChildren(), adapter.fragment.diskEntries.get(position).getSize(), adapter.fragment.upperDirPath+"/"+ adapter.fragment.diskEntries.get(position).getRoot().getName()));
            // Adding the transaction to the back stack lets Back, or the empty-list pop in
            // CheckBoxClickListener, return to the parent level.
            adapter.fragment.fragmentTransaction.addToBackStack("");
            adapter.fragment.fragmentTransaction.commit();
        }else{
            if(adapter.fragment.diskEntries.get(position).getName().toLowerCase().equals("jpg") || adapter.fragment.diskEntries.get(position).getName().toLowerCase().equals("png") || adapter.fragment.diskEntries.get(position).getName().toLowerCase().equals("jpeg")){
            }

        }
    }
}
