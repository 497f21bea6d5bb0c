package com.batch.android.request;

import android.content.Context;

import com.batch.android.query.QueryType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed request for tracking
 */
public class TrackingRequest extends QueryResult {
	
	/**
	 * Constructor
	 * @param jsonBody
	 * @throws JSONException 
	 */
	public TrackingRequest(Context context, JSONObject jsonBody) throws JSONException {
		// Tracking carries no extra fields; everything is handled by the QueryResult constructor.
		super(context, QueryType.TRACKING, jsonBody);
	}
}
