package com.ixravel.castbox.Devices;

import org.teleal.cling.model.meta.b;

/**
 * A stream device that also keeps the UPnP device object it was built from.
 */
public class UpnpStreamDevice extends StreamDevice {

    private b upnpDevice;

    public UpnpStreamDevice(String name, DEVICE_TYPE type, b dev) {
        super(name, type);
        upnpDevice = dev;
    }

    public b getUpnpDevice() {
        return upnpDevice;
    }
}
