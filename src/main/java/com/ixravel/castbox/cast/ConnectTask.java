package com.ixravel.castbox.cast;

import org.teleal.cling.model.meta.Service;

/**
 * Runs a connect action on the given service; its callback then resets the connection and connects
 * the device.
 */
class ConnectTask implements Runnable {
  private final Service device;
  private final String serviceId;
  final CastManager2 owner;

  ConnectTask(CastManager2 owner, Service device, String serviceId) {
    this.owner = owner;
    this.device = device;
    this.serviceId = serviceId;
  }

  @Override
  public void run() {
    // Uses an empty connection id, and the same service is passed as both target and device.
    org.teleal.cling.controlpoint.ActionCallback action = new ConnectCallback(this, device, serviceId, "", device);
    action.setControlPoint(CastManager2.getInstance().getUpnpService().getControlPoint());
    action.run();
  }
}
