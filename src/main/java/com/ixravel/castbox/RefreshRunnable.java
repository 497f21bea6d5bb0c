/*
 * Updates the main activity's cast icon, reaching the activity through the owning UiUpdateTask.
 */
package com.ixravel.castbox;

class RefreshRunnable implements Runnable {
    final UiUpdateTask task;

    RefreshRunnable(UiUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.updateCastIcon();
    }
}
