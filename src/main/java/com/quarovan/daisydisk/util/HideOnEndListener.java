/*
 * Makes the FadeOutListener's view invisible when the fade-out view animation ends. INVISIBLE
 * keeps the view's layout space, unlike GONE.
 */
package com.quarovan.daisydisk.util;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndListener implements Animation.AnimationListener{
	final FadeOutListener owner;
	HideOnEndListener(FadeOutListener owner){
		this.owner = owner;
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.view.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
