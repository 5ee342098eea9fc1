/*
 * Scrolls the breadcrumb bar fully right so the current, deepest path segment is visible once
 * layout has run.
 */
package com.quarovan.daisydisk.directories;

import android.view.View;

class ScrollToEndTask2 implements Runnable {

    final DirectoryListFragment fragment;

    ScrollToEndTask2(DirectoryListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.directoryNavScroll.fullScroll(View.FOCUS_RIGHT);
    }
}
