/*
 * Settings screen with one row per account, Facebook and Dropbox, and each row has an icon and a
 * user name. onCreateView finds the rows and wires package-private listener classes that call back
 * into connectFacebook and the two refresh methods; the Facebook callback also reads and writes
 * the retry counter. Each refresh asks that account's session whether it is open or linked. If it
 * is, the method sends a /me request or posts a StatusUpdater. If not, it hides the row's icon and
 * name and clears that account's cached content. Detaching unlocks the main activity's navigation
 * drawer and refreshes its state.
 */
package com.ixravel.castbox.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.Content.DropBoxContent;
import com.ixravel.castbox.Content.FacebookContent;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.R;
import com.ixravel.castbox.SignOutDialog;
import com.ixravel.castbox.dropbox.DropboxManager;

public class SettingsFragment extends Fragment {
	
	public static int MODE_FACEBOOK = 1;
	public static int MODE_DROPBOX = 2;
	public static int MODE_NONE = 3;
	
	private View rootView;
	private View facebookRow;
	ImageView facebookIcon;
	TextView facebookName;
	private View dropboxRow;
	ImageView dropboxIcon;
	TextView dropboxName;
	private ImageView backIcon;
	/**
	 * Counts permission requests made by SettingsFacebookCallback; it allows one retry before the
	 * session is closed.
	 */
	int permissionRetries;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.settings_fragment_layout, null, false);
		facebookRow = rootView.findViewById(R.id.facebook_row);
		facebookIcon = (ImageView) facebookRow.findViewById(R.id.icon_logout);
		facebookName = (TextView) facebookRow.findViewById(R.id.username);
		dropboxRow = rootView.findViewById(R.id.dropbox_row);
		dropboxIcon = (ImageView) dropboxRow.findViewById(R.id.icon_logout1);
		dropboxName = (TextView) dropboxRow.findViewById(R.id.username1);
		backIcon = (ImageView) rootView.findViewById(R.id.back_icon);
		// The Dropbox row starts hidden, yet its icon and name fields are still filled so
		// refreshDropboxProfile can update them.
		dropboxRow.setVisibility(View.GONE);
		
		// Only the Facebook row is filled here; the Dropbox row is refreshed from
		// DropboxDismissListener, not at creation.
		refreshFacebookProfile();
		
		rootView.setOnClickListener(new RootClickListener(this));
		
		backIcon.setOnClickListener(new BackClickListener(this));
		
		facebookRow.setOnClickListener(new FacebookClickListener(this));
		
		dropboxRow.setOnClickListener(new DropboxClickListener(this));
		
		return rootView;
	}
	
	/**
	 * For a Facebook sign-out, the session is passed and the DropboxManager slot is null;
	 * DropboxClickListener does the reverse for Dropbox.
	 */
	private void showSignOutDialog(Session session) {
		SignOutDialog dialog = new SignOutDialog(getActivity(), R.style.CustomDialog, session, null);
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.show();
	}
	
	/**
	 * Called from a Facebook row click. An open active session leads to the sign-out dialog, and
	 * anything else (no session, closed or still opening) starts a new session.
	 */
	final void connectFacebook() {
		Session session = Session.getActiveSession();
    	if (session != null && session.isOpened()) {
    		showSignOutDialog(session);
    	}
    	else {
    		openFacebookSession();
    	}
	}
	
	private void openFacebookSession() {
	    // Passing true lets the login UI be shown, and SettingsFacebookCallback receives the
	    // session's status changes.
	    Session.openActiveSession(getActivity(), true, new SettingsFacebookCallback(this));
	}
	
	/**
	 * super.onDetach comes last, so getActivity() still returns the host here; the host must be a
	 * CastItMain, or the casts throw ClassCastException.
	 */
	@Override
	public void onDetach() {
		((CastItMain) getActivity()).getNavigation().unlockDrawer();
		((CastItMain) getActivity()).refreshState();
		super.onDetach();
	}
	
	public void refreshFacebookProfile() {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
		    // The request runs asynchronously, and UserNameCallback handles the reply off this
		    // call's stack.
		    new Request(session, "/me", null, HttpMethod.GET,
		    	new UserNameCallback(this)).executeAsync();
		}
		else {
			// INVISIBLE rather than GONE keeps the row's layout space while signed out.
			facebookIcon.setVisibility(View.INVISIBLE);
			facebookName.setVisibility(View.INVISIBLE);

			FacebookContent.clear();
			// getInstance uses this fragment manager only if no PlayerManager exists yet;
			// otherwise the hide runs on the manager kept from first use.
			PlayerManager.getInstance(getFragmentManager()).hidePlayer();
		}
	}
	
	/**
	 * May be called off the UI thread, so both paths post their view updates, and skip them when
	 * the fragment is detached.
	 */
	public void refreshDropboxProfile() {
		if (DropboxManager.getApi() != null &&
			DropboxManager.getApi().getSession().isLinked()) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new StatusUpdater(this));
			}
		}
		else if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dropboxIcon.setVisibility(View.INVISIBLE);
					dropboxName.setVisibility(View.INVISIBLE);
					
					// The content reset runs in the same UI-thread task, right after the views are
					// hidden.
					DropBoxContent.reset();
				}
			});
		}
	}
	
}
