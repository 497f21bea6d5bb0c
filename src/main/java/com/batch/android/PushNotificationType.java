package com.batch.android;

import java.util.EnumSet;

/**
 * Kinds of push notification the application accepts
 */
public enum PushNotificationType
{
    /**
     * Each value is its own bit, so sets combine by OR and NONE adds nothing.
     */
    NONE(0x0), ALERT(0x1), SOUND(0x2), VIBRATE(0x4), LIGHTS(0x8);

    /**
     * Bit of this type
     */
    private final int value;

    private PushNotificationType(int value)
    {
        this.value = value;
    }

    /**
     * The bits of the given types, or-ed together
     */
    public static int toValue(EnumSet<PushNotificationType> types)
    {
        // An empty set gives 0, the same as NONE. Example: ALERT and SOUND give 0x1 | 0x2 = 3.
        int value = 0;
        for (PushNotificationType type : types) {
            value |= type.value;
        }
        return value;
    }
}
