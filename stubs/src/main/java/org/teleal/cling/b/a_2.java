// Stand-in for Cling's ActionCallback (obfuscated as b.a_2): one UPnP action on a service of the stand-in renderer, with its success or failure.
package org.teleal.cling.b;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public abstract class a_2 implements Runnable {

    protected final Service service;
    protected final ActionInvocation invocation;
    private ControlPoint controlPoint;

    protected a_2(Service service, ActionInvocation invocation) {
        this.service = service;
        this.invocation = invocation;
    }

    /** setControlPoint: the control point the action goes through. */
    public void a(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    /** Runs the action on the renderer, on this thread, then calls success or failure (status 500). */
    @Override
    public void run() {
        String fault = service.invoke(invocation);
        if (fault == null) {
            a(invocation);
        } else {
            a(invocation, new UpnpResponse(500), fault);
        }
    }

    /** success */
    public abstract void a(ActionInvocation invocation);

    /** failure */
    public abstract void a(ActionInvocation invocation, UpnpResponse response, String message);
}
