/*
 * Handles a tap on a row. For a directory entry, it replaces the current list with a new
 * DirectoriesFragment built from that entry's children. It passes the entry's size as the new
 * total and appends the entry's name to the breadcrumb path. The transaction goes on the back
 * stack, so Back returns to the parent level with its own list and path.
 */
package com.quarovan.daisydisk.directories;

import android.util.Log;
import android.view.View;

import com.quarovan.daisydisk.R;

class DirectoryItemClickListener implements View.OnClickListener{

    final int position;
    final DirectoryAdapter adapter;

    DirectoryItemClickListener(DirectoryAdapter a, int pos) {
        adapter = a;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.diskList.get(position).getRoot().isDirectory()) {

            Log.i("TAG", "position: " + position + ", count: " + adapter.fragment.diskList.get(position).getChildren().size());

            adapter.fragment.fragmentTransaction = adapter.fragment.fragmentManager.beginTransaction();
            // The four animations cover entering, exiting, and the reverse pair played when Back
            // pops this change ("stay" is the pop-enter animation).
            adapter.fragment.fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.stay, R.anim.pop_exit);
            // Path example: a parent path of "sdcard/DCIM" and a directory named "Camera" give
            // "sdcard/DCIM/Camera", which buildNavigation splits back into breadcrumbs.
            adapter.fragment.fragmentTransaction.replace(R.id.container,
                    DirectoriesFragment.newInstance(
                            adapter.fragment.diskList.get(position).getChildren(),
                            adapter.fragment.diskList.get(position).getSize(),
                            adapter.fragment.upperDirPath + "/" +
                                    adapter.fragment.diskList.get(position).getRoot().getName()));
            adapter.fragment.fragmentTransaction.addToBackStack("");
            adapter.fragment.fragmentTransaction.commit();
        } else {
            if (!adapter.fragment.diskList.get(position).getName().toLowerCase().equals("jpg") &&
                    !adapter.fragment.diskList.get(position).getName().toLowerCase().equals("png")&&
                    adapter.fragment.diskList.get(position).getName().toLowerCase().equals("jpeg")) {
            }
        }
    }
}
