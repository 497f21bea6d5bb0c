// Stand-in for Cling's Registry: the UPnP devices found, and the listeners told of each added or removed one on the main looper.
package org.teleal.cling.registry;

import android.os.Handler;
import android.os.Looper;

import org.teleal.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();
    private final List<RemoteDevice> devices = new CopyOnWriteArrayList<RemoteDevice>();

    /** It also hears of the devices already known. */
    public void addListener(RegistryListener listener) {
        // Replays already known devices as added; Cling's addListener only registers the listener.
        listeners.add(listener);
        for (RemoteDevice device : devices) {
            report(listener, device, true);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public void removeAllRemoteDevices() {
        for (RemoteDevice device : devices) {
            devices.remove(device);
            for (RegistryListener listener : listeners) {
                report(listener, device, false);
            }
        }
    }

    /** The stand-in registry is never paused. */
    public void resume() {
    }

    public void addDevice(RemoteDevice device) {
        devices.add(device);
        for (RegistryListener listener : listeners) {
            report(listener, device, true);
        }
    }

    public List<RemoteDevice> getDevices() {
        return new ArrayList<RemoteDevice>(devices);
    }

    private void report(final RegistryListener listener, final RemoteDevice device, final boolean added) {
        // Callbacks are posted to Android's main looper, whereas Cling calls listeners on its own
        // threads.
        main.post(() -> {
            if (added) {
                listener.remoteDeviceAdded(Registry.this, device);
            } else {
                listener.remoteDeviceRemoved(Registry.this, device);
            }
        });
    }
}
