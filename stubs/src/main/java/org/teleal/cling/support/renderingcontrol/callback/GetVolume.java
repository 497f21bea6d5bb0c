// Stand-in for Cling's GetVolume callback: reads the renderer's volume.
package org.teleal.cling.support.renderingcontrol.callback;

import org.teleal.cling.controlpoint.ActionCallback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class GetVolume extends ActionCallback {

    public GetVolume(Service service) {
        super(service, new ActionInvocation("GetVolume").setInput("InstanceID", "0").setInput("Channel", "Master"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Casts CurrentVolume straight to Integer; Cling unwraps an unsigned two-byte UPnP value.
        received(invocation, (Integer) invocation.getOutput("CurrentVolume"));
    }

    /** Volume from 0 to 100. */
    public abstract void received(ActionInvocation invocation, int volume);
}
