/*
 * Holds the identity of one offer: id, reference and token are required, and params is an optional
 * name/value map. QueryResult.parseReference builds instances from offer JSON, and ValidationQuery
 * reads the id and token to send them back.
 */
package com.batch.android.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Promotion reference
 * 
 * Contain its ID and reference.
 */
public final class OfferReference implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * ID
     */
    private String id;

    /**
     * Reference
     */
    private String reference;

    /**
     * Token
     */
    private String token;

    /**
     * Data
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Constructor
     * 
     * @param reference
     * @param id
     */
    protected OfferReference(String id, String reference, String token, Map<String, String> params)
    {
        if (id == null) {
            throw new NullPointerException("id==null");
        }
        if (reference == null) {
            throw new NullPointerException("reference==null");
        }
        if (token == null) {
            throw new NullPointerException("token==null");
        }

        this.id = id;
        this.reference = reference;
        this.token = token;

        // params is copied into this object's own map, so a null argument leaves it empty and
        // later changes to the caller's map are not seen.
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * Get ID
     * 
     * @return
     */
    public String getId()
    {
        return id;
    }

    /**
     * Get token
     * @return
     */
    public String getToken()
    {
        return token;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == null) {
            // A null argument throws NullPointerException rather than returning false, so callers
            // must not compare against null.
            throw new NullPointerException("o==null");
        }

        boolean equal = false;

        if (other instanceof OfferReference) {
            OfferReference otherOffer = (OfferReference) other;

            // Equality uses the reference and token only. For example, two instances with
            // reference "a" and token "t" but different ids or params are equal.
            if (otherOffer.reference.equals(this.reference) && otherOffer.token.equals(this.token)) {
                equal = true;
            }
        }

        return equal;
    }
}
