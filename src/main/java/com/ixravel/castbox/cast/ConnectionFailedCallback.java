/*
 * Marks the cast manager disconnected when the Google API client cannot connect, and reports a
 * stream error through the manager so the failure reaches its status handling.
 */
package com.ixravel.castbox.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.ixravel.castbox.Players.DeviceStatus;

class ConnectionFailedCallback implements GoogleApiClient.OnConnectionFailedListener {
  final CastManager owner;

  ConnectionFailedCallback(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onConnectionFailed(Status result) {
    owner.connected = false;
    owner.reportError(DeviceStatus.DEVICE_MESSAGES.STREAM_ERROR);
  }
}
