package com.batch.android.util;

import android.content.Context;

/**
 *	Holds the shared key value storage
 */
public final class StorageHolder {

    /////////////////////////////////////

    private static KeyValueStorage storage;

    /////////////////////////////////////

    /**
     *  Get the shared storage, creating it on first use
     */
    public static synchronized KeyValueStorage getStorage(Context context) {
        // Created once per process and reused; the context passed on later calls is ignored.
        if (storage == null) {
            storage = PreferenceStore.getInstance(context);
        }

        return storage;
    }

    /**
     * Drop the shared storage; the next getStorage creates it again
     */
    public static synchronized void reset() {
        storage = null;
    }

}
