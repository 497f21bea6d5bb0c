package com.batch.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ISO-8601 formatting of dates sent to the server
 */
public final class DateFormatter
{
    public static String format(Date date)
    {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; the zone is the
        // device's default.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date);
    }
}
