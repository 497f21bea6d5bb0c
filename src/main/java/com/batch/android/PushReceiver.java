package com.batch.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The push receiver the application declares for GCM broadcasts; nothing reaches it without GCM
 */
public class PushReceiver extends BroadcastReceiver
{
    /**
     * Every broadcast received here is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
