/*
 * Hides the selected-items card when the list scrolls down and shows it again when the list
 * scrolls up. It also re-expands the app bar when the user scrolls up while the first row is
 * visible.
 */
package com.quarovan.daisydisk.directories;

import android.support.v7.widget.RecyclerView;

class DirectoryScrollListener extends RecyclerView.OnScrollListener {

    final DirectoriesFragment fragment;

    DirectoryScrollListener(DirectoriesFragment f) {
        fragment = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView r, int newState) {
        super.onScrollStateChanged(r, newState);
    }

    @Override
    public void onScrolled(RecyclerView r, int dx, int dy) {
        super.onScrolled(r, dx, dy);

        // dy must pass 5 pixels in either direction, and toolbarShown blocks repeats, so small
        // jitters or further scrolling in the same direction start no new animation.
        if(dy > 5 && fragment.toolbarShown) {
            fragment.activity.animateSelectedCard(false);
            fragment.toolbarShown = false;
        } else if(dy < -5 && !fragment.toolbarShown) {
            fragment.activity.animateSelectedCard(true);
            fragment.toolbarShown = true;
        }

        if(fragment.layoutManager.findFirstVisibleItemPosition() == 0 && dy < 0)
            fragment.appBar.setExpanded(true, true);
    }
}
