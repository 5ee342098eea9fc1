/*
 * Scrolls the breadcrumb bar to its right end so the deepest path segment is in view; it is posted
 * after the bar's segments are rebuilt.
 */
package com.quarovan.daisydisk.fragments;

import android.widget.HorizontalScrollView;

class ScrollToStartRunnable implements Runnable {

	final DirectoryFragment fragment;

	ScrollToStartRunnable(DirectoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.directoryNavScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	}
}
