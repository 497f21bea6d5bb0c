package com.batch.android.util;

/**
 * Status of a code query reply
 */
public enum CodeStatus
{
    SUCCESS, CONDITIONAL, FAILURE;

    /**
     * The status named by the server string (case ignored), or null if unknown
     */
    public static CodeStatus fromValue(String value)
    {
        // Case is ignored; a null or unknown string yields null, so callers need a null check.
        for (CodeStatus status : values()) {
            if (status.name().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }
}
