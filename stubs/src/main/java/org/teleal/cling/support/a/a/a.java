// Stand-in for Cling's GetPositionInfo callback (obfuscated as support.a.a.a): reads the track duration and elapsed time.
package org.teleal.cling.support.a.a;

import org.teleal.cling.b.a_2;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class a extends a_2 {

    public a(Service service) {
        super(service, new ActionInvocation("GetPositionInfo").setInput("InstanceID", "0"));
    }

    @Override
    public void a(ActionInvocation invocation) {
        a(invocation, new org.teleal.cling.support.model.c(
                (String) invocation.getOutput("TrackDuration"), (String) invocation.getOutput("RelTime")));
    }

    /** received */
    public abstract void a(ActionInvocation invocation, org.teleal.cling.support.model.c positionInfo);
}
