package com.batch.android.query;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Query} for start query
 * 
 * 'push' tells whether a Push was clicked
 * 'pushId' is only sent when a Push was clicked and its ID is known
 */
public final class StartQuery extends Query
{
    /**
     * Push
     */
    private boolean push;
    
    /**
     * Push ID
     */
    private String pushId;
    
    /**
     * Constructor
     *
     * @param context
     * @param push Whether push was clicked at start up or not
     * @param pushId Push ID if push was clicked 
     */
    public StartQuery(Context context, boolean push, String pushId)
    {
        super(context, QueryType.START);
        this.push = push;
        this.pushId = pushId;
    }
    
    /**
     * Get the start JSON
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject query = super.toJson();
        query.put("push", push);
        // "push" is always sent. "pushId" is added only when a push was clicked and the ID is
        // neither null nor empty, so an ID passed with push false is ignored.
        if (push && pushId != null && !pushId.isEmpty()) {
            query.put("pushId", pushId);
        }
        return query;
    }
}
