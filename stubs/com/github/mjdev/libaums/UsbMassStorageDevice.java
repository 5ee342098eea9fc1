/*
 * Stand-in for the USB mass-storage library's UsbMassStorageDevice, which is not served and needs a
 * real USB drive. Each device in UsbManager's device list stands for one folder, named by the system
 * property "libaums.dir"; only the members that the app calls are here.
 */
package com.github.mjdev.libaums;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.github.mjdev.libaums.partition.Partition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UsbMassStorageDevice {

    private final File folder;
    private final List<Partition> partitions = new ArrayList<>();

    private UsbMassStorageDevice(File folder) {
        this.folder = folder;
    }

    public static UsbMassStorageDevice[] getMassStorageDevices(Context context) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        int count = manager.getDeviceList().size();
        UsbMassStorageDevice[] devices = new UsbMassStorageDevice[count];
        for (int i = 0; i < count; i++) {
            devices[i] = new UsbMassStorageDevice(new File(System.getProperty("libaums.dir", "")));
        }
        return devices;
    }

    /** Opens the drive: its one partition is the whole folder. */
    public void init() throws IOException {
        if (!folder.isDirectory()) {
            throw new IOException("no drive at " + folder);
        }
        partitions.clear();
        partitions.add(new Partition(folder));
    }

    public List<Partition> getPartitions() {
        return partitions;
    }
}
