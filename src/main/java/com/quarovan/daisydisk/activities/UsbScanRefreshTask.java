/*
 * Delayed task posted when an eject closes the USB scanner screen; it reloads the home disk list.
 */
package com.quarovan.daisydisk.activities;

class UsbScanRefreshTask implements Runnable {
    final StorageEventReceiver receiver;

    UsbScanRefreshTask(StorageEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.mainActivity.homeFragment.loadDisks();
    }
}
