// Stand-in for Cling's SetVolume callback: sets the renderer's volume.
package org.teleal.cling.support.renderingcontrol.callback;

import org.teleal.cling.controlpoint.ActionCallback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class SetVolume extends ActionCallback {

    public SetVolume(Service service, long volume) {
        super(service, new ActionInvocation("SetVolume").setInput("InstanceID", "0").setInput("Channel", "Master")
                .setInput("DesiredVolume", volume));
    }

    /** Nothing more to do. */
    @Override
    public void success(ActionInvocation invocation) {
    }
}
