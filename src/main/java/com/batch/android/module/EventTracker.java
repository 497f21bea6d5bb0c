package com.batch.android.module;

import com.batch.android.event.Event;
import com.batch.android.event.EventDatabase;
import com.batch.android.event.EventSender;
import com.batch.android.event.EventStore;
import com.batch.android.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps tracked events in the event database until the event sender has sent them
 */
public final class EventTracker extends Module implements EventStore {

    /////////////////////////////////////

    private static final EventTracker sharedInstance = new EventTracker();

    /**
     * The event database, opened when the module is created
     */
    EventDatabase eventDatabase;

    /**
     * Most events sent at once
     */
    int maxBatchSize = 20;

    /**
     * Sends the stored events
     */
    EventSender sender;

    /**
     * Told when stored events wait to be sent
     */
    FlushListener flushListener;

    /**
     * Events tracked but not stored yet
     */
    Queue<Event> pendingEvents = new ConcurrentLinkedQueue<Event>();

    /**
     * Whether a flush is running
     */
    AtomicBoolean flushing = new AtomicBoolean(false);

    /**
     * Runs the flushes and the database reads
     */
    ExecutorService flushExecutor = Executors.newSingleThreadExecutor();

    /////////////////////////////////////

    public static EventTracker getInstance() {
        return sharedInstance;
    }

    public void setSender(EventSender sender) {
        this.sender = sender;
        // From here on, events waiting to be sent trigger the sender's requestFlush.
        this.flushListener = sender::requestFlush;
    }

    /**
     * Send the stored events now, without waiting for the retry of a failed send
     */
    void flush() {
        sender.flush();
    }

    /////////////////////////////////////

    @Override
    public void onCreate() {
        // Needs runtimeManager, so onRuntimeReady has to come first, as Batch.onStart does.
        eventDatabase = new EventDatabase(runtimeManager.getContext());
    }

    @Override
    public List<Event> getEventsToSend() {
        List<Event> events = new ArrayList<Event>();
        try {
            // Blocks until the load ends on the flush thread. Never call this from that thread:
            // get would wait on a task queued behind the caller. On any error the list is returned
            // as it stands, possibly empty.
            flushExecutor.submit(new EventLoadTask(this, events)).get();
        } catch (Exception e) {
            Logger.error("Error while loading events", e);
        }
        return events;
    }

    @Override
    public void deleteEvents(List<Event> events) {
        // The delete goes through a listener that runtimeManager hands the runtime state.
        runtimeManager.readState(new EventSendListener(this, events));
    }

    @Override
    public void restoreEvents(List<Event> events) {
        // Restored events go through a listener given the runtime state, as deletes do.
        runtimeManager.readState(new EventSplitListener(this, events));
    }

    /////////////////////////////////////

    /**
     * Listener told when stored events wait to be sent
     */
    public interface FlushListener {
        void onFlushed();
    }
}
