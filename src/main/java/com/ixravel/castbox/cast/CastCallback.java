/*
 * Mirrors MediaRouter events into the CastManager's routes list and the application's device list.
 * A route and a device are matched by name among Chromecast-type devices only. Selecting a route
 * passes it to the media session, and unselecting one calls connectDevice with null on the owner.
 */
package com.ixravel.castbox.cast;

import android.support.v7.media.MediaRouter;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.DeviceSelectionDialog;
import com.ixravel.castbox.Devices.StreamDevice;

/**
 * Keeps the routes and the device list in step with the media router, and hands a selected route
 * to the media session.
 */
public class CastCallback extends MediaRouter.Callback {
  final CastManager owner;

  CastCallback(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
    // Keeps a single entry per route if the router reports the same route again.
    if (!owner.routes.contains(route))
      owner.routes.add(route);
    // Because matching is by name, two routes with the same name share one device entry.
    if (findDevice(route) == null)
      CastItApplication.getDevices().add(new StreamDevice(route.getName(), StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST));
    refreshDevices();
  }

  @Override
  public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
    owner.routes.remove(route);
    StreamDevice device = findDevice(route);
    if (device != null)
      CastItApplication.getDevices().remove(device);
    refreshDevices();
  }

  @Override
  public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
    CastItApplication.getMediaSession().onItemChosen(route);
  }

  @Override
  public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
    owner.connectDevice(null);
  }

  /**
   * Returns the first Chromecast-type device whose name equals the route's name, or null if there
   * is none.
   */
  private StreamDevice findDevice(MediaRouter.RouteInfo route) {
    for (StreamDevice device : CastItApplication.getDevices()) {
      if (device.getType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST && device.getName().equals(route.getName()))
        return device;
    }
    return null;
  }

  /** Router callbacks arrive on the UI thread. */
  private void refreshDevices() {
    // The adapter is null until the device dialog has created it; when present, it is told to
    // redraw the changed list.
    if (DeviceSelectionDialog.deviceAdapter != null)
      DeviceSelectionDialog.deviceAdapter.notifyDataSetChanged();
  }
}
