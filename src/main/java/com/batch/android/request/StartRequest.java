package com.batch.android.request;

import android.content.Context;

import com.batch.android.Offer;
import com.batch.android.query.QueryType;
import com.batch.android.util.Condition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed request for start
 */
public final class StartRequest extends QueryResult {
	
	/**
	 * List of referenced conditions
	 */
	private List<Condition> conditions;
	
	/**
	 * List of referenced offers
	 */
	private List<Offer> offers;
	
	/**
	 * Constructor
	 * @param jsonBody
	 * @throws JSONException 
	 */
	public StartRequest(Context context, JSONObject jsonBody) throws JSONException {
		// The super constructor runs before the lists below exist, so anything it calls must not
		// touch conditions or offers.
		super(context, QueryType.START, jsonBody);
		
		// Both lists are always created, even when the body has neither key, so hasConditions and
		// hasOffers never see null.
		conditions = new ArrayList<Condition>();
		offers = new ArrayList<Offer>();
		
		//Parsing every API's message
		readOffers(jsonBody);
		// Offers are parsed before conditions; a JSONException from either aborts construction
		// with no partial object.
		readConditions(jsonBody);
	}
	
	/**
	 * Parsing offers
	 * @param jsonBody
	 * @throws JSONException 
	 */
	private void readOffers(JSONObject jsonBody) throws JSONException {
		// A missing key and an explicit JSON null are both treated as no offers, leaving the list
		// empty.
		if (jsonBody.has("offers") && !jsonBody.isNull("offers")) {
			offers.addAll(parseOffers(jsonBody.getJSONArray("offers")));
		}
	}
	
	/**
	 * Parsing conditions
	 * @param jsonBody
	 * @throws JSONException 
	 */
	private void readConditions(JSONObject jsonBody) throws JSONException {
		if (jsonBody.has("conds") && !jsonBody.isNull("conds")) {
			List<Condition> conds = parseConditions(jsonBody.getJSONArray("conds"));
			// A null or empty result from parseConditions leaves the list untouched.
			if (conds != null && conds.size() > 0) {
				conditions.addAll(conds);
			}
		}
	}
	
	/**
	 * Check if the response has conditions
	 * @return
	 */
	public boolean hasConditions() {
		return !conditions.isEmpty();
	}
	
	/**
	 * Get the conditions
	 * @return
	 */
	public List<Condition> getConditions() {
		// The live list is returned, so callers' changes are visible here.
		return conditions;
	}
	
	/**
	 * Check if the response has offers
	 * @return
	 */
	public boolean hasOffers() {
		return !offers.isEmpty();
	}
	
	/**
	 * Get the offers
	 * @return
	 */
	public List<Offer> getOffers() {
		return offers;
	}
}
