/*
 * Records the app bar's latest vertical offset in the fragment, so that onResume can restore the
 * bar as expanded or collapsed when the user comes back.
 */
package com.quarovan.daisydisk.directories;

import android.support.design.widget.AppBarLayout;
import android.util.Log;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final DirectoriesFragment fragment;

    AppBarOffsetListener(DirectoriesFragment f) {
        fragment = f;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports zero when the bar is fully expanded and negative values as it
        // collapses.
        Log.i("TAG", "offset: " + verticalOffset);
        fragment.appBarOffset = verticalOffset;
    }
}
