// Stand-in for Cling's ControlPoint: runs action callbacks on a worker thread and searches for the stand-in renderer castbox.standin.upnp names.
package org.teleal.cling.controlpoint;

import org.teleal.cling.b.a_2;
import org.teleal.cling.model.meta.b;
import org.teleal.cling.registry.Registry;

public class ControlPoint {

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /** execute: runs the callback on a worker thread. */
    public void a(a_2 callback) {
        callback.a(this);
        new Thread(callback).start();
    }

    /** search: while the setting names a renderer, the registry holds one (a new one if it has none by that name). */
    public void b() {
        String name = System.getProperty("castbox.standin.upnp");
        if (name == null || name.length() == 0) {
            return;
        }
        for (b device : registry.getDevices()) {
            if (device.getDisplayString().equals(name)) {
                return;
            }
        }
        registry.addDevice(new b(name));
    }
}
