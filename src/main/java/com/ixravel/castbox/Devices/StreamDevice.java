/*
 * Models a playback target by display name and kind: local, Chromecast, UPnP or Apple. The kind is
 * fixed at construction. A connected flag starts false and changes only through setConnected.
 * toString pairs the name with a localized label for the kind, looked up through the application
 * context on every call.
 */
package com.ixravel.castbox.Devices;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.R;

public class StreamDevice {

    public enum DEVICE_TYPE {
        DEVICE_TYPE_LOCAL,
        DEVICE_TYPE_CHROMECAST,
        DEVICE_TYPE_UPNP,
        DEVICE_TYPE_APPLE
    }

    private String name;
    private DEVICE_TYPE type;
    private boolean connected;

    public StreamDevice(String name, DEVICE_TYPE type) {
        this.name = name;
        this.type = type;
        this.connected = false;
    }

    /**
     * Maps each enum constant to its string resource; if no case matches, the label stays empty.
     */
    private static String typeLabel(DEVICE_TYPE type) {
        String ret = "";

        switch(type) {
            case DEVICE_TYPE_LOCAL:
                ret = CastItApplication.getContext().getString(R.string.device_type_local);
                break;
            case DEVICE_TYPE_CHROMECAST:
                ret = CastItApplication.getContext().getString(R.string.device_type_chromecast);
                break;
            case DEVICE_TYPE_UPNP:
                ret = CastItApplication.getContext().getString(R.string.device_type_upnp);
                break;
            case DEVICE_TYPE_APPLE:
                ret = CastItApplication.getContext().getString(R.string.device_type_apple);
                break;
            default:
                break;
        }

        return ret;
    }

    public String getName() {
        return name;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public DEVICE_TYPE getType() {
        return type;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        // For example, a device named Den of type DEVICE_TYPE_UPNP prints as "Den type: " followed
        // by the UPnP label string.
        return name + " type: " + typeLabel(type);
    }
}
