package com.quarovan.daisydisk.directories;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.i;

class AppBarOffsetListener2 implements i {

    final DirectoryListFragment fragment;

    AppBarOffsetListener2(DirectoryListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(AppBarLayout appBarLayout, int offsetY) {
        // Stores the latest offset so the fragment can later restore the collapsed or expanded
        // state.
        fragment.appBarOffset = offsetY;
    }
}
