/*
 * Handles local broadcasts that carry a "msg" extra. The value "activate" asks for USB permission.
 * The value "eject" clears UiUtils.history and StorageInfo.extraDisks, finishes whichever USB
 * screen is active and reloads the home disk list. The reload waits 500 ms when a USB screen was
 * closed and happens at once otherwise.
 */
package com.quarovan.daisydisk.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.quarovan.daisydisk.activities.usb.UsbDirectoriesActivity;
import com.quarovan.daisydisk.activities.usb.UsbScannerActivity;
import com.quarovan.daisydisk.util.StorageInfo;
import com.quarovan.daisydisk.util.UiUtils;
import com.quarovan.daisydisk.util.UsbPermissionHelper;

class StorageEventReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;

    StorageEventReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry extras with a non-null "msg"; any value other than the two handled
        // here is ignored.
        if (intent.getExtras().getString("msg").equals("activate")) {
            UsbPermissionHelper.requestUsbPermission(context);
        } else if (intent.getExtras().getString("msg").equals("eject")) {
            UiUtils.history.clear();

            StorageInfo.extraDisks.clear();
            // Only the first active screen is finished: the directories screen is checked before
            // the scanner screen.
            if (UsbDirectoriesActivity.isActive) {
                UsbDirectoriesActivity.currentActivity.finish();

                new Handler().postDelayed(new UsbDirRefreshTask(this), 500);
            } else if (UsbScannerActivity.isActive) {
                UsbScannerActivity.currentActivity.finish();
                new Handler().postDelayed(new UsbScanRefreshTask(this), 500);
            } else {
                mainActivity.homeFragment.loadDisks();
            }
        }
    }
}
