/*
 * Scrolls the DirectoriesFragment breadcrumb bar fully to the right so the current directory's
 * crumb is visible. populateNav posts it after adding the crumbs.
 */
package com.quarovan.daisydisk.fragments;

import android.view.View;

class ScrollToEndRunnable implements Runnable {

    final DirectoriesFragment fragment;

    ScrollToEndRunnable(DirectoriesFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.navScroll.fullScroll(View.FOCUS_RIGHT);
    }
}
