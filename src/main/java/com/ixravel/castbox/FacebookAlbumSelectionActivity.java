/*
 * Shows the user's Facebook albums in a grid backed by the albums list, which onCreate hands to
 * the adapter. onCreate wires the grid taps and the back icon, then opens the active Facebook
 * session with AlbumSessionCallback as its state callback. Login results that the SDK starts as a
 * separate activity come back through onActivityResult, which passes them to the session.
 */
package com.ixravel.castbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.facebook.Session;
import com.ixravel.castbox.Facebook.AlbumGridAdapter;
import com.ixravel.castbox.Facebook.FbAlbum;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Grid of the user's Facebook albums; a tap finishes with RESULT_OK and the extras "albumId" and
 * "albumName".
 */
public class FacebookAlbumSelectionActivity extends FragmentActivity {

    List<FbAlbum> albums = new ArrayList<FbAlbum>();
    AlbumGridAdapter albumAdapter;
    /**
     * Counts permission requests made by AlbumSessionCallback.
     */
    int permissionAttempts = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets Calligraphy apply
        // its fonts to the views from setContentView.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_selection);
        albumAdapter = new AlbumGridAdapter(this, albums);
        GridView albumGrid = (GridView) findViewById(R.id.album_grid);
        albumGrid.setAdapter(albumAdapter);
        albumGrid.setOnItemClickListener(new AlbumSelectionItemClickListener(this));
        findViewById(R.id.back_icon).setOnClickListener(new FinishActivityClickListener(this));
        // Passing true allows the SDK to show its login screen when there is no usable session.
        Session.openActiveSession(this, true, new AlbumSessionCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the session would never learn how the login screen ended, so
        // its callback would not run.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }
}
