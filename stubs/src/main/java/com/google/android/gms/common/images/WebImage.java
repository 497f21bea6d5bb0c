// Stand-in for Google Play Services' WebImage: the address of an image shown with cast media.
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {

    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}
