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

    /** isLinked() */
    public boolean h() {
        return accessToken != null;
    }

    /** startAuthentication(): the user allows access unless castbox.dropbox.deny is true. */
    public void a(Context context) {
        authenticated = !Boolean.getBoolean("castbox.dropbox.deny");
    }

    /** authenticationSuccessful() */
    public boolean a() {
        return authenticated;
    }

    /** finishAuthentication(): takes the new access token; throws when no authentication succeeded. */
    public String b() {
        if (!authenticated)
            throw new IllegalStateException("Dropbox authentication was not successful");
        authenticated = false;
        accessToken = UUID.randomUUID().toString();
        return accessToken;
    }

    /** unlink() */
    public void c() {
        accessToken = null;
    }

    /** getOAuth2AccessToken() */
    public String e() {
        return accessToken;
    }

    /** setOAuth2AccessToken(String) */
    public void a(String accessToken) {
        this.accessToken = accessToken;
    }
}
