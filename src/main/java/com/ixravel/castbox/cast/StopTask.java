/*
 * Asks the application-wide cast manager for a stop action on its AV transport service. It wires
 * the action to that manager's control point and runs it synchronously on the calling thread.
 */
package com.ixravel.castbox.cast;

import com.ixravel.castbox.CastItApplication;

import org.teleal.cling.controlpoint.ActionCallback;

/**
 * Stops the global manager's renderer, and ends polling before the stop runs.
 */
class StopTask implements Runnable {
  final UpnpCastManager owner;

  StopTask(UpnpCastManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ActionCallback action = CastItApplication.getCastManager().createStopAction(CastItApplication.getCastManager().getAVTransportService());
    if (action != null) {
      // When no action is returned, polling is left as it was.
      owner.polling = false;
      action.setControlPoint(CastItApplication.getCastManager().getUpnpService().getControlPoint());
      action.run();
    }
  }
}
