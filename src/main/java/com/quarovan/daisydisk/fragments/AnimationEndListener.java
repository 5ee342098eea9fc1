/*
 * Runs when the upper card's exit animation in ScanDetailsFragment finishes. It hides both cards,
 * closes the hosting activity and starts DirectoriesActivity with the fragment's filesSpace and
 * dirPath as extras.
 */
package com.quarovan.daisydisk.fragments;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.quarovan.daisydisk.activities.DirectoriesActivity;

class AnimationEndListener implements Animation.AnimationListener {

    /**
     * Source of the cards, the activity and the extras; it is read only when the animation ends.
     */
    final ScanDetailsFragment fragment;

    AnimationEndListener(ScanDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    // Once the cards have left the screen, opens the directory browser.
    @Override
    public void onAnimationEnd(Animation animation) {
        // Both cards are taken out of the layout before the activity changes.
        fragment.lowerCard.setVisibility(View.GONE);
        fragment.upperCard.setVisibility(View.GONE);

        fragment.getActivity().finish();

        Intent i = new Intent(fragment.getActivity(), DirectoriesActivity.class);
        // The receiving activity reads these two keys; the size passed is filesSpace, not
        // totalSpace.
        i.putExtra("scannedSpace", fragment.filesSpace);
        i.putExtra("dirPath", fragment.dirPath);
        fragment.startActivity(i);
        fragment.getActivity().finish();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
