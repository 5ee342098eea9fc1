package com.quarovan.daisydisk.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.a.a.a.b_2;
import com.a.a.a.c.a_2;
import com.quarovan.daisydisk.util.StorageInfo;
import com.quarovan.daisydisk.util.UsbPermissionHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * On a USB attach or permission broadcast, opens the first attached device and publishes it as the
 * only extra disk. The disk list is reloaded for both actions.
 */
class UsbAttachReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    UsbAttachReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two actions are handled. Any other action is ignored without reloading.
        if (intent.getAction().equals(context.getPackageName() + ".android.USB")
                || intent.getAction().equals(UsbPermissionHelper.usbHasPermission)) {

            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

            if (deviceList.size() < 1) ;
            // Only the first device in the map is used. With none, nothing is opened, but the list
            // still reloads.
            UsbDevice device = deviceIterator.hasNext() ? deviceIterator.next() : null;

            if (device != null) {
                // getProductName exists only from API 21. Older versions use the device name.
                String dirName = Build.VERSION.SDK_INT >= 21 ? device.getProductName() : device
                        .getDeviceName();
                manager.openDevice(device);
                b_2[] drivers = b_2
                        .a
                                (mainActivity);

                // Only the first driver is used. With no drivers, extraDisks keeps its old
                // entries.
                if (drivers.length > 0) {
                    b_2 driver = drivers[0];
                    try {
                        driver.a();

                        // If a later step throws, usbStorage may already hold the new value while
                        // extraDisks keeps its old entries.
                        MainActivity.usbStorage = ((a_2) driver.b().get(0)).c();
                        com.a.a.a.b.c[] roots = MainActivity.usbStorage.a().c();
                        String devicePath = "";
                        for (com.a.a.a.b.c fsEntry : roots) {
                            devicePath += fsEntry.b() + "\n";
                        }


                        // Cleared before adding, so at most one USB disk is listed. All values are
                        // stored as strings.
                        StorageInfo.extraDisks.clear();
                        HashMap hashMap = new HashMap();
                        hashMap.put("dirName", dirName);
                        hashMap.put("availableSpace", MainActivity.usbStorage.c() + "");
                        hashMap.put("totalSpace", MainActivity.usbStorage.b() + "");
                        hashMap.put("internal", "false");
                        hashMap.put("usb", "true");
                        StorageInfo.extraDisks.add(hashMap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            mainActivity.homeFragment.loadDisks();

        }
    }
}
