/*
 * Runs LoaderManager.initLoader on the thread that executes it.
 */
package com.ixravel.castbox.Content;

import android.os.Looper;
import android.support.v4.app.LoaderManager;

class LoaderRunnable implements Runnable{

    private final LoaderManager loaderManager;
    private final int loaderId;
    private final LoaderManager.LoaderCallbacks loaderCallbacks;
    LoaderRunnable(LoaderManager loaderManager, int loaderId, LoaderManager.LoaderCallbacks loaderCallbacks){
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
        this.loaderCallbacks = loaderCallbacks;
    }

    @Override
    public void run() {
        // The thread needs its own looper before initLoader, and loop keeps it serving messages
        // instead of ending after the call.
        Looper.prepare();
        loaderManager.initLoader(loaderId, null, loaderCallbacks);
        Looper.loop();
    }
}
