// Stand-in for the Facebook SDK 3.x GraphObject: the JSON object a Graph response carries.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {

    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }

    /** The value of a top-level field, or null when it is missing. */
    public Object getProperty(String name) {
        return json.opt(name);
    }
}
