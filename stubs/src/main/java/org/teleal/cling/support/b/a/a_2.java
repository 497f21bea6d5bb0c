// Stand-in for Cling's GetVolume callback (obfuscated as support.b.a.a_2): reads the renderer's volume.
package org.teleal.cling.support.b.a;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class a_2 extends org.teleal.cling.b.a_2 {

    public a_2(Service service) {
        super(service, new ActionInvocation("GetVolume").setInput("InstanceID", "0").setInput("Channel", "Master"));
    }

    @Override
    public void a(ActionInvocation invocation) {
        a(invocation, (Integer) invocation.getOutput("CurrentVolume"));
    }

    /** received, volume 0 to 100 */
    public abstract void a(ActionInvocation invocation, int volume);
}
