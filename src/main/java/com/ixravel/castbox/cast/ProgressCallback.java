package com.ixravel.castbox.cast;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

/**
 * Copies the volume GetVolume reports into the owner's base volume.
 */
class ProgressCallback extends org.teleal.cling.support.b.a.a_2 {
  final CastManager2 owner;

  ProgressCallback(CastManager2 owner, Service device) {
    super(device);
    this.owner = owner;
  }

  @Override
  public void a(ActionInvocation invocation, int progress) {
    // Replaces the volume instead of adding to it, unlike PositionCallback.
    owner.baseVolume = progress;
  }

  @Override
  public void a(ActionInvocation invocation, UpnpResponse operation, String msg) {
    // A missing response is passed on as code -1.
    owner.onFault(operation != null ? operation.b() : -1, msg);
  }
}
