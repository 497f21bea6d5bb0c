package com.batch.android.util;

/**
 * Thrown when an offer is dispatched while no automatic redeemer is set
 */
public class NoAutomaticRedeemException extends RuntimeException
{
    public NoAutomaticRedeemException()
    {
        // Unchecked, so it passes up through callers that do not declare it.
        super("No automatic redeemer");
    }
}
