package com.batch.android.request;

import android.content.Context;

import com.batch.android.CodeErrorInfoType;
import com.batch.android.CodeErrorInfos;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.batch.android.query.QueryType;
import com.batch.android.util.Condition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract class for all request result
 * 
 */
public abstract class QueryResult
{
    /**
     * App context
     */
    private Context appContext;
    
    /**
     * Query ID
     */
    private String queryId;
    
    /**
     * Query Type
     */
    private QueryType queryType;
    
    /**
     * Constructor
     * 
     * @param context Any kind of context
     * @param queryType
     * @param queryID
     */
    public QueryResult(Context context, QueryType queryType, String queryID)
    {
        if (context == null) {
            throw new NullPointerException("context==null");
        }
        if (queryID == null) {
            throw new NullPointerException("queryID==null");
        }
        if (queryType == null) {
            throw new NullPointerException("queryType==null");
        }
        
        appContext = context.getApplicationContext();
        queryId = queryID;
        this.queryType = queryType;
    }
    
    /**
     * Constructor
     * 
     * @param context Any kind of context
     * @param queryType
     * @param json
     */
    public QueryResult(Context context, QueryType queryType, JSONObject json) throws JSONException
    {
        // "id" is required; a missing key throws JSONException from getString before the null
        // checks run.
        this(context, queryType, json.getString("id"));
    }
    
    /**
     * Parse a Feature object from the given JSONObject
     * 
     * @param featureJson
     * @return Feature
     * @throws JSONException
     */
    private Feature parseFeature(JSONObject featureJson, String bundleReference) throws JSONException
    {
        String ref = featureJson.getString("r");
        String value = null;
        if (featureJson.has("val") && !featureJson.isNull("val")) {
            value = featureJson.getString("val");
        }
        // Missing or null "val" gives a null value and missing or null "ttl" gives 0. The second
        // argument is the bundle reference, or null for top-level features.
        long ttl = 0;
        if (featureJson.has("ttl") && !featureJson.isNull("ttl")) {
            ttl = featureJson.getLong("ttl");
        }
        
        return new Feature(ref, bundleReference, value, ttl);
    }

    /**
     * Parse a JSONArray into a List<Ressource>
     * 
     * @param ressourcesArray Must be non null
     * @param bundleReference
     * @return List of ressource
     */
    private List<Resource> parseResourceArray(JSONArray ressourcesArray, String bundleReference)
        throws JSONException
    {
        if (ressourcesArray == null) {
            throw new NullPointerException("ressourcesArray==null");
        }

        List<Resource> resources;

        if (ressourcesArray.length() == 0) {
            resources = new ArrayList<Resource>(0);
        } else {
            resources = new ArrayList<Resource>(ressourcesArray.length());

            for (int i = 0; i < ressourcesArray.length(); i++) {
                resources.add(parseResource(ressourcesArray.getJSONObject(i), bundleReference));
            }
        }

        return resources;
    }
    
    /**
     * Parse a JSONObject into a Ressource
     * @param resourceJson
     * @return Resource
     * @throws JSONException
     */
    private Resource parseResource(JSONObject resourceJson, String bundleReference) throws JSONException
    {
        String ref = resourceJson.getString("r");
        // "val" must be present and an integer; a missing value throws, unlike features, where it
        // is optional.
        int value = resourceJson.getInt("val");

        return new Resource(ref, bundleReference, value);
    }

    /**
     * Parse a JSON array of feature list
     * @param featureArray Must not be null
     * @throws JSONException
     */
    private List<Feature> parseFeatureArray(JSONArray featureArray, String bundleReference) throws JSONException
    {
        if(featureArray == null) {
            throw new NullPointerException("Null featureArray");
        }
        
        List<Feature> features;

        if (featureArray.length() == 0) {
            features = new ArrayList<Feature>(0);
        } else {
            features = new ArrayList<Feature>(featureArray.length());

            for (int i = 0; i < featureArray.length(); i++) {
                features.add(parseFeature(featureArray.getJSONObject(i), bundleReference));
            }
        }

        return features;
    }

