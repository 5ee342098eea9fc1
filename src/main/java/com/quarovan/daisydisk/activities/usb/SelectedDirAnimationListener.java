/*
 * Hides the selected-directory card once the slide-down started by
 * UsbDirectoriesActivity.animateSelectedCard has finished.
 */
package com.quarovan.daisydisk.activities.usb;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the animation of the selected directory card
 */
class SelectedDirAnimationListener implements Animation.AnimationListener {
    final UsbDirectoriesActivity activity;

    SelectedDirAnimationListener(UsbDirectoriesActivity usbDirectoriesActivity) {
        this.activity = usbDirectoriesActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting GONE only at the end lets the slide-down play on a card that is still visible.
        activity.selectedDirCard.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
