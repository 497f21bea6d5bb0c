// Stand-in for the media-router library's MediaRouter: finds the stand-in Chromecast that castbox.standin.chromecast names.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Each addCallback scans: while the setting names a device there is one route to it (a new
 * CastDevice when the name first appears), and the callbacks hear of it being added or removed,
 * on the main looper.
 */
public class MediaRouter {

    /** Route events. */
    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }

    /** A route to a Cast device, its extras holding the CastDevice. */
    public static class RouteInfo {

        private final String id;
        private final String name;
        private final Bundle extras = new Bundle();

        RouteInfo(CastDevice device) {
            id = device.getDeviceId();
            name = device.getFriendlyName();
            device.putInBundle(extras);
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        /** Holds the device for CastDevice.getFromBundle. */
        public Bundle getExtras() {
            return extras;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<Callback>();
    private RouteInfo route;

    public static MediaRouter getInstance(Context context) {
        // A new router each call; the library keeps one instance per process.
        return new MediaRouter();
    }

    /**
     * Selector and flags are ignored; the library filters routes by the selector.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            if (route != null) {
                report(callback, route, true);
            }
        }
        String name = System.getProperty("castbox.standin.chromecast");
        if (route != null && !route.getName().equals(name)) {
            for (Callback each : callbacks) {
                report(each, route, false);
            }
            route = null;
        }
        if (route == null && name != null && name.length() > 0) {
            route = new RouteInfo(new CastDevice(name));
            for (Callback each : callbacks) {
                report(each, route, true);
            }
        }
    }

    private void report(final Callback callback, final RouteInfo which, final boolean added) {
        main.post(() -> {
            if (added) {
                callback.onRouteAdded(MediaRouter.this, which);
            } else {
                callback.onRouteRemoved(MediaRouter.this, which);
            }
        });
    }
}
