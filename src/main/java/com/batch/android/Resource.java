package com.batch.android;

/**
 * A quantity of a resource given by an offer; the bundle reference is null for a top-level resource
 */
public final class Resource
{
    private final String reference;
    private final String bundleReference;
    private final int quantity;

    /**
     * All values are kept as given; a null bundleReference means a top-level resource.
     */
    public Resource(String reference, String bundleReference, int quantity)
    {
        this.reference = reference;
        this.bundleReference = bundleReference;
        this.quantity = quantity;
    }
}
