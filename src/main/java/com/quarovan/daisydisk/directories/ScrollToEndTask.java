/*
 * Scrolls the breadcrumb bar fully right so that the current directory stays in view; it is posted
 * so it runs after layout.
 */
package com.quarovan.daisydisk.directories;

import android.widget.HorizontalScrollView;

class ScrollToEndTask implements Runnable {

    final DirectoriesFragment fragment;

    ScrollToEndTask(DirectoriesFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.navScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

}
