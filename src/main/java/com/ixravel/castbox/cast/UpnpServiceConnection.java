package com.ixravel.castbox.cast;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.teleal.cling.a.b;

/**
 * Keeps the manager's service reference in step with the bind state.
 */
class UpnpServiceConnection implements ServiceConnection {

    final CastManager2 controller;

    UpnpServiceConnection(CastManager2 castManager) {
        this.controller = castManager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be of type b or this throws ClassCastException.
        controller.upnpService = (b) service;
        if (controller.upnpService != null) {
            controller.upnpService.a().a(controller.deviceListener);

            controller.upnpService.b().b();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // After a disconnect, getUpnpService returns null until the next connect.
        controller.upnpService = null;
    }
}
