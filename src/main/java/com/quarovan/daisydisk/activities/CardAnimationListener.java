/*
 * Animation callback that sets the selected-files card of DirectoriesActivity to GONE once an
 * animation ends. This makes a slide-down leave the card hidden instead of snapping it back into
 * view.
 */
package com.quarovan.daisydisk.activities;

import android.view.View;
import android.view.animation.Animation;

class CardAnimationListener implements Animation.AnimationListener {
    final DirectoriesActivity activity;

    CardAnimationListener(DirectoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.selectedCard.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
