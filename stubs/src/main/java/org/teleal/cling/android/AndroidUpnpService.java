// Stand-in for Cling's AndroidUpnpService: what the UPnP service binder hands out.
package org.teleal.cling.android;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

/**
 * Lacks Cling's get() and getConfiguration().
 */
public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
