/*
 * Click handler for the settings back icon: it removes the settings fragment through its
 * activity's support fragment manager, with the open_enter and close_exit animations.
 */
package com.ixravel.castbox.Fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixravel.castbox.R;

class BackClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	BackClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	public void onClick(View paramView) {
		FragmentManager fmgr = fragment.getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fmgr.beginTransaction();
		
		// Removing the fragment without a back stack entry ends its lifecycle, which reaches
		// SettingsFragment.onDetach, where the drawer is unlocked and the main activity refreshed.
		transaction.setCustomAnimations(R.anim.open_enter, R.anim.close_exit)
				   .remove(fragment)
				   .commit();
	}
}
