package com.batch.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks a server condition against this device
 */
public final class ConditionChecker
{
    /**
     * True if the condition holds: for a package condition, when that package is installed
     */
    public static boolean check(Condition condition, Context context)
    {
        // Any other type, or a null one, counts as not met.
        if (condition.type != Condition.ConditionType.PACKAGE) {
            return false;
        }
        try {
            // With flags 0 this only checks the package exists; a missing one throws and counts as
            // not met.
            context.getPackageManager().getPackageInfo(condition.value, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
