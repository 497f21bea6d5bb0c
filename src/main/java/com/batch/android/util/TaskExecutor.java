/*
 * Gives the SDK one shared single-thread executor, so named tasks run one at a time in the order
 * they were handed in; the context argument is not used.
 */
package com.batch.android.util;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs Batch's tasks one after another on a background thread
 */
public final class TaskExecutor
{
    private static TaskExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskExecutor getInstance(Context context)
    {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Task task)
    {
        Logger.debug("Executing task " + task.getName());
        // An exception from a task stays in the discarded Future and does not stop the thread.
        executor.submit(task);
    }
}
