package com.batch.android.util;

import android.content.Context;

/**
 * Access to Google Cloud Messaging, looked up by reflection
 */
public final class GcmUtils
{
    private static final String GCM_CLASS = "com.google.android.gms.gcm.GoogleCloudMessaging";

    /**
     * True if the GCM client library is present
     */
    public static boolean isGcmAvailable(Context context)
    {
        return SystemUtils.isClassAvailable(GCM_CLASS);
    }

    /**
     * Registers with GCM for the sender id and returns the registration id
     */
    public static String requestToken(Context context, String senderId) throws Exception
    {
        // Reflection keeps the GCM library optional; a missing class or method throws to the
        // caller.
        Class<?> gcm = Class.forName(GCM_CLASS);
        Object client = gcm.getMethod("getInstance", Context.class).invoke(null, context);
        // Cast to Object so the array is passed as the single argument to register, not spread as
        // varargs.
        return (String) gcm.getMethod("register", String[].class).invoke(client, (Object) new String[] { senderId });
    }
}
