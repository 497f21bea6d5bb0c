// Stand-in for Cling's ActionInvocation: one call of a UPnP action, with its input and output arguments.
package org.teleal.cling.model.action;

import java.util.HashMap;
import java.util.Map;

public class ActionInvocation {

    private final String action;
    private final Map<String, Object> input = new HashMap<String, Object>();
    private final Map<String, Object> output = new HashMap<String, Object>();

    public ActionInvocation(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public ActionInvocation setInput(String name, Object value) {
        input.put(name, value);
        return this;
    }

    /**
     * Gives the raw stored value, unlike Cling, whose getInput returns an ActionArgumentValue
     * wrapping it.
     */
    public Object getInput(String name) {
        return input.get(name);
    }

    public void setOutput(String name, Object value) {
        output.put(name, value);
    }

    public Object getOutput(String name) {
        return output.get(name);
    }
}
