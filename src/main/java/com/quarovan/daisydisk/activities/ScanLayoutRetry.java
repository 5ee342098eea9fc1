/*
 * Calls DirectoryScanTask.updateLayoutHeight again after its 50 ms delay, so the bar keeps growing
 * until it fills the container.
 */
package com.quarovan.daisydisk.activities;

/**
 * Retries the progress layout resize
 */
class ScanLayoutRetry implements Runnable {
    final DirectoryScanTask task;

    ScanLayoutRetry(DirectoryScanTask directoryScanTask) {
        this.task = directoryScanTask;
    }

    @Override
    public void run() {
        task.updateLayoutHeight();
    }
}
