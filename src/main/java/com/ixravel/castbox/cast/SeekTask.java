package com.ixravel.castbox.cast;

import org.teleal.cling.controlpoint.ActionCallback;

/**
 * Makes a seek action to the target time for the owner's AVTransport service, then runs it
 * synchronously on the owner's control point.
 */
class SeekTask implements Runnable {
  private final String target;
  final UpnpCastManager owner;

  SeekTask(UpnpCastManager owner, String target) {
    this.owner = owner;
    this.target = target;
  }

  @Override
  public void run() {
    // avTransportService is read when the task runs, not when it is queued. A reset in between
    // leaves it null, and the seek is skipped.
    ActionCallback action = owner.createSeekAction(owner.avTransportService, target);
    // A missing action is skipped without any error.
    if (action != null) {
      action.setControlPoint(owner.getUpnpService().getControlPoint());
      // run blocks the actions thread until the seek completes, so later queued actions wait for
      // it.
      action.run();
    }
  }

}
