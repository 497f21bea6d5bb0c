// Stand-in for the old Dropbox SDK's DropboxAPI.Entry (obfuscated as d): a file or folder under the Dropbox root.
package com.dropbox.client2;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class d {

    /** bytes */
    public final long a;
    /** isDir */
    public final boolean d;
    /** modified, in the Dropbox date format */
    public final String e;
    /** path from the Dropbox root, starting with "/" */
    public final String g;
    /** mimeType, guessed from the extension; null for folders and unknown types */
    public final String j;
    /** contents, when a folder was listed */
    public List<d> n;

    d(File file, String path) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        d = file.isDirectory();
        a = d ? 0 : file.length();
        e = format.format(new Date(file.lastModified()));
        g = path;
        j = d ? null : URLConnection.guessContentTypeFromName(file.getName());
    }

    /** fileName() */
    public String a() {
        return g.substring(g.lastIndexOf('/') + 1);
    }
}
