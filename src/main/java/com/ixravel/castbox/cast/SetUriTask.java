package com.ixravel.castbox.cast;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.meta.Service;

/**
 * Gives the renderer's AVTransport service the URI to play; its callback then resets the connection
 * and plays it.
 */
class SetUriTask implements Runnable {
  private final Service service;
  private final String url;
  final UpnpCastManager owner;

  SetUriTask(UpnpCastManager owner, Service service, String url) {
    this.owner = owner;
    this.service = service;
    this.url = url;
  }

  @Override
  public void run() {
    // Sends empty metadata, and the same service both takes the URI and plays it.
    ActionCallback action = new SetUriCallback(this, service, url, "", service);
    action.setControlPoint(UpnpCastManager.getInstance().getUpnpService().getControlPoint());
    // This runs on the actions thread, so later queued actions start only after SetAVTransportURI
    // and the Play started from its callback return.
    action.run();
  }
}
