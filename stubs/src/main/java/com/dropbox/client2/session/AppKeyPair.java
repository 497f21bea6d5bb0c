// Stand-in for the old Dropbox SDK's AppKeyPair: the app key and secret, which the stand-in does not check.
package com.dropbox.client2.session;

public class AppKeyPair {

    public AppKeyPair(String key, String secret) {
    }
}
