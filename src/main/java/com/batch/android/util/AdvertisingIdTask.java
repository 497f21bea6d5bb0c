/*
 * Fetches an advertising ID and the limit-ad-tracking flag through reflection and reports them to
 * the callback. Because classes are looked up by name, the code still runs when they are absent,
 * and that failure goes to onError.
 */
package com.batch.android.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 *	Requests an Advertising ID, if available
 */
 final class AdvertisingIdTask implements Task {

    /////////////////////////////////////

    final Context context;
    final AdvertisingIdCallback listener;

    /////////////////////////////////////

    /**
     *  Constructor
     *  @param context
     *  @param listener
     */
    AdvertisingIdTask(Context context, AdvertisingIdCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /////////////////////////////////////

    @Override
    public String getName() {
        return "advertisingid/get";
    }

    @Override
    public void run() {
        try {
            Class<?> AdvertisingIdClient = Class.forName("com.google.android.gms.ads.b.a");
            Method getAdvertisingIdInfo = AdvertisingIdClient.getMethod("getAdvertisingIdInfo", new Class[] { Context.class });

            // Invoked with a null receiver, as for a static method; if the method is not static,
            // the call throws and the error goes to onError.
            Object advertisingInfo = getAdvertisingIdInfo.invoke(null, new Object[] { context });

            Class<?> AdvertisingIdClient_Info = Class.forName("com.google.android.gms.ads.b.b");
            Method getId = AdvertisingIdClient_Info.getMethod("getId", new Class[0]);
            Method isLimitAdTrackingEnabled = AdvertisingIdClient_Info.getMethod("isLimitAdTrackingEnabled", new Class[0]);

            String advertisingId = (String) getId.invoke(advertisingInfo, (Object[]) null);
            // The cast unboxes the result, so a null return throws and is reported through
            // onError.
            boolean limitAdTracking = (Boolean) isLimitAdTrackingEnabled.invoke(advertisingInfo, (Object[]) null);

            // The callback sits inside the try, so an exception thrown by onAdvertisingIdReceived
            // itself is also passed to onError.
            listener.onAdvertisingIdReceived(advertisingId, limitAdTracking);

        } catch (Exception e) {
            listener.onError(e);
        }
    }

}
