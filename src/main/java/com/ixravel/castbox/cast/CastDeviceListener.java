/*
 * Cast listener of a CastManager: when the receiver application disconnects, it detaches the
 * channel and then reports DEVICE_DISCONNECTED, but only if a status listener is set.
 */
package com.ixravel.castbox.cast;

import com.google.android.gms.cast.Cast;
import com.ixravel.castbox.Players.DeviceStatus;

/**
 * Drops the media channel when the receiver application goes away.
 */
class CastDeviceListener extends Cast.Listener {
  final CastManager owner;

  CastDeviceListener(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onApplicationDisconnected(int statusCode) {
    owner.detachChannel();
    if (owner.statusListener != null)
      owner.statusListener.setStatus(DeviceStatus.DEVICE_MESSAGES.DEVICE_DISCONNECTED);
  }
}
