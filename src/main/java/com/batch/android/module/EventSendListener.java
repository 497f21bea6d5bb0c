/*
 * When the runtime state is read and is not OFF, deletes the given events from the tracker's
 * database by id. If the batch was full, it signals the flush listener so another pass can pick up
 * what remains.
 */
package com.batch.android.module;

import com.batch.android.event.Event;
import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;

import java.util.ArrayList;
import java.util.List;

class EventSendListener implements StateListener {

    /////////////////////////////////////

    final EventTracker tracker;
    final List<Event> events;

    /////////////////////////////////////

    EventSendListener(EventTracker tracker, List<Event> events) {
        this.tracker = tracker;
        this.events = events;
    }

    /////////////////////////////////////

    @Override
    public void onStateChanged(RuntimeState state) {
        if (state != RuntimeState.OFF) {
            // Ids are collected first because deleteEvents takes an array of ids; an empty list
            // still leads to a call with a zero-length array.
            List<String> eventsToDrop = new ArrayList<String>();

            for (Event event : events) {
                eventsToDrop.add(event.getId());
            }

            tracker.eventDatabase.deleteEvents( eventsToDrop.toArray(new String[eventsToDrop.size()]) );

            // Example: with maxBatchSize 50, a list of 50 events triggers onFlushed again, while
            // 49 does not.
            if (events.size() == tracker.maxBatchSize) { // maybe more events
                tracker.flushListener.onFlushed();
            }
        }
    }
}
