// Stand-in for the old Dropbox SDK's AndroidAuthSession: linking succeeds unless castbox.dropbox.deny is true.
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AppKeyPair;

import java.util.UUID;

public class AndroidAuthSession {

    private String accessToken;
    private boolean authenticated;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
    }

    public boolean isLinked() {
        return accessToken != null;
    }

    /** startAuthentication(): the user allows access unless castbox.dropbox.deny is true. */
    public void a(Context context) {
        // No activity is started, unlike the SDK's authentication.
        authenticated = !Boolean.getBoolean("castbox.dropbox.deny");
    }

    public boolean authenticationSuccessful() {
        return authenticated;
    }

    /** Takes the new access token; throws when no authentication succeeded. */
    public String finishAuthentication() {
        if (!authenticated)
            throw new IllegalStateException("Dropbox authentication was not successful");
        authenticated = false;
        accessToken = UUID.randomUUID().toString();
        return accessToken;
    }

    public void unlink() {
        accessToken = null;
    }

    public String getOAuth2AccessToken() {
        return accessToken;
    }

    public void setOAuth2AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
