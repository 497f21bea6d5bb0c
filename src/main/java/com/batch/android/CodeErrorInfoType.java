package com.batch.android;

/**
 * Kind of error reported for a refused code
 */
public enum CodeErrorInfoType
{
    UNKNOWN_CODE, ALREADY_USED, EXPIRED, CONDITIONS_NOT_MET;

    /**
     * The type named by the server string (case ignored), or null if unknown
     */
    public static CodeErrorInfoType fromValue(String value)
    {
        // Matches on constant names, so renaming one changes which server strings it accepts; null
        // gives null.
        for (CodeErrorInfoType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
