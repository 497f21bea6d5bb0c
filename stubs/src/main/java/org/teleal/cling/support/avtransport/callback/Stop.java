// Stand-in for Cling's Stop callback: stops the renderer.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class Stop extends ActionCallback {

    public Stop(Service service) {
        super(service, new ActionInvocation("Stop").setInput("InstanceID", "0"));
    }

    /** Nothing more to do. */
    @Override
    public void success(ActionInvocation invocation) {
    }
}
