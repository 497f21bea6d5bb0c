/*
 * Runs a UPnP Play action to resume playback. Success does only the base handling, and failures
 * are ignored, so unlike PlayCallback it neither starts polling nor reports status or faults.
 */
package com.ixravel.castbox.cast;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.avtransport.callback.Play;

class ResumeCallback extends Play {
  final UpnpCastManager owner;

  ResumeCallback(UpnpCastManager owner, Service service) {
    super(service);
    this.owner = owner;
  }

  @Override
  public void success(ActionInvocation invocation) {
    super.success(invocation);
  }

  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
  }
}
