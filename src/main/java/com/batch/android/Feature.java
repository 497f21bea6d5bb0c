package com.batch.android;

/**
 * A feature unlocked by an offer; the bundle reference is null for a top-level feature
 */
public final class Feature
{
    private final String reference;
    private final String bundleReference;
    private final String value;
    private final long ttl;

    /**
     * All fields are final and kept as passed; a null bundleReference means the feature is
     * top-level.
     */
    public Feature(String reference, String bundleReference, String value, long ttl)
    {
        this.reference = reference;
        this.bundleReference = bundleReference;
        this.value = value;
        this.ttl = ttl;
    }
}
