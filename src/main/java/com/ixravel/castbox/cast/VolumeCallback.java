package com.ixravel.castbox.cast;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

/**
 * Leaves success handling to the base class and ignores every failure.
 */
class VolumeCallback extends org.teleal.cling.support.a.a.c {
  final CastManager2 owner;

  VolumeCallback(CastManager2 owner, Service device) {
    super(device);
    this.owner = owner;
  }

  @Override
  public void a(ActionInvocation invocation) {
    super.a(invocation);
  }

  @Override
  public void a(ActionInvocation invocation, UpnpResponse operation, String msg) {
  }
}
