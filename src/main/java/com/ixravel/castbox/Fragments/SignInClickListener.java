package com.ixravel.castbox.Fragments;

import android.view.View;

/**
 * 
 * Opens a Facebook session when the sign in button is clicked.
 *
 */
class SignInClickListener implements View.OnClickListener {
	final FacebookSignInFragment host;

	SignInClickListener(FacebookSignInFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.openFacebookSession();				
	}
}
