package com.ixravel.castbox.cast;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.renderingcontrol.callback.SetVolume;

/**
 * After each successful SetVolume, moves the owner's base volume by the step.
 */
class SetVolumeCallback extends SetVolume {
  private final long step;
  final UpnpCastManager owner;

  /**
   * volume is the absolute target sent to the renderer. step is the offset that produced it and is
   * added to baseVolume only on success.
   */
  SetVolumeCallback(UpnpCastManager owner, Service service, long volume, long step) {
    super(service, volume);
    this.owner = owner;
    this.step = step;
  }

  @Override
  public void success(ActionInvocation invocation) {
    super.success(invocation);
    // For example, a step of 5 moves the volume from 50 to 55.
    owner.baseVolume += step;
  }

  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
    // A missing response is passed on as code -1.
    owner.onFault(operation != null ? operation.getStatusCode() : -1, msg);
  }
}
