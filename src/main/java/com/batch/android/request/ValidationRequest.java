/*
 * Parses a validation response into offers and token lists; each entry of the toks array holds a
 * token and, if it matched, an offer. Matched tokens and their offers are appended together, so
 * index i of validTokens pairs with index i of offers. Tokens without an offer go to
 * unmatchedTokens.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.Offer;
import com.batch.android.query.QueryType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed request for validation
 */
public final class ValidationRequest extends QueryResult {
	
	/**
	 * List of referenced offers
	 */
	private List<Offer> offers;
	
	/**
	 * List of validated tokens
	 */
	private List<String> validTokens;
	
	/**
	 * List of present unmatched tokens
	 */
	private List<String> unmatchedTokens;
	
	/**
	 * Constructor
	 * @param jsonBody
	 * @throws JSONException 
	 */
	public ValidationRequest(Context context, JSONObject jsonBody) throws JSONException {
		super(context, QueryType.VALIDATION, jsonBody);
		
		offers = new ArrayList<Offer>();
		validTokens = new ArrayList<String>();
		unmatchedTokens = new ArrayList<String>();
		
		//Parsing every API's message
		readTokens(jsonBody);
	}
	
	/**
	 * Parsing tokens
	 * @param jsonBody
	 * @throws JSONException 
	 */
	private void readTokens(JSONObject jsonBody) throws JSONException {
		// A missing or null toks array fails the whole parse, while an empty array is accepted and
		// leaves every list empty.
		if (jsonBody.has("toks") && !jsonBody.isNull("toks")) {
			
			JSONArray tokensArray = jsonBody.getJSONArray("toks");
			for (int i = 0; i < tokensArray.length(); i++) {
				JSONObject tokenObject = tokensArray.getJSONObject(i);
				
				// A single entry without a tok stops parsing with an exception, so no partial
				// result is returned.
				if( !tokenObject.has("tok") || tokenObject.isNull("tok")) {
					throw new JSONException("Missing tok in validation response");
				}
				
				String token = tokenObject.getString("tok");
				if (tokenObject.has("offer") && !tokenObject.isNull("offer")) {
					validTokens.add(token);
					offers.add(parseOffer(tokenObject.getJSONObject("offer")));
				}
				else{
					unmatchedTokens.add(token);
				}
			}
		}
		else{
			throw new JSONException("No tokens provided for a validation query");
		}
	}
	
	/**
	 * Get the offers
	 * @return
	 */
	public List<Offer> getOffers() {
		return offers;
	}
}
