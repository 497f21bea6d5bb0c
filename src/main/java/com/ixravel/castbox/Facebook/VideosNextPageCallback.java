/*
 * Receives later /me/videos pages and routes them through parseVideoPage just like the first page;
 * the session it carries is checked there again before the chain asks for another page.
 */
package com.ixravel.castbox.Facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.util.List;

class VideosNextPageCallback implements Request.Callback {
    final FacebookMediaLoader owner;
    private final Session session;
    private final List mediaList;

    VideosNextPageCallback(FacebookMediaLoader loader, Session session, List list) { 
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
