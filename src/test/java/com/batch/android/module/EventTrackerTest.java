/*
 * Robolectric tests of the event tracker's send path against a local BatchServer. Each test starts
 * Batch on a fresh activity, queues an event and triggers a flush as a tracking call would. It
 * then polls the events table until it empties or 10 seconds pass. The cases cover a plain send, a
 * failed send retried once the server starts, and a new event sent while a retry still waits.
 * tearDown stops Batch, then the server, then closes the database.
 */
package com.batch.android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import com.batch.android.Batch;
import com.batch.android.Config;
import com.batch.android.event.Event;
import com.batch.android.event.EventDatabaseHelper;
import com.batch.android.event.EventState;
import com.batch.server.BatchServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class EventTrackerTest {

    private final EventTracker tracker = EventTracker.getInstance();
    private final BatchServer server = new BatchServer();
    private Activity activity;
    private EventDatabaseHelper database;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        database = new EventDatabaseHelper(activity);
        database.getWritableDatabase(); // creates the table before the tracker's own connection
        Batch.setConfig(new Config("test-key"));
        Batch.onStart(activity);
    }

    @After
    public void tearDown() {
        Batch.onStop(activity);
        server.stop();
        database.close();
    }

    @Test
    public void storedEventIsSentAndDeleted() throws Exception {
        server.start();
        track();
        // An empty table means the stored event was sent and then deleted.
        waitUntil(() -> storedStates().isEmpty());
    }

    @Test
    public void failedSendKeepsTheEventAndTheSchedulerRetries() throws Exception {
        failOneSend();
        // After one failed send exactly one row is left, still in the NEW state.
        assertEquals(List.of(EventState.NEW.getValue()), storedStates());

        // Nothing more is tracked, so only the scheduled retry can empty the table now.
        server.start();
        waitUntil(() -> storedStates().isEmpty());
    }

    @Test
    public void eventTrackedWhileARetryWaitsIsSentWithoutWaitingForIt() throws Exception {
        // Taken before the failed send, so the elapsed time checked below includes the failure as
        // well.
        long firstTrack = System.currentTimeMillis();
        failOneSend(); // the retry is due a second after the failure

        server.start();
        track();
        waitUntil(() -> storedStates().isEmpty());
        // Staying under 1000 ms shows the new event's flush sent the stored row before the
        // one-second retry delay could pass.
        assertTrue(System.currentTimeMillis() - firstTrack < 1000);
    }

    /** Tracks an event while no server is set, and waits until its send has failed. */
    private void failOneSend() throws InterruptedException {
        AtomicBoolean sendFinished = new AtomicBoolean();
        // Registered before tracking, so the finish broadcast cannot arrive before anyone listens
        // for it.
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sendFinished.set(true);
            }
        }, new IntentFilter("ba_event_ws_finished"));

        track(); // no batch.ws.url: the send fails
        waitUntil(sendFinished::get);
    }

    /** What a tracking call does: queue the event and trigger a flush. */
    private void track() {
        // The event carries the current time and the name "opened", with null for the last
        // argument.
        tracker.pendingEvents.add(new Event(activity, System.currentTimeMillis(), "opened", null));
        // Reads the runtime's state with a FlushTrigger, the flush step of a tracking call.
        tracker.runtimeManager.readState(new FlushTrigger(tracker));
    }

    private List<Integer> storedStates() {
        List<Integer> states = new ArrayList<>();
        // Reads through the test's own helper rather than the tracker's connection;
        // try-with-resources closes the cursor.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("select state from events", null)) {
            while (cursor.moveToNext()) {
                states.add(cursor.getInt(0));
            }
        }
        return states;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 10000 ms from the first check; reaching it fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper runs posted tasks and delivers broadcasts, which would
            // otherwise wait while this loop holds the test thread.
            shadowOf(Looper.getMainLooper()).idle();
            // A 20 ms pause gives worker threads time to progress between checks.
            Thread.sleep(20);
        }
    }
}
