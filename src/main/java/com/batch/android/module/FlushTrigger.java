/*
 * State listener that starts a flush pass by submitting a FlushTask to the tracker's flush
 * executor, unless the runtime is OFF.
 */
package com.batch.android.module;

import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;
import com.batch.android.util.Logger;

class FlushTrigger implements StateListener {

    /////////////////////////////////////

    final EventTracker tracker;

    /////////////////////////////////////

    FlushTrigger(EventTracker tracker) {
        this.tracker = tracker;
    }

    /////////////////////////////////////

    @Override
    public void onStateChanged(RuntimeState state) {
        // compareAndSet(false, true) lets only one pass be pending or running at a time. A trigger
        // while flushing is true does nothing, and FlushTask resets the flag when it ends.
        if (state != RuntimeState.OFF && tracker.flushing.compareAndSet(false, true)) {
            Logger.debug("Tracker - Starting a new flush executor");
            tracker.flushExecutor.submit(new FlushTask(this));
        }
    }

}
