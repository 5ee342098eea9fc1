/*
 * Plays one circular reveal over the USB scanner's progress area, then schedules itself again, so
 * the reveal repeats while the scan runs.
 */
package com.quarovan.daisydisk.activities.usb;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quarovan.daisydisk.util.UiUtils;

/**
 * Reveal runnable loop for usb scanner
 */
class ScannerRevealRunnable implements Runnable {
    final UsbScannerActivity activity;

    ScannerRevealRunnable(UsbScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    @Override
    public void run() {

        // Any exception before startReveal ends the loop, since no next run gets posted.
        try {

            // The circle starts at the container's centre; for a 400 by 600 container that is
            // (200, 300), with the radius growing from 0 to 400.
            int x = activity.progressContainer.getWidth() / 2;
            int y = activity.progressContainer.getHeight() / 2;

            int startRadius = 0;
            int endRadius = activity.progressContainer.getWidth();

            Animator anim =
                    android.view.ViewAnimationUtils.createCircularReveal(activity.revealView, x, y, startRadius, endRadius);

            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            UiUtils.showThenFadeOut(activity, anim, activity.revealView);
            // Reposts this runnable after 1300 ms; the loop stops when finishScan or onDestroy
            // removes it from the handler.
            activity.startReveal();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
