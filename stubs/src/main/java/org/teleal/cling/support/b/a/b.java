// Stand-in for Cling's SetVolume callback (obfuscated as support.b.a.b): sets the renderer's volume.
package org.teleal.cling.support.b.a;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class b extends org.teleal.cling.b.a_2 {

    public b(Service service, long volume) {
        super(service, new ActionInvocation("SetVolume").setInput("InstanceID", "0").setInput("Channel", "Master")
                .setInput("DesiredVolume", volume));
    }

    /** success: nothing more to do. */
    @Override
    public void a(ActionInvocation invocation) {
    }
}
