/*
 * Handles the package ".android.USB" broadcast and the usbHasPermission broadcast. It takes one
 * attached USB device for its name, initialises the first mass-storage device found through
 * libaums and stores the file system of its first partition in MainActivity.usbStorage.
 * StorageInfo.extraDisks is then replaced by a single map that describes that drive. The home disk
 * list is reloaded for every accepted broadcast, even when no device is found or initialisation
 * fails.
 */
package com.quarovan.daisydisk.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.partition.Partition;
import com.quarovan.daisydisk.util.StorageInfo;
import com.quarovan.daisydisk.util.UsbPermissionHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

class UsbAttachReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    UsbAttachReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked because the same receiver is registered both locally and
        // system-wide.
        if (intent.getAction().equals(context.getPackageName() + ".android.USB")
                || intent.getAction().equals(UsbPermissionHelper.usbHasPermission)) {

            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

            if (deviceList.size() < 1) ;
            // HashMap iteration order is unspecified, so with several devices attached any one of
            // them may be picked.
            UsbDevice device = deviceIterator.hasNext() ? deviceIterator.next() : null;

            if (device != null) {
                // The product name is used from API 21, where getProductName exists; earlier
                // releases use the device name.
                String dirName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? device.getProductName() : device
                        .getDeviceName();
                UsbDeviceConnection connection = manager.openDevice(device);
                if (connection != null) connection.close();
                UsbMassStorageDevice[] drivers = UsbMassStorageDevice
                        .getMassStorageDevices
                                (mainActivity);

                if (drivers.length > 0) {
                    // Only the first mass-storage device is used.
                    UsbMassStorageDevice driver = drivers[0];
                    try {
                        // init must succeed before getPartitions returns anything usable.
                        driver.init();

                        MainActivity.usbStorage = ((Partition) driver.getPartitions().get(0)).getFileSystem();
                        com.github.mjdev.libaums.fs.UsbFile[] roots = MainActivity.usbStorage.getRootDirectory().listFiles();
                        String devicePath = "";
                        for (com.github.mjdev.libaums.fs.UsbFile fsEntry : roots) {
                            devicePath += fsEntry.getName() + "\n";
                        }


                        // Cleared so the list holds at most one USB entry.
                        StorageInfo.extraDisks.clear();
                        // Every value is a String: the free and total sizes are decimal byte
                        // counts, and the flags are "false" or "true".
                        HashMap hashMap = new HashMap();
                        hashMap.put("dirName", dirName);
                        hashMap.put("availableSpace", MainActivity.usbStorage.getFreeSpace() + "");
                        hashMap.put("totalSpace", MainActivity.usbStorage.getCapacity() + "");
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
