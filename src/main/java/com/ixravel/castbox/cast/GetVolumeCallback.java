package com.ixravel.castbox.cast;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.renderingcontrol.callback.GetVolume;

/**
 * Copies the volume GetVolume reports into the owner's base volume.
 */
class GetVolumeCallback extends GetVolume {
  final UpnpCastManager owner;

  GetVolumeCallback(UpnpCastManager owner, Service service) {
    super(service);
    this.owner = owner;
  }

  @Override
  public void received(ActionInvocation invocation, int volume) {
    // Replaces the volume instead of adding to it, unlike SetVolumeCallback.
    owner.baseVolume = volume;
  }

  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
    // A missing response is passed on as code -1.
    owner.onFault(operation != null ? operation.getStatusCode() : -1, msg);
  }
}
