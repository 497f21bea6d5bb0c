/*
 * Receives the first /me/videos page and hands its graph object to parseVideoPage with the session
 * and list. A null graph object is passed through, and parseVideoPage then does nothing, so the
 * listener is not called.
 */
package com.ixravel.castbox.Facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.util.List;

class MyVideosCallback implements Request.Callback {
    final FacebookMediaLoader owner;
    private final Session session;
    private final List mediaList;

    MyVideosCallback(FacebookMediaLoader loader, Session session, List list) { 
        owner = loader;
        this.session = session;
        this.mediaList = list;
    }

    @Override
    public void onCompleted(Response response) {
        if (response != null) {
            final GraphObject go = response.getGraphObject();
            owner.parseVideoPage(session, response, go, mediaList);
        }
    }
}
