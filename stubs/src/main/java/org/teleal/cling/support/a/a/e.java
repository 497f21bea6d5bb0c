// Stand-in for Cling's SetAVTransportURI callback (obfuscated as support.a.a.e): gives the renderer the URI to play.
package org.teleal.cling.support.a.a;

import org.teleal.cling.b.a_2;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class e extends a_2 {

    public e(Service service, String uri, String metadata) {
        super(service, new ActionInvocation("SetAVTransportURI").setInput("InstanceID", "0").setInput("CurrentURI", uri).setInput("CurrentURIMetaData", metadata));
    }

    /** success: nothing more to do. */
    @Override
    public void a(ActionInvocation invocation) {
    }
}
