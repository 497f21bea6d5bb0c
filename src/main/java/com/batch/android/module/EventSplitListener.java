/*
 * When the runtime state is not OFF, sorts the given events by their isOld flag. It records each
 * group in the tracker's database through markNewEvents or markOldEvents.
 */
package com.batch.android.module;

import com.batch.android.event.Event;
import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;

import java.util.ArrayList;
import java.util.List;

class EventSplitListener implements StateListener {

    /////////////////////////////////////

    final EventTracker tracker;
    final List<Event> events;

    /////////////////////////////////////

    EventSplitListener(EventTracker tracker, List<Event> events) {
        this.tracker = tracker;
        this.events = events;
    }

    /////////////////////////////////////

    @Override
    public void onStateChanged(RuntimeState state) {
        if (state != RuntimeState.OFF) {
            // Only ids are kept, and each event lands in exactly one list. Example: A (new), B
            // (old), C (new) gives newEvents [A, C] and oldEvents [B].
            List<String> newEvents = new ArrayList<String>();
            List<String> oldEvents = new ArrayList<String>();

            for (Event event : events) {
                if (!event.isOld()) {
                    newEvents.add(event.getId());
                }
                else {
                    oldEvents.add(event.getId());
                }
            }

            // Each database call is skipped when its group is empty, so an all-new batch makes no
            // markOldEvents call and an empty list makes no call at all.
            if (!newEvents.isEmpty()) {
                tracker.eventDatabase.markNewEvents(newEvents.toArray(new String[newEvents.size()]));
            }

            if (!oldEvents.isEmpty()) {
                tracker.eventDatabase.markOldEvents(oldEvents.toArray(new String[oldEvents.size()]));
            }
        }
    }
}
