package com.ixravel.castbox.cast;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.avtransport.callback.SetAVTransportURI;

/**
 * On success resets the owner's connection and then runs the connect action for the stored device.
 */
class ConnectCallback extends SetAVTransportURI {
  private final Service device;
  final ConnectTask connectTask;

  ConnectCallback(ConnectTask connectTask, Service service, String connectionId, String methodName, Service registry) {
    super(service, connectionId, methodName);
    this.connectTask = connectTask;
    this.device = registry;
  }

  @Override
  public void success(ActionInvocation invocation) {
    connectTask.owner.resetConnection();

    // A null action from createMediaInfoAction would throw NullPointerException here.
    org.teleal.cling.controlpoint.ActionCallback action = connectTask.owner.createMediaInfoAction(device);
    action.setControlPoint(CastManager2.getInstance().getUpnpService().getControlPoint());
    action.run();
  }

  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
    // A missing response is passed on as code -1.
    connectTask.owner.onFault(operation != null ? operation.getStatusCode() : -1, msg);
  }
}
