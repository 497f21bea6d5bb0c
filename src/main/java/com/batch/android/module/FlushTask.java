/*
 * Runs one flush pass on the tracker's flush executor: moves queued events into the event
 * database, asks the runtime to run FlushCallback, then notifies the flush listener if one is set.
 */
package com.batch.android.module;

import com.batch.android.runtime.RuntimeState;
import com.batch.android.util.Logger;

class FlushTask implements Runnable {

    /////////////////////////////////////

    final FlushTrigger trigger;

    /////////////////////////////////////

    FlushTask(FlushTrigger trigger) {
        this.trigger = trigger;
    }

    /////////////////////////////////////

    @Override
    public void run() {
        try {
            // poll removes from the head, so the loop ends once the queue is empty; events queued
            // while it runs may be saved in the same pass.
            while(!trigger.tracker.pendingEvents.isEmpty()) {
                trigger.tracker.eventDatabase.saveEvent(trigger.tracker.pendingEvents.poll());
            }

            // The send only happens while the runtime is READY; otherwise it is skipped for this
            // pass.
            trigger.tracker.runtimeManager.runIfState(RuntimeState.READY, new FlushCallback(this));
            if (trigger.tracker.flushListener != null) {
                trigger.tracker.flushListener.onFlushed();
            }

        }
        catch(Exception e) {
            Logger.error("Exception while flushing", e);
        }
        finally {
            // Cleared in finally so that, even after an exception, FlushTrigger's compareAndSet
            // can succeed again and start a new pass.
            trigger.tracker.flushing.set(false);
        }
    }
}
