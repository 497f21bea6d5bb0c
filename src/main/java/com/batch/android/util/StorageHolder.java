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
     * Not synchronized, so a reset racing getStorage may still hand back the previous instance.
     */
    public static void reset() {
        storage = null;
    }

}
