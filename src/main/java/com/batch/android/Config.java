package com.batch.android;

/**
 * Batch configuration: the application's API key
 */
public final class Config
{
    /**
     * The API key, sent with every webservice query
     */
    final String apiKey;

    /**
     * Stored as given; post sends it in the X-Batch-Api-Key header.
     */
    public Config(String apiKey)
    {
        this.apiKey = apiKey;
    }
}
