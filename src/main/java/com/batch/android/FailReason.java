package com.batch.android;

/**
 * Why a webservice call failed
 */
public enum FailReason
{
    /**
     * sendEvents only ever reports NETWORK_ERROR or UNEXPECTED_ERROR.
     */
    NETWORK_ERROR, INVALID_API_KEY, DEACTIVATED_API_KEY, UNEXPECTED_ERROR
}
