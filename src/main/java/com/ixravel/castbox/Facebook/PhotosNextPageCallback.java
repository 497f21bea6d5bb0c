/*
 * Receives later /me/photos pages and sends them through the same handleMyPhotosResponse path as
 * the first page, so each page can chain another request until no next link remains.
 */
package com.ixravel.castbox.Facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.List;

class PhotosNextPageCallback implements Request.Callback {
    final FacebookMediaLoader owner;
    private final Session session;
    private final List mediaList;

    PhotosNextPageCallback(FacebookMediaLoader loader, Session session, List list) { 
        owner = loader;
        this.session = session;
        this.mediaList = list;
    }

    @Override
    public void onCompleted(Response response) {
        if (response != null) {
            owner.handleMyPhotosResponse(session, response, mediaList);
        }
    }
}
