package com.batch.android.webservice.listener;

import com.batch.android.FailReason;
import com.batch.android.event.Event;

import java.util.List;

/**
 * Receives the outcome of an events webservice call
 */
public interface WebserviceCallback
{
    void onSendNotNeeded();

    /**
     * Failure and success both carry the events of the attempt, so the caller can restore or
     * delete them.
     */
    void onSendFailed(FailReason reason, List<Event> events);

    void onSendSucceeded(List<Event> events);
}
