/*
 * Asks the application-wide cast manager for a Pause action on the owner's AV transport service.
 * It runs that action synchronously on the calling thread, and does nothing when no action is
 * returned.
 */
package com.ixravel.castbox.cast;

import com.ixravel.castbox.CastItApplication;

import org.teleal.cling.controlpoint.ActionCallback;

class PauseTask implements Runnable {
  final UpnpCastManager owner;

  PauseTask(UpnpCastManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ActionCallback action = CastItApplication.getCastManager().createPauseAction(owner.avTransportService);
    if (action != null) {
      action.setControlPoint(CastItApplication.getCastManager().getUpnpService().getControlPoint());
      action.run();
    }
  }
}
