package com.batch.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 *	System utils
 */
public class SystemUtils {

    /**
     *  Check if the given class is available
     *  @param className
     */
    public static boolean isClassAvailable(String className) {
        // Stays false unless Class.forName returns, so any Throwable while loading or initialising
        // the class, including linkage errors, counts as unavailable.
        boolean available = false;
        try {
            Class.forName(className);
            available = true;
        }
        catch (Throwable e) {

        }

        return available;
    }
    
    /**
     *  Check that the application has the specified permission
     *  @param permission
     *  @param context
     */
    public static boolean hasPermission(String permission, Context context) {
        // Uses the calling-or-self check, so inside an IPC call this reflects the caller's grant
        // as well as this app's own.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}
