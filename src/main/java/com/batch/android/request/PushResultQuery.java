package com.batch.android.request;

import android.content.Context;

import com.batch.android.query.QueryType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser implementation for push query result
 * 
 */
public class PushResultQuery extends QueryResult
{
    /**
     * Query result for Push.
     * @param context
     * @param json
     * @throws JSONException
     */
    public PushResultQuery(Context context, JSONObject json) throws JSONException
    {
        super(context, QueryType.PUSH, json);
    }
}
