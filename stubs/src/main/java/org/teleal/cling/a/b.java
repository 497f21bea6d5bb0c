// Stand-in for Cling's AndroidUpnpService (obfuscated as a.b): what the UPnP service binder hands out.
package org.teleal.cling.a;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

public interface b {
    /** getRegistry */
    Registry a();

    /** getControlPoint */
    ControlPoint b();
}
