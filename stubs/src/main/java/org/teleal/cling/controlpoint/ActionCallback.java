// Stand-in for Cling's ActionCallback: one UPnP action on a service of the stand-in renderer, with its success or failure.
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public abstract class ActionCallback implements Runnable {

    protected final Service service;
    protected final ActionInvocation invocation;
    private ControlPoint controlPoint;

    protected ActionCallback(Service service, ActionInvocation invocation) {
        this.service = service;
        this.invocation = invocation;
    }

    /** The control point the action goes through. */
    public void setControlPoint(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    /** Runs the action on the renderer, on this thread, then calls success or failure (status 500). */
    @Override
    public void run() {
        String fault = service.invoke(invocation);
        if (fault == null) {
            success(invocation);
        } else {
            // Always status 500 here; Cling passes the renderer's actual response.
            failure(invocation, new UpnpResponse(500), fault);
        }
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse response, String message);
}
