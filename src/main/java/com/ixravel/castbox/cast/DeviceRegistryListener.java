/*
 * Mirrors the Cling registry into the application's shared device list. A remote device that
 * offers an AVTransport service is wrapped in a UpnpStreamDevice and added once, and its removal
 * drops the matching wrapper. Each change asks the UPnP cast manager to refresh its UI. Both paths
 * find wrappers through findDevice.
 */
package com.ixravel.castbox.cast;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.Devices.UpnpStreamDevice;

import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.registry.RegistryListener;

/**
 * Keeps the UPnP renderers (devices with an AVTransport service) in the device list.
 */
class DeviceRegistryListener implements RegistryListener {
    final UpnpCastManager owner;

    DeviceRegistryListener(UpnpCastManager owner) {
        this.owner = owner;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        // The findDevice check keeps a device that is announced again from being added a second
        // time.
        if (device.findService(new UDAServiceType("AVTransport")) != null && findDevice(device) == null) {
            CastItApplication.getDevices().add(new UpnpStreamDevice(device.getDisplayString(),
                    StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP, device));
            owner.updateUi();
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        StreamDevice streamDevice = findDevice(device);
        if (streamDevice != null) {
            // Devices that were never added, such as ones without AVTransport, find no wrapper and
            // change nothing.
            CastItApplication.getDevices().remove(streamDevice);
            owner.updateUi();
        }
    }

    private StreamDevice findDevice(RemoteDevice device) {
        for (StreamDevice streamDevice : CastItApplication.getDevices()) {
            // Compares by identity, so a wrapper matches only when the registry hands back the
            // same RemoteDevice object; other stream device types are skipped.
            if (streamDevice instanceof UpnpStreamDevice && ((UpnpStreamDevice) streamDevice).getUpnpDevice() == device)
                return streamDevice;
        }
        return null;
    }
}
