/*
 * Builds the validation query, which lists offers by id and token under "valid", with one JSON
 * object per OfferReference in the order given.
 */
package com.batch.android.query;

import android.content.Context;

import com.batch.android.request.OfferReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Query} for validation query
 * 
 */
public final class ValidationQuery extends Query
{
    /**
     * Offer to validate
     */
    private List<OfferReference> promotions = new ArrayList<OfferReference>();
    
    /**
     * @param c
     * @param promotions Non null nor empty list
     */
    public ValidationQuery(Context c, List<OfferReference> promotions)
    {
        super(c, QueryType.VALIDATION);
        // Null or empty input throws NullPointerException, so "valid" always has at least one
        // entry.
        if (promotions == null || promotions.isEmpty()) {
            throw new NullPointerException("promotions==null or is empty");
        }
        // The references are copied into this query's own list, so later changes to the caller's
        // list do not affect it.
        this.promotions.addAll(promotions);
    }
    
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject validation = super.toJson();
        JSONArray ids = new JSONArray();
        
        for (OfferReference offer : this.promotions) {
            JSONObject item = new JSONObject();
            // Only "offId" and "tok" are sent; the reference string and params of an
            // OfferReference are not part of this request.
            item.put("offId", offer.getId());
            item.put("tok", offer.getToken());
            ids.put(item);
        }
        validation.put("valid", ids);
        
        return validation;
    }
}
