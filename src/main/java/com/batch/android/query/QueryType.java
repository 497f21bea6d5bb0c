package com.batch.android.query;

/**
 * Type of a webservice query, sent as "type"
 */
public enum QueryType
{
    /**
     * One constant per kind of webservice query.
     */
    START, TRACKING, PUSH, VALIDATION, RESTORE, CODE, CONDITIONAL, CONDITIONAL_CODE
}
