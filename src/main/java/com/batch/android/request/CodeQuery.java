package com.batch.android.request;

import android.content.Context;

import com.batch.android.CodeErrorInfos;
import com.batch.android.Offer;
import com.batch.android.query.QueryType;
import com.batch.android.util.CodeStatus;
import com.batch.android.util.Condition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link QueryResult} for code query
 * 
 * 
 */
public final class CodeQuery extends QueryResult
{
    /**
     * Status
     */
    private CodeStatus status;
    
    /**
     * Error infos
     */
    private CodeErrorInfos infos;
    
    /**
     * Code
     */
    private String code;
    
    /**
     * Offer reference
     */
    private Offer offer;
    
    /**
     * Conditions which can be all met before any use
     */
    private List<Condition> conditions = new ArrayList<Condition>(0);
    
    /**
     * Constructor
     * 
     * @param c
     * @param json
     * @throws JSONException
     */
    public CodeQuery(Context c, JSONObject json) throws JSONException
    {
        super(c, QueryType.CODE, json);
        
        // A key that is missing and one set to null are both rejected before anything else is
        // read.
        if (!json.has("code") || json.isNull("code")) {
            throw new JSONException("code is missing");
        }
        
        code = json.getString("code");
        // A "status" value that fromValue does not recognize becomes null and is rejected after
        // infos have been parsed; a missing "status" key already throws from getString.
        status = CodeStatus.fromValue(json.getString("status"));
        infos = parseInfos(json);
        
        if (status == null) {
            throw new JSONException("Unable to retrieve status value from json");
        }
        
        // Only CONDITIONAL reads conditions and only SUCCESS reads an offer; for any other status
        // the offer stays null and the conditions stay empty.
        switch (status) {
            case CONDITIONAL:
                readConditions(json);
                break;
            case SUCCESS:
                readOffer(json);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * @param json
     * @throws JSONException
     */
    private void readOffer(JSONObject json) throws JSONException
    {
        offer = parseOffer(json.getJSONObject("offer"));
    }
    
    /**
     * Parse the list of condition to pass and add them to the 'conditions' list
     * 
     * @param json
     * @throws JSONException
     */
    private void readConditions(JSONObject json) throws JSONException
    {
        // Conditions
        // "conds" is required for CONDITIONAL; getJSONArray throws if it is absent.
        conditions.addAll(parseConditions(json.getJSONArray("conds")));
        
    }
    
    /**
     * Get the status of the query
     * 
     * @return
     */
    public CodeStatus getStatus()
    {
        return status;
    }
    
    /**
     * Get error code infos
     * 
     * @return
     */
    public CodeErrorInfos getInfos()
    {
        return infos;
    }
    
    /**
     * Get the completed offer
     * 
     * @return
     */
    public Offer getOffer()
    {
        return offer;
    }
    
    /**
     * Tell if a offer is present. Those cases are failing
     * 
     * @return
     */
    public boolean hasOffer()
    {
        // False whenever the status was not SUCCESS, since only that branch sets the offer.
        return offer != null;
    }
    
    /**
     * Get the conditions which can be all met before any use..
     * 
     * @return
     */
    public List<Condition> getConditions()
    {
        return conditions;
    }
    
    /**
     * Return if the query as conditions we must deal with.
     * 
     * @return
     */
    public boolean hasConditions()
    {
        return !conditions.isEmpty();
    }
}
