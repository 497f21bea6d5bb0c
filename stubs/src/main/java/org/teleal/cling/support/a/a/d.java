// Stand-in for Cling's Seek callback (obfuscated as support.a.a.d): moves the renderer to a target time.
package org.teleal.cling.support.a.a;

import org.teleal.cling.b.a_2;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.SeekMode;

public abstract class d extends a_2 {

    public d(Service service, SeekMode unit, String target) {
        super(service, new ActionInvocation("Seek").setInput("InstanceID", "0").setInput("Unit", unit.name()).setInput("Target", target));
    }

    /** success: nothing more to do. */
    @Override
    public void a(ActionInvocation invocation) {
    }
}
