// Stand-in for Cling's Registry: the UPnP devices found, and the listeners told of each added or removed one on the main looper.
package org.teleal.cling.registry;

import android.os.Handler;
import android.os.Looper;

import org.teleal.cling.model.meta.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();
    private final List<b> devices = new CopyOnWriteArrayList<b>();

    /** It also hears of the devices already known. */
    public void addListener(RegistryListener listener) {
        listeners.add(listener);
        for (b device : devices) {
            report(listener, device, true);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    /** removeAllRemoteDevices */
    public void b() {
        for (b device : devices) {
            devices.remove(device);
            for (RegistryListener listener : listeners) {
                report(listener, device, false);
            }
        }
    }

    /** resume: the stand-in registry is never paused. */
    public void c() {
    }

    public void addDevice(b device) {
        devices.add(device);
        for (RegistryListener listener : listeners) {
            report(listener, device, true);
        }
    }

    public List<b> getDevices() {
        return new ArrayList<b>(devices);
    }

    private void report(final RegistryListener listener, final b device, final boolean added) {
        main.post(() -> {
            if (added) {
                listener.remoteDeviceAdded(Registry.this, device);
            } else {
                listener.remoteDeviceRemoved(Registry.this, device);
            }
        });
    }
}
