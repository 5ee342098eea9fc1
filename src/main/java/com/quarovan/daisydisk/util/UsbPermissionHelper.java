/*
 * Checks USB permission for the first device that UsbManager reports, then either announces that
 * permission is already held or asks the user for it. If permission is held and
 * StorageInfo.extraDisks is empty, a local broadcast with the action USB_HAS_PERMISSION is sent.
 * Without permission, the system returns its answer as a broadcast whose action is the package
 * name plus ".android.USB".
 */
package com.quarovan.daisydisk.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Iterator;

public class UsbPermissionHelper {

    public static String usbAction = "USB_ACTION";
    public static String usbHasPermission = "USB_HAS_PERMISSION";

    /**
     * Requests USB permission for the first attached device, or broadcasts
     * USB_HAS_PERMISSION if it is already granted and no extra disks are known
     * @param context context for getting service
     */
    public static void requestUsbPermission(Context context) {

        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();

        if (deviceList.size() < 1) {

        }

        // Only the first device in the map's iteration order is handled, and with no devices
        // nothing happens.
        if (iterator.hasNext()) {
            UsbDevice device = iterator.next();
            if (manager.hasPermission(device)) {
                if (StorageInfo.extraDisks.size() == 0) {
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent(usbHasPermission));
                }
            } else {
                manager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
                        new Intent(context.getPackageName() + ".android.USB"), 0));
            }
        }

    }
}
