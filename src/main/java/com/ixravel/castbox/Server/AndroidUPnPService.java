package com.ixravel.castbox.Server;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

/**
 * Holds the UPnP registry and control point; bound clients reach them through its binder.
 */
public class AndroidUPnPService extends Service {

    private final Registry registry = new Registry();
    /**
     * The control point is built on this service's own registry, so both live as long as the
     * service instance.
     */
    private final ControlPoint controlPoint = new ControlPoint(registry);
    private final IBinder binder = new UpnpBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder and so shares one registry and control point.
        return binder;
    }

    /** The binder handed to clients: the service's registry and control point. */
    public class UpnpBinder extends Binder implements AndroidUpnpService {

        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
