/*
 * Robolectric test that, with a config holding a test key, Batch.onStart leaves the runtime in a
 * state where runIfReady accepts a task, and Batch.onStop leaves it OFF.
 */
package com.batch.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.batch.android.runtime.RuntimeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class BatchTest {

    @Test
    public void startMakesTheRuntimeReadyAndStopTurnsItOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Batch.setConfig(new Config("test-key"));

        Batch.onStart(activity);
        // The empty task only probes the state; the assertion relies on the returned boolean.
        assertTrue(Batch.runtimeManager.runIfReady(() -> { }));

        Batch.onStop(activity);
        // After stop, runIfState with OFF must accept its task.
        assertTrue(Batch.runtimeManager.runIfState(RuntimeState.OFF, () -> { }));
    }
}
