package com.batch.android;

import android.app.Activity;

import com.batch.android.event.EventSender;
import com.batch.android.module.EventTracker;
import com.batch.android.module.ModuleManager;
import com.batch.android.module.OfferModule;
import com.batch.android.module.PushManager;
import com.batch.android.runtime.RuntimeManager;
import com.batch.android.runtime.RuntimeState;
import com.batch.android.util.Logger;

/**
 * Entry point of the Batch SDK: the application sets its config, and its activities start and
 * stop the runtime
 */
public final class Batch
{
    private static Config config;

    private static final OfferModule offerModule = new OfferModule();

    /**
     * The runtime, built at the first start after {@link #setConfig}
     */
    static RuntimeManager runtimeManager;

    static {
        // Registered once, when the class loads, so every runtime built later works with these
        // same three module instances.
        ModuleManager.getInstance().addModule(PushManager.getInstance());
        ModuleManager.getInstance().addModule(EventTracker.getInstance());
        ModuleManager.getInstance().addModule(offerModule);
    }

    /**
     * Set the configuration; the next start builds the runtime with it
     */
    public static void setConfig(Config config)
    {
        if (config == null) {
            throw new NullPointerException("config==null");
        }
        Batch.config = config;
        // Dropping the runtime makes the next onStart build a new one and run the first-start
        // steps again with the new config.
        runtimeManager = null;
    }

    static Config getConfig()
    {
        return config;
    }

    /**
     * Call from the activity's onStart: the runtime becomes READY; at the first start the modules
     * are created and the event sender is built
     */
    public static void onStart(Activity activity)
    {
        if (config == null) {
            Logger.error(false, "Batch : call Batch.setConfig before Batch.onStart");
            return;
        }
        // Read before the runtime is built, so the first-start block below runs only for a newly
        // built runtime.
        boolean first = runtimeManager == null;
        if (first) {
            runtimeManager = new RuntimeManager(offerModule);
        }
        runtimeManager.setContext(activity);
        runtimeManager.setActivity(activity);
        runtimeManager.tryTransitionFrom(RuntimeState.OFF, state -> RuntimeState.READY);
        runtimeManager.markReady();

        ModuleManager modules = ModuleManager.getInstance();
        if (first) {
            // The runtime is handed over before onCreate, because EventTracker.onCreate reads its
            // context from it.
            modules.onRuntimeReady(runtimeManager);
            modules.onCreate();
            // Built only on the first start, so later starts keep the same sender and its retry
            // state.
            EventTracker.getInstance().setSender(new EventSender(runtimeManager, EventTracker.getInstance()));
            // The start query goes out once per runtime, not at every activity start.
            EventsWebservice.sendStart(runtimeManager, offerModule);
        }
        modules.onActivityStarted();
    }

    /**
     * Call from the activity's onStop: the runtime goes OFF, unless another activity has started
     * since
     */
    public static void onStop(Activity activity)
    {
        // onStart replaces the stored activity, so the stop of an older activity leaves the
        // runtime up.
        if (runtimeManager == null || runtimeManager.getActivity() != activity) {
            return;
        }
        ModuleManager.getInstance().onActivityStopped();
        // Modules hear about the stop before the runtime turns OFF.
        runtimeManager.tryTransitionFrom(RuntimeState.READY, state -> RuntimeState.OFF);
        runtimeManager.setActivity(null);
    }
}
