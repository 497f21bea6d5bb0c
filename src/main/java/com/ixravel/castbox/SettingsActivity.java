/*
 * Settings screen whose only visible row is the Facebook account. Tapping the row opens a Facebook
 * session when the login flag is false, or a sign-out dialog when it is true. The flag is static
 * and persisted under "settings_facebook_login". Creating the screen clears the row and sends a
 * /me request if a session is already open. Every exit finishes with the same result code.
 */
package com.ixravel.castbox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.ixravel.castbox.Content.FacebookContent;
import com.ixravel.castbox.Players.PlayerManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingsActivity extends FragmentActivity {

	
	/**
	 * Shared with SettingsSessionCallback. saveFacebookLogin writes it and loadFacebookLogin reads
	 * it back.
	 */
	public static boolean facebookLoggedIn;

	/**
	 * Counts permission requests made by SettingsSessionCallback. One request is allowed before
	 * the session is closed and this goes back to zero.
	 */
	int permissionAttempts = 0;
	
	ImageView facebookLogoutIcon;
	TextView facebookUsername;
	
	public static void saveFacebookLogin(){
		SharedPreferences prefs = CastItApplication.getContext().getSharedPreferences("settings_facebook_login", Context.MODE_PRIVATE);	        	
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean("settings_facebook_login", facebookLoggedIn);	      
	    // commit writes synchronously and returns whether it succeeded; that result is not checked
	    // here.
	    ed.commit(); 
	}
	
	
	public static void loadFacebookLogin(){
		SharedPreferences prefs = CastItApplication.getContext().getSharedPreferences("settings_facebook_login", Context.MODE_PRIVATE);     
		facebookLoggedIn = prefs.getBoolean("settings_facebook_login", false);				
	}
	
	
	final void toggleFacebookSession() {
		if (facebookLoggedIn)
			showFacebookLogoutDialog();
		else
			openFacebookSession();
	}


	private void showFacebookLogoutDialog() {
		Session session = Session.getActiveSession();
		final SignOutDialog dialog = new SignOutDialog(
				SettingsActivity.this, R.style.CustomDialog, session, null);
		// Dismissing the dialog clears the Facebook row only if the user signed out.
		dialog.setOnDismissListener(new SettingsDismissListener(this));
		dialog.show();
	}
	
	
	private void openFacebookSession() {
		Session.openActiveSession(this, true, new SettingsSessionCallback(this));
	}
	
	
	/**
	 * Does nothing when there is no active session or the session is not open; ProfileNameCallback
	 * handles the /me reply.
	 */
	final void fetchFacebookProfile() {
		final Session session = Session.getActiveSession();

		if (session != null) {
			if (session.isOpened()) {
				final Request request = new Request(session, "/me", null, HttpMethod.GET, new ProfileNameCallback(this));
				request.executeAsync();
			}
		}       
	}
	
	
	@Override
	protected void attachBaseContext(Context newBase) {
	    super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}
	
	
	/**
	 * Hides the name and logout icon, clears FacebookContent, hides the player and sets the static
	 * flag to false. The stored preference is left unchanged.
	 */
	public void clearFacebookState() {
		facebookLogoutIcon.setVisibility(View.INVISIBLE);        
		facebookUsername.setVisibility(View.INVISIBLE);
        FacebookContent.clear();
        PlayerManager.getInstance(SettingsActivity.this.getSupportFragmentManager()).hidePlayer();
        facebookLoggedIn = false;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {        
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook SDK needs the login activity result passed on to finish opening the
		// session.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);        
	}
	
	
	final void finishWithResult() {
		// The same fixed result code is used by the back key and the back icon alike.
		setResult(20481);
		finish();
	}
	
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_fragment_layout);
		
		ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
		
        View facebookRow = findViewById(R.id.facebook_row);        
        facebookLogoutIcon = (ImageView) facebookRow.findViewById(R.id.icon_logout);
        facebookUsername = (TextView) facebookRow.findViewById(R.id.username);
        
        View dropboxRow = findViewById(R.id.dropbox_row);        
        ImageView dropboxLogoutIcon = (ImageView) dropboxRow.findViewById(R.id.icon_logout1);
        TextView dropboxUsername = (TextView) dropboxRow.findViewById(R.id.username1);      
        
        // The Dropbox row is looked up but hidden, so only the Facebook row is shown.
        dropboxRow.setVisibility(View.GONE);
        
        backIcon.setOnClickListener(new SettingsBackListener(this));        
        facebookRow.setOnClickListener(new FacebookRowClickListener(this));        
        
        SettingsActivity.loadFacebookLogin();        
        // The row starts hidden, then fetchFacebookProfile asks for the profile if a session is
        // already open.
        clearFacebookState();
        fetchFacebookProfile(); 
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	} 


	
}
