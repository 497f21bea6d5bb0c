/*
 * Click listener that ShowcaseFragment sets on the cover image of photo entries; it holds that
 * fragment.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;

class ShowcaseOverlayListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseOverlayListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

    }
}
