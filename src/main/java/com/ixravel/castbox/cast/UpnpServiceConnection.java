/*
 * Receives the bound UPnP service for UpnpCastManager. On connection it stores the service in the
 * manager, registers the manager's device listener with the registry and starts a device search.
 * On disconnection it clears the stored service.
 */
package com.ixravel.castbox.cast;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.teleal.cling.android.AndroidUpnpService;

class UpnpServiceConnection implements ServiceConnection {

    final UpnpCastManager controller;

    UpnpServiceConnection(UpnpCastManager castManager) {
        this.controller = castManager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be an AndroidUpnpService or this throws ClassCastException.
        controller.upnpService = (AndroidUpnpService) service;
        if (controller.upnpService != null) {
            controller.upnpService.getRegistry().addListener(controller.deviceListener);

            controller.upnpService.getControlPoint().search();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        controller.upnpService = null;
    }
}
