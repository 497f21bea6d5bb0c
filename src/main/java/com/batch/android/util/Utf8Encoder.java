/*
 * Encodes a string to UTF-8 bytes; a null string throws NullPointerException.
 */
package com.batch.android.util;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 encoding of strings
 */
public final class Utf8Encoder
{
    public static byte[] encode(String string)
    {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
