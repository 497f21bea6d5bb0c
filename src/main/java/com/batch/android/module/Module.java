package com.batch.android.module;

import com.batch.android.runtime.RuntimeManager;

/**
 * A part of the SDK that follows the runtime and the activity life cycle
 */
public abstract class Module {

    /**
     * The runtime, set when it is ready
     */
    protected RuntimeManager runtimeManager;

    /**
     * Batch.onStart calls this after onRuntimeReady, so runtimeManager is set by then.
     */
    public void onCreate() {
    }

    public void onRuntimeReady(RuntimeManager runtimeManager) {
        // Subclasses that override this have to call super, or runtimeManager stays null.
        this.runtimeManager = runtimeManager;
    }

    public void onActivityResumed() {
    }

    public void onActivityPaused() {
    }

    public void onActivityStarted() {
    }

    public void onActivityStopped() {
    }
}
