package com.batch.android.module;

import com.batch.android.event.Event;
import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts events of a batch by the old flag and marks each group in the store; only called with a
 * live runtime.
 */
class EventSplitListener implements StateListener {

    /////////////////////////////////////

    final EventTracker tracker;
    final List events;

    /////////////////////////////////////

    EventSplitListener(EventTracker tracker, List events) {
        this.tracker = tracker;
        this.events = events;
    }

    /////////////////////////////////////

    @Override
    public void onStateChanged(RuntimeState state) {
        if (state != RuntimeState.OFF) {
            List<String> newEvents = new ArrayList<String>();
            List<String> oldEvents = new ArrayList<String>();

            for (Object event : events) {
                Event evt = (Event)event;
                // Each event falls in exactly one group, by the value of isOld.
                if (!evt.isOld()) {
                    newEvents.add(evt.getId());
                }
                else {
                    oldEvents.add(evt.getId());
                }
            }

            // Empty groups are skipped, so the store never gets a call with an empty id array.
            if (!newEvents.isEmpty()) {
                tracker.eventDatabase.markNewEvents((String[])newEvents.toArray(new String[newEvents.size()]));
            }

            if (!oldEvents.isEmpty()) {
                tracker.eventDatabase.markOldEvents((String[])oldEvents.toArray(new String[oldEvents.size()]));
            }
        }
    }
}
