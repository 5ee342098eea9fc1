/*
 * Runs one circular-reveal pulse on the reveal view of ScannerActivity, centred on the progress
 * layout, with a radius growing from 0 to that layout's width. It then calls scheduleReveal, which
 * repeats the pulse every 1300 ms until onDestroy removes the callback.
 */
package com.quarovan.daisydisk.activities;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quarovan.daisydisk.util.UiUtils;

class RevealRunnable implements Runnable {
    final ScannerActivity scannerActivity;

    RevealRunnable(ScannerActivity scannerActivity) {
        this.scannerActivity = scannerActivity;
    }

    @Override
    public void run() {
        try {
            int cx = scannerActivity.progressLayout.getWidth() / 2;
            int cy = scannerActivity.progressLayout.getHeight() / 2;


            int width = scannerActivity.progressLayout.getWidth();

            Animator anim =
                    android.view.ViewAnimationUtils.createCircularReveal(scannerActivity.revealView, cx, cy, 0.0F, width);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());

            UiUtils.showThenFadeOut(scannerActivity, anim, scannerActivity.revealView);
            scannerActivity.scheduleReveal();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
