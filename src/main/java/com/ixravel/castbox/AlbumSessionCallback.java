/*
 * Reacts to Facebook session changes for the album picker. Once the session is open and both
 * user_photos and user_videos are granted, it starts an async /me/albums request.
 * AlbumListRequestCallback handles the reply. Otherwise it requests the permissions through the
 * activity's permissionAttempts counter. A session that is not open is ignored.
 */
package com.ixravel.castbox;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;

class AlbumSessionCallback implements Session.StatusCallback {

    final FacebookAlbumSelectionActivity activity;


    AlbumSessionCallback(final FacebookAlbumSelectionActivity activity) {
        this.activity = activity;
    }


    public void call(final Session session, final SessionState state, final Exception exception) {
        if (session.isOpened()) {
            if (session.isPermissionGranted("user_photos") && session.isPermissionGranted("user_videos")) {
                // The adapter gets the access token before the request starts, so it already holds
                // the token when the first album is added.
                activity.albumAdapter.setAccessToken(session.getAccessToken());
                final Request request = new Request(session, "/me/albums", null, HttpMethod.GET, new AlbumListRequestCallback(this));
                request.executeAsync();
            }
            else {
                // Ask for the missing permissions once; close the session if they are still refused
                if (activity.permissionAttempts < 1) {
                    session.requestNewReadPermissions(new Session.NewPermissionsRequest(activity, Arrays.asList("user_photos", "user_videos")));
                    activity.permissionAttempts++;
                }
                else {
                    // Setting the counter back to zero lets a later session open ask for the
                    // permissions again.
                    activity.permissionAttempts = 0;
                    session.close();
                }
            }
        }
    }
}
