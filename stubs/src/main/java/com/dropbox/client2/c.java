// Stand-in for the old Dropbox SDK's DropboxLink (obfuscated as c): a link to a file's content.
package com.dropbox.client2;

public class c {

    /** url */
    public final String a;

    c(String url) {
        a = url;
    }
}
