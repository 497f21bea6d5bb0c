package com.batch.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service the application declares for GCM messages; nothing reaches it without GCM
 */
public class PushService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means no client can bind to this service.
        return null;
    }
}
