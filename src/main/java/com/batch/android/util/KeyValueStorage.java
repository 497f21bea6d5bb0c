package com.batch.android.util;

/**
 *	KeyValueStorage
 */
public interface KeyValueStorage {

    /**
     *  Retrieve a value from the storage
     *  @param key
     */
    public String getValue(String key);

    /**
     *  Put a value in the storage
     *  @param key
     *  @param value
     */
    public boolean putValue(String key, String value);

}
