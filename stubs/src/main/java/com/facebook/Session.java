// Stand-in for the Facebook SDK 3.x Session: sign-in and permissions decided by <castbox.facebook.dir>/session.json.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Session {

    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private SessionState state;
    private String accessToken;
    private boolean grantOnRequest;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Makes a new session the active one. It opens with the token and permissions of session.json
     * ({"access_token":"T","permissions":["user_photos"],"grant_on_request":true}); without that
     * file the login fails. The callback stays registered for later state changes.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        // allowLoginUI is ignored; the SDK returns null when it is false and no token is cached.
        Session session = new Session();
        activeSession = session;
        session.callbacks.add(callback);
        try {
            JSONObject json = readJson("session.json");
            JSONArray granted = json.optJSONArray("permissions");
            for (int i = 0; granted != null && i < granted.length(); i++)
                session.permissions.add(granted.getString(i));
            session.grantOnRequest = json.optBoolean("grant_on_request");
            session.accessToken = json.getString("access_token");
            session.notifyState(SessionState.OPENED, null);
        } catch (IOException | JSONException e) {
            session.permissions.clear();
            session.notifyState(SessionState.CLOSED_LOGIN_FAILED, e);
        }
        return session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public boolean isPermissionGranted(String permission) {
        return permissions.contains(permission);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Grants the permissions only when session.json says grant_on_request; the callbacks hear either way. */
    public void requestNewReadPermissions(NewPermissionsRequest request) {
        // No permission dialog is shown here, unlike the SDK.
        if (grantOnRequest)
            for (String permission : request.permissions)
                if (!permissions.contains(permission))
                    permissions.add(permission);
        notifyState(SessionState.OPENED_TOKEN_UPDATED, null);
    }

    public void close() {
        notifyState(SessionState.CLOSED, null);
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        permissions.clear();
        close();
    }

    /** No login activity is ever started, so there is no result to take. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void notifyState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks))
            post(() -> callback.call(this, newState, exception));
    }

    /** Callbacks arrive on the main looper, as the SDK delivers them. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A JSON file of the data folder: system property castbox.facebook.dir, else $CASTBOX_FACEBOOK_DIR. */
    static JSONObject readJson(String path) throws IOException, JSONException {
        String dir = System.getProperty("castbox.facebook.dir", System.getenv("CASTBOX_FACEBOOK_DIR"));
        if (dir == null)
            throw new FileNotFoundException("castbox.facebook.dir is not set");
        return new JSONObject(new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8));
    }
}
