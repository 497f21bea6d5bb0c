/*
 * Builds a GetVolume action through the application-wide cast manager and, if one is returned,
 * wires it to that manager's control point. It then runs the action synchronously on the calling
 * thread.
 */
package com.ixravel.castbox.cast;

import com.ixravel.castbox.CastItApplication;

import org.teleal.cling.controlpoint.ActionCallback;

/**
 * Runs the global manager's GetVolume action if one is available.
 */
class GetVolumeTask implements Runnable {
  final UpnpCastManager owner;

  GetVolumeTask(UpnpCastManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ActionCallback action = CastItApplication.getCastManager().createGetVolumeAction();
    if (action != null) {
      action.setControlPoint(CastItApplication.getCastManager().getUpnpService().getControlPoint());
      action.run();
    }
  }
}
