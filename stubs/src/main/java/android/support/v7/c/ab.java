// Stand-in for the media-router library's RouteInfo (obfuscated as ab): a route to a Cast device, its extras holding the CastDevice.
package android.support.v7.c;

import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;

public class ab {

    private final String id;
    private final String name;
    private final Bundle extras = new Bundle();

    ab(CastDevice device) {
        id = device.getDeviceId();
        name = device.getFriendlyName();
        device.putInBundle(extras);
    }

    /** getName */
    public String b() {
        return name;
    }

    public String getId() {
        return id;
    }

    /** Holds the device for CastDevice.getFromBundle. */
    public Bundle getExtras() {
        return extras;
    }
}
