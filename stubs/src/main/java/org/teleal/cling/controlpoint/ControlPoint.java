// Stand-in for Cling's ControlPoint: runs action callbacks on a worker thread and searches for the stand-in renderer castbox.standin.upnp names.
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.registry.Registry;

public class ControlPoint {

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /** Runs the callback on a worker thread. */
    public void execute(ActionCallback callback) {
        callback.setControlPoint(this);
        new Thread(callback).start();
    }

    /** While the setting names a renderer, the registry holds one (a new one if it has none by that name). */
    public void search() {
        // Cling sends an SSDP search; this only adds the named renderer.
        String name = System.getProperty("castbox.standin.upnp");
        if (name == null || name.length() == 0) {
            return;
        }
        for (RemoteDevice device : registry.getDevices()) {
            if (device.getDisplayString().equals(name)) {
                return;
            }
        }
        registry.addDevice(new RemoteDevice(name));
    }
}
