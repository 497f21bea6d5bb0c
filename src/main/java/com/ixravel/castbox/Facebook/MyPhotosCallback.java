/*
 * Receives the first /me/photos page and passes the session, response and stored list to
 * handleMyPhotosResponse; the session lets the loader check it is still open before requesting the
 * next page.
 */
package com.ixravel.castbox.Facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.List;

class MyPhotosCallback implements Request.Callback {
    final FacebookMediaLoader owner;
    private final Session session;
    private final List mediaList;

    MyPhotosCallback(FacebookMediaLoader loader, Session session, List list) { 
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
