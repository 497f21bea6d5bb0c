// Stand-in for Cling's Play callback: plays the renderer's transport URI.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class Play extends ActionCallback {

    public Play(Service service) {
        super(service, new ActionInvocation("Play").setInput("InstanceID", "0").setInput("Speed", "1"));
    }

    /** Nothing more to do. */
    @Override
    public void success(ActionInvocation invocation) {
    }
}
