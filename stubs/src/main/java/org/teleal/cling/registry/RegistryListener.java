// Stand-in for Cling's RegistryListener: told when a UPnP device is added to or removed from the registry.
package org.teleal.cling.registry;

import org.teleal.cling.model.meta.RemoteDevice;

/**
 * Cling's listener has more callbacks, such as local device ones.
 */
public interface RegistryListener {
    void remoteDeviceAdded(Registry registry, RemoteDevice device);

    void remoteDeviceRemoved(Registry registry, RemoteDevice device);
}
