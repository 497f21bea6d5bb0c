package com.batch.android;

import com.batch.android.request.OfferReference;

import java.util.List;

/**
 * An offer: its reference, with the features, resources and bundle references it unlocks
 */
public final class Offer
{
    private final OfferReference reference;
    private final List<Feature> features;
    private final List<Resource> resources;
    private final List<String> bundleReferences;

    /**
     * The lists are stored as passed, not copied, so changes the caller later makes to them show
     * through this offer.
     */
    public Offer(OfferReference reference, List<Feature> features, List<Resource> resources, List<String> bundleReferences)
    {
        this.reference = reference;
        this.features = features;
        this.resources = resources;
        this.bundleReferences = bundleReferences;
    }
}
