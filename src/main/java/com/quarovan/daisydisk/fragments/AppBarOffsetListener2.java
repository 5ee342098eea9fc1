/*
 * Records each app bar scroll offset into the fragment's verticalOffset, which onResume later
 * reads to decide whether to expand or collapse the app bar again.
 */
package com.quarovan.daisydisk.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.AppBarLayout.OnOffsetChangedListener;

class AppBarOffsetListener2 implements OnOffsetChangedListener {

	final DirectoryFragment fragment;

	AppBarOffsetListener2(DirectoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		fragment.verticalOffset = verticalOffset;
	}
}
