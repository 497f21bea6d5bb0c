package com.ixravel.castbox.cast;

import com.ixravel.castbox.CastItApplication;

/**
 * Queries the current item of the global manager's device and stops polling while the query runs.
 */
class CurrentItemTask implements Runnable {
  final CastManager2 owner;

  CurrentItemTask(CastManager2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    org.teleal.cling.controlpoint.ActionCallback action = CastItApplication.getCastManager().createStopAction(CastItApplication.getCastManager().getSelectedDevice());
    if (action != null) {
      // Polling is stopped only when an action was found.
      owner.polling = false;
      action.setControlPoint(CastItApplication.getCastManager().getUpnpService().getControlPoint());
      action.run();
    }
  }
}
