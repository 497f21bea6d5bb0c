// Stand-in for Cling's Seek callback: moves the renderer to a target time.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.SeekMode;

public abstract class Seek extends ActionCallback {

    public Seek(Service service, SeekMode unit, String target) {
        super(service, new ActionInvocation("Seek").setInput("InstanceID", "0").setInput("Unit", unit.name()).setInput("Target", target));
    }

    /** Nothing more to do. */
    @Override
    public void success(ActionInvocation invocation) {
    }
}
