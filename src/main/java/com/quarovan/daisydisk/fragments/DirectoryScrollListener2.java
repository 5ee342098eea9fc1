package com.quarovan.daisydisk.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.fb;

/**
 * Toggles the delete card based on the direction of list scrolling.
 */
class DirectoryScrollListener2 extends fb {

	final DirectoryFragment fragment;

	DirectoryScrollListener2(DirectoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(RecyclerView recyclerView, int newState) {
		super.a(recyclerView, newState);
	}

	@Override
	public void a(RecyclerView recyclerView, int dx, int dy) {
		super.a(recyclerView, dx, dy);
		// Hide the delete card while scrolling down, show it again when scrolling up
		if(dy > 5 && fragment.navVisible){
			fragment.animateDeleteCard(false);
			fragment.navVisible = false;
		} else if(dy < -5 && !fragment.navVisible){
			fragment.animateDeleteCard(true);
			fragment.navVisible = true;
		}
		if(fragment.layoutManager.l() == 0 && dy < 0){
			fragment.appBar.a(true, true);
		}
	}
}
