package com.batch.android.request;

import android.content.Context;

import com.batch.android.Feature;
import com.batch.android.Resource;
import com.batch.android.query.QueryType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link QueryResult} for restore query
 * 
 * 
 */
public final class RestoreQuery extends QueryResult
{
    /**
     * Features
     */
    private List<Feature> features = new ArrayList<Feature>();
    
    /**
     * Resources
     */
    private List<Resource> resources = new ArrayList<Resource>();
    
    /**
     * Constructor
     * 
     * @param c
     * @param json
     * @throws JSONException
     */
    public RestoreQuery(Context c, JSONObject json) throws JSONException
    {
        super(c, QueryType.RESTORE, json);
        
        readFeaturesAndResources(json);
    }
    
    /**
     * Parse json to fill data
     * 
     * @param json
     * @throws JSONException
     */
    private void readFeaturesAndResources(JSONObject json) throws JSONException
    {
        
        // Feature
        // Both "feat" and "res" are optional; when absent, the lists stay empty. Items here carry
        // a null bundle reference.
        if (json.has("feat") && !json.isNull("feat")) {
            
            features.addAll(parseFeatureList(json.getJSONArray("feat")));
        }
        
        // Ressources
        if (json.has("res") && !json.isNull("res")) {
            resources.addAll(parseResourceList(json.getJSONArray("res")));
        }
    }
    
    /**
     * Get the restored features
     * 
     * @return list of Feature
     */
    public List<Feature> getFeatures()
    {
        return features;
    }
    
    /**
     * Get the restored resources
     * 
     * @return list of Resource
     */
    public List<Resource> getResources()
    {
        return resources;
    }
}
