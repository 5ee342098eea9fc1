/*
 * Posted to the main thread after disks is filled, so the pager adapter gets the new list and its
 * real size.
 */
package com.quarovan.daisydisk.fragments;

class PostLoadRefreshRunnable implements Runnable {

    final LoadDisksTask task;

    PostLoadRefreshRunnable(LoadDisksTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.pagerAdapter.updateDisks(task.fragment.disks, task.fragment.disks.size());
    }
}
