/*
 * Reacts to list scrolling by sliding the fragment's delete card out on downward scrolls and back
 * in on upward scrolls. It also expands the app bar again when the list is scrolled up at the top.
 */
package com.quarovan.daisydisk.fragments;

import android.support.v7.widget.RecyclerView;

class DirectoryScrollListener2 extends RecyclerView.OnScrollListener {

	final DirectoryFragment fragment;

	DirectoryScrollListener2(DirectoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Hide the delete card while scrolling down, show it again when scrolling up
		if(dy > 5 && fragment.navVisible){
			fragment.animateDeleteCard(false);
			fragment.navVisible = false;
		} else if(dy < -5 && !fragment.navVisible){
			fragment.animateDeleteCard(true);
			fragment.navVisible = true;
		}
		if(fragment.layoutManager.findFirstVisibleItemPosition() == 0 && dy < 0){
			fragment.appBar.setExpanded(true, true);
		}
	}
}
