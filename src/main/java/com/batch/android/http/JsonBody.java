package com.batch.android.http;

import com.batch.android.util.Utf8Encoder;

import org.json.JSONObject;

/**
 * {@link RequestBody} specialized for JSON body
 * 
 */
public class JsonBody implements RequestBody
{
    /**
     * Default constructor
     */
    public JsonBody()
    {
        this(new JSONObject());
    }
    
    /**
     * Construct a JSON body with the given {@link JSONObject}
     * @param jsonObject
     */
    public JsonBody(JSONObject jsonObject)
    {
        // A null object is rejected here, so toBytes and getJson never see a null body; the
        // default constructor supplies an empty object instead.
        if (jsonObject == null) {
            throw new NullPointerException("Null data");
        }
        
        json = jsonObject;
    }
    
    /**
     * Content
     */
    private JSONObject json;
    
    @Override
    public byte[] toBytes()
    {
        // The body is serialized anew on every call, so later changes to the object returned by
        // getJson appear in the bytes.
        return Utf8Encoder.encode(json.toString());
    }
    
    @Override
    public String getContentType()
    {
        return "application/json";
    }
    
    /**
     * Get json object
     * 
     * @return
     */
    public JSONObject getJson()
    {
        return json;
    }
    
    @Override
    public Object getContent()
    {
        return getJson();
    }
}
