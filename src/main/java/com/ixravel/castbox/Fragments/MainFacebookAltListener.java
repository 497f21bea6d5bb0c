/*
 * Click listener that asks its MainGridFragment to open showFacebook at the PHOTOS level, with
 * null as the second argument.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;

import com.ixravel.castbox.Content.FacebookContent.FACE_FRAG_LEVEL;

class MainFacebookAltListener implements View.OnClickListener {
    final MainGridFragment fragment;

    MainFacebookAltListener(MainGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showFacebook(FACE_FRAG_LEVEL.PHOTOS, null);
    }
}
