package com.ixravel.castbox.cast;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.DeviceSelectionDialog;
import com.ixravel.castbox.Devices.StreamDevice;

/**
 * Keeps the routes and the device list in step with the media router, and hands a selected route
 * to the media session.
 */
public class CastCallback extends android.support.v7.c.r.Callback {
  final CastManager owner;

  CastCallback(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onRouteAdded(android.support.v7.c.r router, android.support.v7.c.ab route) {
    if (!owner.mediaList.contains(route))
      owner.mediaList.add(route);
    if (findDevice(route) == null)
      CastItApplication.getDevices().add(new StreamDevice(route.b(), StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST));
    refreshDevices();
  }

  @Override
  public void onRouteRemoved(android.support.v7.c.r router, android.support.v7.c.ab route) {
    owner.mediaList.remove(route);
    StreamDevice device = findDevice(route);
    if (device != null)
      CastItApplication.getDevices().remove(device);
    refreshDevices();
  }

  /** onRouteSelected */
  @Override
  public void a(android.support.v7.c.r router, android.support.v7.c.ab route) {
    CastItApplication.getMediaSession().onItemChosen(route);
  }

  @Override
  public void onRouteUnselected(android.support.v7.c.r router, android.support.v7.c.ab route) {
    owner.connectDevice(null);
  }

  private StreamDevice findDevice(android.support.v7.c.ab route) {
    for (StreamDevice device : CastItApplication.getDevices()) {
      if (device.getType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST && device.getName().equals(route.b()))
        return device;
    }
    return null;
  }

  /** Router callbacks arrive on the UI thread. */
  private void refreshDevices() {
    if (DeviceSelectionDialog.deviceAdapter != null)
      DeviceSelectionDialog.deviceAdapter.notifyDataSetChanged();
  }
}
