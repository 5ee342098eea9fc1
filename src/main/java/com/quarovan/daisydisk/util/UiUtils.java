package com.quarovan.daisydisk.util;

import android.animation.Animator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class UiUtils {

	public static ArrayList items = new ArrayList();
	public static ArrayList queue = new ArrayList();
	public static ArrayList history = new ArrayList();
	public static ArrayList buffer = new ArrayList();

	/**
	 * Convert the dp to pixel based on density scale
	 *
	 * @param context Context to get resources and device specific display metrics
	 * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 *
	 * @return A float value to represent px equivalent to dp depending on device density
	 */
	public static float dpToPixels(Context context, final float dp) {
		// Scales by display density; at density 2.0, 10 dp gives 20.0 px. The result is not
		// rounded.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
				.getDisplayMetrics());
	}
	
	/**
	 * Shows the view, starts the animation and fades the view out when the animation ends
	 *
	 * @param context Context to load the fade out animation
	 * @param animation Start this animation, and when it ends, fade out this view
	 * @param view is the view to show and fade out
	 */
	public static void showThenFadeOut(Context context, final Animator animation, final View view) {
		// Made visible first so the animation is seen; the fade-out listener is added before
		// start() so this run's end reaches it.
		view.setVisibility(View.VISIBLE);
		animation.addListener(new FadeOutListener(context, view));
		animation.start();
	}
}
