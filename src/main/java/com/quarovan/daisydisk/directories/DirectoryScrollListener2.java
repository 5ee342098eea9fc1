package com.quarovan.daisydisk.directories;

import android.support.v7.widget.RecyclerView;

/**
 * Links list scrolling to the screen's controls. Scrolling down slides the delete card out,
 * scrolling up slides it back, and scrolling up at the top re-expands the app bar.
 */
class DirectoryScrollListener2 extends RecyclerView.OnScrollListener {

    final DirectoryListFragment fragment;

    DirectoryScrollListener2(DirectoryListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Hide the delete card while scrolling down, show it again when scrolling up
        if(dy > 5 && fragment.toolbarShown){
            fragment.animateDeleteCard(false);
            fragment.toolbarShown = false;
        }else if(dy < -5 && !fragment.toolbarShown){
            fragment.animateDeleteCard(true);
            fragment.toolbarShown = true;
        }
        // The app bar is forced open only while the first row is visible.
        if(fragment.layoutManager.findFirstVisibleItemPosition() == 0){
            if(dy < 0){
                fragment.appBar.setExpanded(true, true);
            }
        }
    }
}
