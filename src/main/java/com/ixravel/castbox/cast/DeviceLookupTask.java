package com.ixravel.castbox.cast;

/**
 * Looks up an action for the owner's device and service, then runs it synchronously on the owner's
 * control point.
 */
class DeviceLookupTask implements Runnable {
  private final String serviceId;
  final CastManager2 owner;

  DeviceLookupTask(CastManager2 owner, String serviceId) {
    this.owner = owner;
    this.serviceId = serviceId;
  }

  @Override
  public void run() {
    org.teleal.cling.controlpoint.ActionCallback action = owner.createSeekAction(owner.selectedDevice, serviceId);
    // A missing action is skipped without any error.
    if (action != null) {
      action.setControlPoint(owner.getUpnpService().getControlPoint());
      action.run();
    }
  }

}
