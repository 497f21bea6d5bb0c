package com.ixravel.castbox.cast;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.Devices.UpnpStreamDevice;

import org.teleal.cling.model.meta.b;
import org.teleal.cling.model.types.v;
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
    public void remoteDeviceAdded(Registry registry, b device) {
        if (device.a(new v("AVTransport")) != null && findDevice(device) == null) {
            CastItApplication.getDevices().add(new UpnpStreamDevice(device.getDisplayString(),
                    StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP, device));
            owner.updateUi();
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, b device) {
        StreamDevice streamDevice = findDevice(device);
        if (streamDevice != null) {
            CastItApplication.getDevices().remove(streamDevice);
            owner.updateUi();
        }
    }

    private StreamDevice findDevice(b device) {
        for (StreamDevice streamDevice : CastItApplication.getDevices()) {
            if (streamDevice instanceof UpnpStreamDevice && ((UpnpStreamDevice) streamDevice).getUpnpDevice() == device)
                return streamDevice;
        }
        return null;
    }
}
