/*
 * Shows a Facebook sign-in screen and opens a session through FacebookSessionCallback, which
 * decides whether to move on or reveal the screen. The layout starts hidden so a user already
 * marked as logged in does not see it. It becomes visible when no saved login exists or when the
 * callback gives up. failedAttempts and rootView are shared with that callback.
 */
package com.ixravel.castbox.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Session;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.R;
import com.ixravel.castbox.SettingsActivity;

public class FacebookSignInFragment extends Fragment {

    private TextView titleView;
    private TextView mainTextView;
    private Button signInButton;
    View rootView;

    /**
     * Counts permission re-requests made by FacebookSessionCallback; it reaches at most 1 before
     * being reset to 0.
     */
    int failedAttempts = 0;

    public FacebookSignInFragment() {
    }

    /**
     * Skipped when detached, since the activity is what gets passed to openActiveSession.
     */
    final void openFacebookSession() {
        if(this.getActivity() != null)
            Session.openActiveSession(this.getActivity(), true, new FacebookSessionCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.signin_fragment, container, false);
        rootView.setVisibility(View.INVISIBLE);

        titleView = (TextView) rootView.findViewById(R.id.signin_title);
        titleView.setText(getString(R.string.signin_facebook_title));

        mainTextView = (TextView) rootView.findViewById(R.id.signin_main_text);
        mainTextView.setText(getString(R.string.signin_facebook_main_text));

        signInButton = (Button) rootView.findViewById(R.id.signin_button);
        signInButton.setOnClickListener(new SignInClickListener(this));

        // Must run before the check below reads facebookLoggedIn.
        SettingsActivity.loadFacebookLogin();
        if(SettingsActivity.facebookLoggedIn) {
            openFacebookSession();
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        if(this.getActivity() != null)
            ((CastItMain) this.getActivity()).disableTopBar();

        return rootView;
    }

}
