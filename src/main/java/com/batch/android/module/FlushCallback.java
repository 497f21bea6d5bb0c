/*
 * Runnable handed to the runtime manager by FlushTask; when run, it reaches the tracker through
 * the task's trigger and calls its flush method.
 */
package com.batch.android.module;

class FlushCallback implements Runnable {

    /////////////////////////////////////

    final FlushTask flushTask;

    /////////////////////////////////////

    FlushCallback(FlushTask task) {
        this.flushTask = task;
    }

    /////////////////////////////////////

    @Override
    public void run() {
        flushTask.trigger.tracker.flush();
    }

}
