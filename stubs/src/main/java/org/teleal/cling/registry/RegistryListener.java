// Stand-in for Cling's RegistryListener: told when a UPnP device is added to or removed from the registry.
package org.teleal.cling.registry;

import org.teleal.cling.model.meta.b;

public interface RegistryListener {
    void remoteDeviceAdded(Registry registry, b device);

    void remoteDeviceRemoved(Registry registry, b device);
}
