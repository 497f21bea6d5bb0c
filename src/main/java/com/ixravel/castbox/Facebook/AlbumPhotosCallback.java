/*
 * Receives the first page of an album's photos and passes any non-null response, with the list it
 * was built with, to FacebookMediaLoader.handleAlbumResponse.
 */
package com.ixravel.castbox.Facebook;

import com.facebook.Request;
import com.facebook.Response;

import java.util.List;

class AlbumPhotosCallback implements Request.Callback {
    final FacebookMediaLoader owner;
    private final List mediaList;

    AlbumPhotosCallback(FacebookMediaLoader loader, List list) { 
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
