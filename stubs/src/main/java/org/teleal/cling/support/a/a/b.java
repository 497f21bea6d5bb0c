// Stand-in for Cling's Pause callback (obfuscated as support.a.a.b): pauses the renderer.
package org.teleal.cling.support.a.a;

import org.teleal.cling.b.a_2;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class b extends a_2 {

    public b(Service service) {
        super(service, new ActionInvocation("Pause").setInput("InstanceID", "0"));
    }

    /** success: nothing more to do. */
    @Override
    public void a(ActionInvocation invocation) {
    }
}
