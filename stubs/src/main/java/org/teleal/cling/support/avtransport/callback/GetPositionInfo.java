// Stand-in for Cling's GetPositionInfo callback: reads the track duration and elapsed time.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.PositionInfo;

public abstract class GetPositionInfo extends ActionCallback {

    public GetPositionInfo(Service service) {
        super(service, new ActionInvocation("GetPositionInfo").setInput("InstanceID", "0"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Keeps only TrackDuration and RelTime; Cling's PositionInfo also gets the track, URI and
        // absolute-time outputs.
        received(invocation, new PositionInfo(
                (String) invocation.getOutput("TrackDuration"), (String) invocation.getOutput("RelTime")));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
