/*
 * Click listener that ignores clicks; setting it still makes the view clickable, so taps go no
 * further.
 */
package com.ixravel.castbox.Players;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final ExternalPlayerFragment owner;

	NoopClickListener(ExternalPlayerFragment externalPlayerFragment) {
		owner = externalPlayerFragment;
	}

	public void onClick(View v) {
	}
}
