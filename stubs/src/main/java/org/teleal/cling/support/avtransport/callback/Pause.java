// Stand-in for Cling's Pause callback: pauses the renderer.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class Pause extends ActionCallback {

    public Pause(Service service) {
        super(service, new ActionInvocation("Pause").setInput("InstanceID", "0"));
    }

    /** Nothing more to do. */
    @Override
    public void success(ActionInvocation invocation) {
    }
}
