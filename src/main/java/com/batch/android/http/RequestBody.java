package com.batch.android.http;

/**
 * A client body, optionally complete HTTP request (for POST, PUT and others)
 * 
 */
public interface RequestBody<T>
{
    /**
     * Get the internal representation of the body <br/>
     * 
     * @return
     */
    public T getContent();

    /**
     * Get the byte array representation of the body <br/>
     * 
     * @return
     */
    public byte[] toBytes();
    /**
     * Get the body content type <br/>
     * 
     * @return
     */
    public String getContentType();
}
