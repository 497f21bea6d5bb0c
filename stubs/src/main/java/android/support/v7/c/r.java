// Stand-in for the media-router library's MediaRouter (obfuscated as r): finds the stand-in Chromecast that castbox.standin.chromecast names.
package android.support.v7.c;

import android.content.Context;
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
public class r {

    /** Route events; a(router, route) is onRouteSelected. */
    public abstract static class Callback {
        public void onRouteAdded(r router, ab route) {
        }

        public void onRouteRemoved(r router, ab route) {
        }

        /** onRouteSelected */
        public void a(r router, ab route) {
        }

        public void onRouteUnselected(r router, ab route) {
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<Callback>();
    private ab route;

    /** getInstance */
    public static r a(Context context) {
        return new r();
    }

    public void addCallback(o selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            if (route != null) {
                report(callback, route, true);
            }
        }
        String name = System.getProperty("castbox.standin.chromecast");
        if (route != null && !route.b().equals(name)) {
            for (Callback each : callbacks) {
                report(each, route, false);
            }
            route = null;
        }
        if (route == null && name != null && name.length() > 0) {
            route = new ab(new CastDevice(name));
            for (Callback each : callbacks) {
                report(each, route, true);
            }
        }
    }

    private void report(final Callback callback, final ab which, final boolean added) {
        main.post(() -> {
            if (added) {
                callback.onRouteAdded(r.this, which);
            } else {
                callback.onRouteRemoved(r.this, which);
            }
        });
    }
}
