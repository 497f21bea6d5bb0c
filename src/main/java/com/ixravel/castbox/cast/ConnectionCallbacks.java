/*
 * Keeps the shared CastManager in step with the Google API client: each connect or suspend updates
 * the connected flag and reports to the status listener when one is set. Only a successful
 * connection goes on to launchOrJoinApp.
 */
package com.ixravel.castbox.cast;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.ixravel.castbox.Players.DeviceStatus;

/**
 * Once the client is connected, launches or joins the receiver application.
 */
class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
  final CastManager owner;

  ConnectionCallbacks(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    owner.connected = true;
    if (owner.statusListener != null)
      owner.statusListener.setStatus(DeviceStatus.DEVICE_MESSAGES.DEVICE_CONNECTED);
    owner.launchOrJoinApp();
  }

  @Override
  public void onConnectionSuspended(int cause) {
    // Suspension only clears the flag and reports. If the client reconnects, onConnected runs
    // again and launches or joins the receiver once more.
    owner.connected = false;
    if (owner.statusListener != null)
      owner.statusListener.setStatus(DeviceStatus.DEVICE_MESSAGES.DEVICE_DISCONNECTED);
  }
}
