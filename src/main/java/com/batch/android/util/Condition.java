package com.batch.android.util;

/**
 * A condition set by the server: its type and value (for a package condition, the package name)
 */
public final class Condition
{
    public final ConditionType type;
    public final String value;

    /**
     * value is read as a package name by ConditionChecker; both fields are public and final.
     */
    public Condition(ConditionType type, String value)
    {
        this.type = type;
        this.value = value;
    }

    /**
     * Kind of condition; the name is the server string
     */
    public enum ConditionType
    {
        PACKAGE;

        /**
         * The type named by the server string (case ignored), or null if unknown
         */
        public static ConditionType fromValue(String value)
        {
            // Case is ignored; a null or unknown server string yields null.
            for (ConditionType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
