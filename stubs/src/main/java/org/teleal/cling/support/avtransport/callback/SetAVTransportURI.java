// Stand-in for Cling's SetAVTransportURI callback: gives the renderer the URI to play.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {

    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(service, new ActionInvocation("SetAVTransportURI").setInput("InstanceID", "0").setInput("CurrentURI", uri).setInput("CurrentURIMetaData", metadata));
    }

    /** Nothing more to do. */
    @Override
    public void success(ActionInvocation invocation) {
    }
}
