/*
 * Handles the result of a UPnP Play action. Success turns on polling and starts the owner's timer
 * when a UPnP service exists, then reports STREAM_CASTING. Failure passes the status code, or -1
 * without a response, to onFault.
 */
package com.ixravel.castbox.cast;

import com.ixravel.castbox.Players.DeviceStatus;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.avtransport.callback.Play;

class PlayCallback extends Play {
  final UpnpCastManager owner;

  PlayCallback(UpnpCastManager owner, Service device) {
    super(device);
    this.owner = owner;
  }

  @Override
  public void success(ActionInvocation invocation) {
    super.success(invocation);

    if (owner.upnpService != null) {
      owner.polling = true;
      owner.startTimer();
    }

    // STREAM_CASTING is reported even when there is no UPnP service and polling was not started.
    owner.deviceStatus.setStatus(DeviceStatus.DEVICE_MESSAGES.STREAM_CASTING);
  }

  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
    owner.onFault(operation != null ? operation.getStatusCode() : -1, msg);
  }
}
