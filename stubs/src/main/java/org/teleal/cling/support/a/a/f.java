// Stand-in for Cling's Stop callback (obfuscated as support.a.a.f): stops the renderer.
package org.teleal.cling.support.a.a;

import org.teleal.cling.b.a_2;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class f extends a_2 {

    public f(Service service) {
        super(service, new ActionInvocation("Stop").setInput("InstanceID", "0"));
    }

    /** success: nothing more to do. */
    @Override
    public void a(ActionInvocation invocation) {
    }
}
