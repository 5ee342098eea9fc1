/*
 * Chains a fade-out after a property animation. When the Animator ends, the fade_out view
 * animation is loaded and started on the view, and a HideOnEndListener makes the view invisible
 * once that fade finishes.
 */
package com.quarovan.daisydisk.util;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quarovan.daisydisk.R;

/**
 * Fades out view when the animation ends
 */
final class FadeOutListener implements Animator.AnimatorListener {
	
	final Context context;
	final View view;
	
	FadeOutListener(Context context, View view){
		this.context = context;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		// The animation is loaded again at each end, so an Animator that is started again fades
		// the view again each time.
		Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		view.startAnimation(fadeOut);
		fadeOut.setAnimationListener(new HideOnEndListener(this));
	}
	@Override
	public void onAnimationCancel(Animator animation) {
	}
	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
