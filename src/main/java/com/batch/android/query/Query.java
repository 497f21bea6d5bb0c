/*
 * Base for outgoing queries. Each instance gets a random UUID id at construction and keeps its
 * QueryType and the application context. toJson writes the id and type, and subclasses call it
 * first and then add their own keys. conditionsToJson lets subclasses report each Condition
 * together with whether ConditionChecker finds it met on this device.
 */
package com.batch.android.query;

import android.content.Context;

import com.batch.android.util.Condition;
import com.batch.android.util.ConditionChecker;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query abstract class It handle common
 * 
 */
public abstract class Query
{
    /**
     * Query ID
     */
    private String id;
    
    /**
     * Query Type
     */
    private QueryType type;
    
    /**
     * Context
     */
    private Context context;
    
    /**
     * Get new ID
     * 
     * @return
     */
    private static String generateId()
    {
    		return UUID.randomUUID().toString();
    }
    
    /**
     * Constructor
     * 
     * @param queryType
     */
    public Query(Context c, QueryType queryType)
    {
        if (c == null) {
            throw new NullPointerException("context==null");
        }
        if (queryType == null) {
            throw new NullPointerException("type==null");
        }
        
        // Holding the application context means a query does not keep a passed-in Activity alive.
        context = c.getApplicationContext();
        // A new id is made for each instance, so two queries built with the same arguments still
        // differ.
        id = generateId();
        type = queryType;
    }
    
    /**
     * Convert List<{@link Condition}> to JSONArray
     * 
     * @param conditions
     * @return
     * @throws JSONException
     */
    protected JSONArray conditionsToJson(List<Condition> conditions) throws JSONException
    {
        JSONArray conditionsJson = new JSONArray();
        
        for (Condition cond : conditions) {
            JSONObject conditionJson = new JSONObject();
            
            // Each condition is checked when toJson runs, not when the query is built, so "v"
            // reflects the device state at serialization time.
            boolean result = ConditionChecker.check(cond, getContext());
            
            // "n" carries the condition value, "v" the check result and "t" the type name; an
            // empty list yields an empty array.
            conditionJson.put("n", cond.value);
            conditionJson.put("v", result);
            conditionJson.put("t", cond.type.toString());
            
            conditionsJson.put(conditionJson);
        }
        
        return conditionsJson;
    }
    
    /**
     * To json
     * 
     * @return
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject query = new JSONObject();
        query.put("id", id);
        query.put("type", type.toString());
        return query;
    }
    
    /**
     * Get query id
     * 
     * @return
     */
    public String getId()
    {
        return id;
    }
    
    /**
     * Get type
     * 
     * @return
     */
    public QueryType getType()
    {
        return type;
    }
    
    /**
     * Get Context
     * 
     * @return
     */
    protected Context getContext() 
    {
    		return context;
    }
}
