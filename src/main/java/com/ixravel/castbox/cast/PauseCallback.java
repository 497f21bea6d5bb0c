/*
 * Runs a UPnP AVTransport Pause on a service. On failure it passes the response status code, or -1
 * when there is no response, together with the message to the owner's onFault.
 */
package com.ixravel.castbox.cast;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.avtransport.callback.Pause;

class PauseCallback extends Pause {
  final UpnpCastManager owner;

  PauseCallback(UpnpCastManager owner, Service service) {
    super(service);
    this.owner = owner;
  }

  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
    owner.onFault(operation != null ? operation.getStatusCode() : -1, msg);
  }
}
