package com.quarovan.daisydisk.fragments;

import android.support.design.widget.AppBarLayout;
import android.util.Log;

/**
 * Stores the latest offset on the fragment so that onResume can restore the collapsed or expanded
 * state when the fragment resumes.
 */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final DirectoriesFragment fragment;

    AppBarOffsetListener(DirectoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        Log.i("TAG", "offset: " + verticalOffset);

        fragment.offset = verticalOffset;
    }
}
