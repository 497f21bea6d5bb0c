// Stand-in for Cling's Play callback (obfuscated as support.a.a.c): plays the renderer's transport URI.
package org.teleal.cling.support.a.a;

import org.teleal.cling.b.a_2;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class c extends a_2 {

    public c(Service service) {
        super(service, new ActionInvocation("Play").setInput("InstanceID", "0").setInput("Speed", "1"));
    }

    /** success: nothing more to do. */
    @Override
    public void a(ActionInvocation invocation) {
    }
}
