/*
 * On click, casts the fragment's host activity to CastItMain and shows its playlist fragment 3;
 * another host type throws ClassCastException.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;

import com.ixravel.castbox.CastItMain;

class MainNavigationListener implements View.OnClickListener {
    final MainGridFragment fragment;

    MainNavigationListener(MainGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((CastItMain)fragment.getActivity()).showPlaylistFragment(3);
    }
}
