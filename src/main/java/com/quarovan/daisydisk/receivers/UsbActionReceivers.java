/*
 * Turns system USB attach and detach broadcasts into a local broadcast on
 * UsbPermissionHelper.usbAction, with a "msg" extra of "activate" or "eject". An attach is
 * forwarded only while MainActivity.isForeground is true, but a detach is always forwarded.
 */
package com.quarovan.daisydisk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quarovan.daisydisk.activities.MainActivity;
import com.quarovan.daisydisk.util.PrefsHolder;
import com.quarovan.daisydisk.util.UsbPermissionHelper;

public class UsbActionReceivers extends BroadcastReceiver {

    PrefsHolder usbMonitor;

    @Override
    public void onReceive(Context context, Intent intent) {

        usbMonitor = new PrefsHolder(context);
        if(intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")){
            // When MainActivity is not in the foreground, an attach sends no local broadcast.
            if(MainActivity.isForeground) {
                Intent action = new Intent(UsbPermissionHelper.usbAction);
                action.putExtra("msg", "activate");
                LocalBroadcastManager.getInstance(context).sendBroadcast(action);
            }
        }else if(intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_DETACHED")){
            // Unlike the attach branch, this has no foreground check.
            Intent action = new Intent(UsbPermissionHelper.usbAction);
            action.putExtra("msg", "eject");
            LocalBroadcastManager.getInstance(context).sendBroadcast(action);
        }
    }
}
