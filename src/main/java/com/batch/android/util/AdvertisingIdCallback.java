package com.batch.android.util;

/**
 *  Receives the result of an AdvertisingIdTask
 */
public interface AdvertisingIdCallback {

    /**
     *  Called when an Advertising ID has been retrieved
     *  @param advertisingID
     *  @param limitAdTracking
     */
    public void onAdvertisingIdReceived(String advertisingID, boolean limitAdTracking);

    /**
     *  Called in case of error
     *  @param error
     */
    public void onError(Exception error);

}
