package com.ixravel.castbox.cast;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.avtransport.callback.SetAVTransportURI;

/**
 * On success resets the owner's connection and then runs the play action on the stored service.
 */
class SetUriCallback extends SetAVTransportURI {
  private final Service playService;
  final SetUriTask uriTask;

  /**
   * service receives the URI and playService receives Play. SetUriTask passes the same service for
   * both.
   */
  SetUriCallback(SetUriTask uriTask, Service service, String uri, String metadata, Service playService) {
    super(service, uri, metadata);
    this.uriTask = uriTask;
    this.playService = playService;
  }

  @Override
  public void success(ActionInvocation invocation) {
    // The reset runs before Play, so seekOffset, lastPosition and the delay start time refer to
    // the new URI.
    uriTask.owner.resetConnection();

    // A null action from createPlayAction would throw NullPointerException here.
    ActionCallback action = uriTask.owner.createPlayAction(playService);
    action.setControlPoint(UpnpCastManager.getInstance().getUpnpService().getControlPoint());
    // Play runs synchronously on the thread that delivered this success.
    action.run();
  }

  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
    // A missing response is passed on as code -1.
    uriTask.owner.onFault(operation != null ? operation.getStatusCode() : -1, msg);
  }
}
