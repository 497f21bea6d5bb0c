package com.batch.android.util;

/**
 * A named job for the {@link TaskExecutor}
 */
public interface Task extends Runnable
{
    /**
     * Used only in TaskExecutor's debug log line.
     */
    String getName();
}
