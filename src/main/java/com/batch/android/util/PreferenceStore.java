package com.batch.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Batch's key value store, kept in private shared preferences
 */
public final class PreferenceStore implements KeyValueStorage
{
    private static PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context)
    {
        // MODE_PRIVATE: only this application can read the ba_prefs file.
        preferences = context.getSharedPreferences("ba_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The store of the application
     */
    public static synchronized PreferenceStore getInstance(Context context)
    {
        if (instance == null) {
            // The application context is kept, so no activity stays referenced; context arguments
            // of later calls are ignored.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The value stored under key, or null
     */
    public String get(String key)
    {
        // Null when the key is missing; a value stored under the key with another type throws
        // ClassCastException.
        return preferences.getString(key, null);
    }

    /**
     * Store a value, written at once if commit is true, in the background otherwise
     */
    public boolean put(String key, String value, boolean commit)
    {
        SharedPreferences.Editor editor = preferences.edit().putString(key, value);
        if (commit) {
            return editor.commit();
        }
        // apply writes in the background and reports nothing, so true here only means the change
        // was queued.
        editor.apply();
        return true;
    }

    @Override
    public String getValue(String key)
    {
        return get(key);
    }

    @Override
    public boolean putValue(String key, String value)
    {
        // Writes through this interface always commit at once and return the result of the commit.
        return put(key, value, true);
    }
}
