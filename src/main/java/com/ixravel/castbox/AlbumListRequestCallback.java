/*
 * Handles the reply to the album list request that AlbumSessionCallback starts. It reads the
 * "data" array of the Graph response and turns each entry into an FbAlbum. New albums are appended
 * to the activity's list, and the album adapter is told to redraw after each one. An entry whose
 * id is already in the list is skipped, so running the request again adds only new albums.
 */
package com.ixravel.castbox;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.ixravel.castbox.Facebook.FbAlbum;

import org.json.JSONArray;
import org.json.JSONException;

class AlbumListRequestCallback implements Request.Callback {

    final AlbumSessionCallback albumSessionCallback;


    AlbumListRequestCallback(final AlbumSessionCallback albumSessionCallback) {
        this.albumSessionCallback = albumSessionCallback;
    }


    public void onCompleted(Response response) {
        if (response != null) {
            final GraphObject go = response.getGraphObject();
            JSONArray dataArray = new JSONArray();
            try {
                // A null graph object or inner JSON object leaves dataArray null. A missing "data"
                // key throws and leaves the empty array from the line above. In both cases nothing
                // is added.
                dataArray = go != null && go.getInnerJSONObject() != null ? go.getInnerJSONObject().getJSONArray("data") : null;
            }
            catch (final JSONException e) {
                e.printStackTrace();
            }
            if (dataArray != null && dataArray.length() > 0) {
                final int length = dataArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        // An entry that lacks one of the four keys, or whose count is not an
                        // integer, throws and is skipped on its own; the loop goes on with the
                        // next entry.
                        final String id = dataArray.getJSONObject(i).getString("id");
                        final String name = dataArray.getJSONObject(i).getString("name");
                        final int numPhotos = dataArray.getJSONObject(i).getInt("count");
                        final String coverId = dataArray.getJSONObject(i).getString("cover_photo");

                        boolean isInList = false;

                        // This is the duplicate check by id, compared as strings; the scan does
                        // not stop at the first match.
                        for (final FbAlbum item : albumSessionCallback.activity.albums) {
                            if (item.getId().contentEquals(id)) {
                                isInList = true;
                            }
                        }

                        if (!isInList) {
                            final FbAlbum album = new FbAlbum(id, name, numPhotos, coverId);
                            albumSessionCallback.activity.albums.add(album);
                            albumSessionCallback.activity.albumAdapter.notifyDataSetChanged();
                        }
                    }
                    catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
