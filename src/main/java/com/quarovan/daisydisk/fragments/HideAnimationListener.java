/*
 * Finishes hiding the fragment's delete card by setting it to GONE once the slide-down animation
 * ends, so it no longer takes up space or receives clicks after it slides away.
 */
package com.quarovan.daisydisk.fragments;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final DirectoryFragment fragment;

	HideAnimationListener(DirectoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.deleteCard.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
