package com.batch.android.request;

import android.content.Context;

import com.batch.android.Offer;
import com.batch.android.query.QueryType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link QueryResult} for conditional query
 * 
 * 
 */
public final class ConditionalQuery extends QueryResult
{
    /**
     * Offers
     */
    private List<Offer> offers = new ArrayList<Offer>();
    
    /**
     * Constructor
     * 
     * @param c
     * @param json
     * @throws JSONException
     */
    public ConditionalQuery(Context c, JSONObject json) throws JSONException
    {
        super(c, QueryType.CONDITIONAL, json);
        readOffers(json);
    }
    
    /**
     * Parse the promotions json
     * 
     * @param json
     * @throws JSONException
     */
    private void readOffers(JSONObject json) throws JSONException
    {
        // A missing or null "offers" key leaves an empty list instead of failing.
        if (json.has("offers") && !json.isNull("offers")) {
            offers.addAll(parseOffers(json.getJSONArray("offers")));
        }
    }
    
    /**
     * Get the list of offers
     * 
     * @return list of Offer
     */
    public List<Offer> getOffers()
    {
        return offers;
    }
}
