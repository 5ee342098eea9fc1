/*
 * Starts a scan of the tapped volume. Non-USB volumes open ScannerActivity with the directory
 * path, the size and an internal flag. USB volumes open UsbScannerActivity with the size, the
 * internal flag set to false, and no path. The USB check reads the fragment's disk map again at
 * click time.
 */
package com.quarovan.daisydisk.disks;

import android.content.Intent;
import android.view.View;

import com.quarovan.daisydisk.activities.ScannerActivity;
import com.quarovan.daisydisk.activities.usb.UsbScannerActivity;
import com.quarovan.daisydisk.util.StorageKeys;

import java.util.HashMap;

class DiskScanClickListener implements View.OnClickListener {

    final DiskFragment fragment;
    final String path;
    /**
     * Holds the used space computed in DiskFragment, which is sent under the disk size key.
     */
    final long size;

    DiskScanClickListener(DiskFragment f, String p, long s) {
        fragment = f;
        path = p;
        size = s;
    }

    @Override
    public void onClick(View v) {
        if(((String) ((HashMap) fragment.disks.get(fragment.position)).get("usb")).equals("false")) {
            Intent scanIntent = new Intent(fragment.getActivity(), ScannerActivity.class);
            scanIntent.putExtra(StorageKeys.dirPathKey,path);
            scanIntent.putExtra(StorageKeys.diskSizeKey, size);
            //sending internal or external disk tag
            if((((HashMap) fragment.disks.get(fragment.position)).get("internal")).equals("true")){
                // Only the exact string "true" counts as internal; any other value sends false.
                scanIntent.putExtra(StorageKeys.diskInternalKey, true);
            }else{
                scanIntent.putExtra(StorageKeys.diskInternalKey, false);
            }
            fragment.startActivity(scanIntent);
        } else {
            Intent scanIntent = new Intent(fragment.getActivity(), UsbScannerActivity.class);
            scanIntent.putExtra(StorageKeys.diskSizeKey, size);
            scanIntent.putExtra(StorageKeys.diskInternalKey, false);
            fragment.startActivity(scanIntent);
        }
    }
}
