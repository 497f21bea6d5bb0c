package com.batch.android.request;

import android.content.Context;

import com.batch.android.CodeErrorInfos;
import com.batch.android.Offer;
import com.batch.android.query.QueryType;
import com.batch.android.util.CodeStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link QueryResult} for code query
 * 
 * 
 */
public final class ConditionalCodeQuery extends QueryResult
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
     * Constructor
     * 
     * @param c
     * @param json
     * @throws JSONException
     */
    public ConditionalCodeQuery(Context c, JSONObject json) throws JSONException
    {
        super(c, QueryType.CONDITIONAL_CODE, json);
        
        if (!json.has("code") || json.isNull("code")) {
            throw new JSONException("code is missing");
        }
        
        code = json.getString("code");
        status = CodeStatus.fromValue(json.getString("status"));
        infos = parseInfos(json);
        
        if (status == null) {
            throw new JSONException("Unable to retrieve status value from json");
        }
        
        // Unlike CodeQuery, a CONDITIONAL status reads no conditions here; only SUCCESS parses an
        // offer.
        switch (status) {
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
     * Tell if a offer is present. Those cases are failing
     * 
     * @return
     */
    public boolean hasOffer()
    {
        return offer != null;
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
}
