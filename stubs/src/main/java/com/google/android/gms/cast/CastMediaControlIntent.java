// Stand-in for Google Play Services' CastMediaControlIntent: the media-route category of a receiver application.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {

    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
