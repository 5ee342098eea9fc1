/*
 * Hides the fragment's delete card once its slide-down animation ends, so the card stops taking
 * layout space after sliding out of view.
 */
package com.quarovan.daisydisk.directories;

import android.view.View;
import android.view.animation.Animation;

class DeleteCardAnimationListener implements Animation.AnimationListener {

    final DirectoryListFragment fragment;

    DeleteCardAnimationListener(DirectoryListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.deleteCard.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
