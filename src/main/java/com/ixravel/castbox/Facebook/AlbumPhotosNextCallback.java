/*
 * Receives each later page of an album's photos and forwards any non-null response and its list to
 * handleAlbumResponse, which may then chain another page.
 */
package com.ixravel.castbox.Facebook;

import com.facebook.Request;
import com.facebook.Response;

import java.util.List;

class AlbumPhotosNextCallback implements Request.Callback {
    final FacebookMediaLoader owner;
    private final List mediaList;

    AlbumPhotosNextCallback(FacebookMediaLoader loader, List list) {
        owner = loader;
        mediaList = list;
    }

    @Override
    public void onCompleted(Response response) {
        if (response != null) {
           owner.handleAlbumResponse(response, mediaList);
        }
    }
}
