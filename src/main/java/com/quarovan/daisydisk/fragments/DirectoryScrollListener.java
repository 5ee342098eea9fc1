/*
 * Reacts to scrolling in DirectoriesFragment. It hides or shows the activity's card, ignoring
 * small movements, and expands the app bar again when the user scrolls up at the top of the list.
 * The fragment's visible flag prevents repeated calls.
 */
package com.quarovan.daisydisk.fragments;

import android.support.v7.widget.RecyclerView;

class DirectoryScrollListener extends RecyclerView.OnScrollListener {

    final DirectoriesFragment fragment;

    DirectoryScrollListener(DirectoriesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    // Hides the card when scrolling down and shows it when scrolling up.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of 6 or more hides the card and -6 or less shows it; values from -5 to 5 change
        // nothing, so small jitters do not make the card flicker.
        if (dy > 5 && fragment.visible) {
            fragment.activity.setCardVisible(false);
            fragment.visible = false;
        } else if (dy < -5 && !fragment.visible) {
            fragment.activity.setCardVisible(true);
            fragment.visible = true;
        }

        // Expands the app bar, with animation, only when item 0 is visible and the list is moving
        // up.
        if (fragment.layoutManager.findFirstVisibleItemPosition() == 0) {
            if (dy < 0) {
                fragment.appBar.setExpanded(true, true);
            }
        }
    }
}
