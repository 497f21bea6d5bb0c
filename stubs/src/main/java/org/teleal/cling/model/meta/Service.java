// Stand-in for Cling's Service: a service of the stand-in renderer and the actions it offers.
package org.teleal.cling.model.meta;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.types.ServiceType;

import java.util.Arrays;
import java.util.List;

public class Service<D, S> {

    private final RemoteDevice device;
    final ServiceType type;
    private final List<String> actions;

    Service(RemoteDevice device, ServiceType type, String... actions) {
        this.device = device;
        this.type = type;
        this.actions = Arrays.asList(actions);
    }

    /** The action of that name, or null when the service has none. */
    public Object getAction(String name) {
        // Gives the name string, where Cling gives an Action object.
        return actions.contains(name) ? name : null;
    }

    /** Runs an invocation on the device; null on success, else the fault. */
    public String invoke(ActionInvocation invocation) {
        if (getAction(invocation.getAction()) == null) {
            return "No such action: " + invocation.getAction();
        }
        return device.execute(invocation);
    }
}
