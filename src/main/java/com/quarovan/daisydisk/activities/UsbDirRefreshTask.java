/*
 * Delayed task posted when an eject closes the USB directories screen; it reloads the home disk
 * list.
 */
package com.quarovan.daisydisk.activities;

class UsbDirRefreshTask implements Runnable {
    final StorageEventReceiver receiver;

    UsbDirRefreshTask(StorageEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.mainActivity.homeFragment.loadDisks();
    }
}