    /**
     * Parse the Promotion reference json object
     */
    private OfferReference parseReference(JSONObject offerJson) throws JSONException
    {
        String id = offerJson.getString("id");
        String reference = offerJson.getString("r");
        Map<String, String> dataMap = new HashMap<String, String>();

        // "data" is optional; when present it is a list of objects with "n" and "v", flattened
        // into a map in which a later duplicate name overwrites an earlier one.
        if (offerJson.has("data") && !offerJson.isNull("data")) {
            dataMap.putAll(parseDataMap(offerJson.getJSONArray("data")));
        }

        String token = offerJson.getString("tok");
        
        return new OfferReference(id, reference, token, dataMap);
    }

    /**
     * Parse the resources of a {@link JSONObject} which represents a bundle
     * 
     * @param json
     * @return
     * @throws JSONException 
     */
    private List<Resource> parseBundleResources(JSONObject json) throws JSONException
    {
        List<Resource> resources = null;
        // Ressources
        JSONArray ressourcesArray = null;
        // A bundle without "res" returns null rather than an empty list, so callers must check for
        // null. Each resource is tagged with the bundle's "r".
        if (json.has("res") && !json.isNull("res")) {
            ressourcesArray = json.getJSONArray("res");
        }

        if (ressourcesArray != null) {
            String bundleReference = json.getString("r");
            resources = parseResourceArray(ressourcesArray, bundleReference);
        }
        
        return resources;
    }
    
    /**
     * Parse the features of a {@link JSONObject} which represents a bundle
     * 
     * @param json
     * @return
     * @throws JSONException 
     */
    private List<Feature> parseBundleFeatures(JSONObject json) throws JSONException
    {
        List<Feature> features = null;
        
        // Features
        JSONArray featAccessArray = null;
        // A bundle without "feat" gives null, not an empty list; callers skip it.
        if (json.has("feat") && !json.isNull("feat")) {
            featAccessArray = json.getJSONArray("feat");
        }
        if (featAccessArray != null) {
            String bundleReference = json.getString("r");
            features = parseFeatureArray(featAccessArray, bundleReference);
        }
        
        return features;
    }
    
