package com.ixravel.castbox.Content;

import android.database.Cursor;
import android.support.v4.app.LoaderManager;

/**
 * Runs a loader from a worker thread rather than the calling thread.
 */
public class CursorLoader {

    // Starts the loader on a separate thread with its own looper
    public static void startLoading(LoaderManager loaderManager, LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks, int loaderId) {
        LoaderRunnable loaderRunnable = new LoaderRunnable(loaderManager,loaderId , loaderCallbacks);
        new Thread(loaderRunnable).start();
    }
}
