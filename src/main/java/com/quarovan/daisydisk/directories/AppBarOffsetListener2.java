/*
 * Records the app bar's vertical collapse offset into the fragment, where onResume reads it to
 * decide whether to re-expand the bar.
 */
package com.quarovan.daisydisk.directories;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.AppBarLayout.OnOffsetChangedListener;

class AppBarOffsetListener2 implements OnOffsetChangedListener {

    final DirectoryListFragment fragment;

    AppBarOffsetListener2(DirectoryListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offsetY) {
        fragment.appBarOffset = offsetY;
    }
}
