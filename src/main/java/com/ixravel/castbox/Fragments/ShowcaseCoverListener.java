/*
 * Click listener that ShowcaseFragment sets on the cover image of music entries; it holds that
 * fragment.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;

class ShowcaseCoverListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseCoverListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

    }
}