    /**
     * Parse a JSONArray into a Map of data
     * 
     * @param array Can't be null but can be empty
     */
    private static Map<String, String> parseDataMap(JSONArray array) throws JSONException
    {
        Map<String, String> data = new HashMap<String, String>();

        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject dataItem = array.getJSONObject(i);
                data.put(dataItem.getString("n"), dataItem.getString("v"));
            }
        }

        return data;
    }
    
    /**
     * From a JSONObject, parse an offer ( feature, ressource )
     * @param offerJson
     * @return
     * @throws JSONException 
     */
    protected Offer parseOffer(JSONObject offerJson) throws JSONException
    {
        OfferReference reference = parseReference(offerJson);
        
        // Top-level "feat" and "res" are required, unlike the optional arrays in a bundle; those
        // parse with a null bundle reference, and bundle items are then added to these same lists.
        List<Feature> features = parseFeatureList(offerJson.getJSONArray("feat"));
        List<Resource> resources = parseResourceList(offerJson.getJSONArray("res"));
        
        List<String> bundleReferences = new ArrayList<String>();
        
        JSONArray bundleJsonArray;
        
        if (offerJson.has("bundles") && !offerJson.isNull("bundles")) {
            bundleJsonArray = offerJson.getJSONArray("bundles");
            
            for (int i = 0; i < bundleJsonArray.length(); i++) {
                JSONObject bundleJson = bundleJsonArray.getJSONObject(i);
                
                // Check for a minimum bundle data
                if (!bundleJson.has("r") || bundleJson.isNull("r")) {
                    // Bundles must carry "r", because it tags every feature and resource of that
                    // bundle and is kept in bundleReferences.
                    throw new JSONException("Missing r(reference) propertie for bundle");
                }
                
                bundleReferences.add(bundleJson.getString("r"));
                
                List<Feature> bundleFeatures = parseBundleFeatures(bundleJson);
                if (bundleFeatures != null) {
                    features.addAll(bundleFeatures);
                }
                
                List<Resource> bundleResources = parseBundleResources(bundleJson);
                if (bundleResources != null) {
                    resources.addAll(bundleResources);
                }
                
            }
        }
    
        return new Offer(reference, features, resources, bundleReferences);
    }
    
    /**
     * Parse JSONArray into a list of condition
     * Does NOT check if condition is valid
     * 
     * @param json Can't be null but can be empty
     * @return
     * @throws JSONException
     */
    protected List<Condition> parseConditions(JSONArray json) throws JSONException
    {
        if (json == null) {
            throw new NullPointerException("Null json");
        }
        
        List<Condition> conditions = new ArrayList<Condition>(json.length());
        
        for (int i = 0; i < json.length(); i++) {
            JSONObject conditionJson = json.getJSONObject(i);
            
            // An unknown "t" is not rejected here; whatever fromValue returns is stored without
            // any check.
            conditions.add(new Condition(Condition.ConditionType.fromValue(conditionJson.getString("t")), conditionJson.getString("v")));
        }
        
        return conditions;
    }
    
    /**
     * Try to parse the "infos" structure
     * 
     * @param json
     * @throws JSONException
     */
    protected CodeErrorInfos parseInfos(JSONObject json) throws JSONException
    {
        CodeErrorInfos infos = null;
        
        // Condition Generic
        if (json.has("infos") && !json.isNull("infos")) {
            
            JSONObject infosJson = json.getJSONObject("infos");
            
            // An infos type that is not recognized throws, and this fails the whole result;
            // missing "conds" leaves the conditions null, not empty.
            CodeErrorInfoType error = CodeErrorInfoType.fromValue(infosJson.getString("type"));
            
            if (error == null) {
                throw new JSONException("Unknown infos type : " + infosJson.getString("type"));
            }
            
            List<Condition> conditions = null;
            
            if (infosJson.has("conds") && !infosJson.isNull("conds")) {
                conditions = parseConditions(infosJson.getJSONArray("conds"));
            }
            
            infos = new CodeErrorInfos(error, conditions);
        }
        
        return infos;
    }
    
    /**
     * Parse JSONArray as a list of {@link Offer}
     * 
     * @param json Must not be null
     * @return
     * @throws JSONException
     */
    protected List<Offer> parseOffers(JSONArray json) throws JSONException
    {
        if (json == null) {
            throw new NullPointerException("Null promotionArray");
        }
        
        List<Offer> promotions;
        
        // Any failing element throws, so one bad offer rejects the whole array.
        if (json.length() <= 0) {
            promotions = new ArrayList<Offer>(0);
        } else {
            promotions = new ArrayList<Offer>(json.length());
            
            for (int i = 0; i < json.length(); i++) {
                promotions.add(parseOffer(json.getJSONObject(i)));
            }
        }
        
        return promotions;
    }
    
    /**
     * Parse a JSONArray into a list of Ressource
     * 
     * @param json Must be non null
     * @return List of ressource
     */
    protected List<Resource> parseResourceList(JSONArray json) throws JSONException
    {
        return parseResourceArray(json, null);
    }
    
    /**
     * Parse a JSON array of feature list
     * 
     * @param array Must not be null
     * @throws JSONException
     */
    protected List<Feature> parseFeatureList(JSONArray array) throws JSONException
    {
        return parseFeatureArray(array, null);
    }
    
    /**
     * Get the Query type
     * 
     * @return
     */
    public QueryType getQueryType()
    {
        return queryType;
    }
}
