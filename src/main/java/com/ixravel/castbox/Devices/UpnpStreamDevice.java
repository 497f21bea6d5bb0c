/*
 * Pairs a stream device with a Cling RemoteDevice, passed in at construction and returned
 * unchanged by its getter.
 */
package com.ixravel.castbox.Devices;

import org.teleal.cling.model.meta.RemoteDevice;

public class UpnpStreamDevice extends StreamDevice {

    private RemoteDevice upnpDevice;

    public UpnpStreamDevice(String name, DEVICE_TYPE type, RemoteDevice dev) {
        super(name, type);
        upnpDevice = dev;
    }

    public RemoteDevice getUpnpDevice() {
        return upnpDevice;
    }
}
