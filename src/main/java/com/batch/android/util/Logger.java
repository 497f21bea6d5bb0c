package com.batch.android.util;

import android.util.Log;

/**
 * Batch logs, under the tag "Batch": internal messages at debug level, the developer-facing ones
 * (internal = false) at info or error level
 */
public final class Logger
{
    private static final String TAG = "Batch";

    public static void info(String message)
    {
        // The one-argument forms count as internal, so they log at debug level.
        info(true, message);
    }

    public static void info(boolean internal, String message)
    {
        if (internal) {
            Log.d(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }

    public static void error(String message)
    {
        error(true, message);
    }

    public static void error(String message, Throwable error)
    {
        // Always debug level, with the throwable's stack trace.
        Log.d(TAG, message, error);
    }

    public static void error(boolean internal, String message)
    {
        if (internal) {
            Log.d(TAG, message);
        } else {
            Log.e(TAG, message);
        }
    }

    public static void debug(String message)
    {
        Log.d(TAG, message);
    }
}
