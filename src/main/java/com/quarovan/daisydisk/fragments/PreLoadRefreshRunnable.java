/*
 * Posted to the main thread right after disks is cleared; it sets the pager count to 0.
 */
package com.quarovan.daisydisk.fragments;

class PreLoadRefreshRunnable implements Runnable {

    final LoadDisksTask task;

    PreLoadRefreshRunnable(LoadDisksTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.pagerAdapter.updateDisks(task.fragment.disks, 0);
    }
}
