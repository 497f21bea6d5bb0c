/*
 * Builds the push query for one push token: the id and type from Query, plus the token under "tok"
 * and a notification type under "nty" that is read from preferences each time toJson runs.
 */
package com.batch.android.query;

import android.content.Context;

import com.batch.android.PushNotificationType;
import com.batch.android.util.Logger;
import com.batch.android.util.PreferenceStore;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Query} for push query
 * 
 * 
 */
public class PushQuery extends Query
{
    /**
     * Push token
     */
    private String pushToken;
    
    /**
     * Constructor
     * 
     * @param c
     * @param pushToken Push token
     */
    public PushQuery(Context c, String pushToken)
    {
        super(c, QueryType.PUSH);
        // The token is required, so a null token fails at construction rather than when the JSON
        // is built.
        if (pushToken == null) {
            throw new NullPointerException("pushtoken==null");
        }
        
        this.pushToken = pushToken;
    }
    
    /**
     * Get the notification type
     * 
     * @return
     */
    private int getNotificationType()
    {
        int type = 0;
        try {
            PreferenceStore prefs = PreferenceStore.getInstance(getContext());
            String typeString = prefs.get("push.notiftype");
            // A missing "push.notiftype" preference means every PushNotificationType is enabled,
            // combined into one value by toValue.
            if (typeString == null) {
                type = PushNotificationType.toValue(EnumSet.allOf(PushNotificationType.class));
            } else {
                // The preference is stored as a decimal string; a non-numeric value throws
                // NumberFormatException, which the catch below handles.
                type = Integer.parseInt(typeString);
            }
        } catch (Exception e) {
            // Any failure, including a bad number or a preference store error, falls back to all
            // types instead of failing the query.
            Logger.error("Error while computing notif type", e);
            type = PushNotificationType.toValue(EnumSet.allOf(PushNotificationType.class));
        }
        
        return type;
    }
    
    /**
     * Get the query JSON
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject query = super.toJson();
        query.put("tok", pushToken);
        query.put("nty", getNotificationType());
        
        return query;
    }
}
