/*
 * Loads up to the tracker's maxBatchSize events from its event database and appends them to a
 * caller-supplied list when run.
 */
package com.batch.android.module;

import com.batch.android.event.Event;

import java.util.List;

class EventLoadTask implements Runnable {

    /////////////////////////////////////

    final EventTracker tracker;
    final List<Event> events;

    /////////////////////////////////////

    EventLoadTask(EventTracker tracker, List<Event> events) {
        this.tracker = tracker;
        this.events = events;
    }

    /////////////////////////////////////

    @Override
    public void run() {
        // addAll appends rather than replaces, so any events already in the list stay ahead of the
        // loaded ones.
        events.addAll(tracker.eventDatabase.loadEvents(tracker.maxBatchSize));
    }
}
