package com.batch.android.module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.batch.android.PushNotificationType;
import com.batch.android.PushReceiver;
import com.batch.android.PushService;
import com.batch.android.util.GcmUtils;
import com.batch.android.util.Logger;
import com.batch.android.util.PreferenceStore;
import com.batch.android.util.SystemUtils;
import com.batch.android.util.TaskExecutor;

import java.util.EnumSet;
import java.util.List;

/**
 *	Manage everything related to push (tokens, icon, ...)
 */
public class PushManager extends Module {

    /////////////////////////////////////

    /**
     *  Singleton instance
     */
    private static PushManager sharedInstance = new PushManager();

    /**
     *  Should we force the refresh of the GCM ID.
     */
    private boolean forceRefresh = false;

    /**
     *  Notification count
     */
    private int pendingCount = 0;

    /**
     *  The large icon to use in notification
     */
    private Bitmap largeIcon;

    /**
     *  Push token
     */
    String token;

    /**
     *  Temp storage for the PushNotificationType, saved once the runtime state is read
     */
    EnumSet<PushNotificationType> pendingNotificationTypes;

    /////////////////////////////////////

    /**
     *  Singleton instance of the PushManager
     */
    public static PushManager getInstance() {
        return sharedInstance;
    }

    /////////////////////////////////////

    /**
     *  Returns the push token from the shared preferences, if it was saved for the current app version
     */
    final String getStoredToken() {
        String token = null;

        try {
            String storedToken = PreferenceStore.getInstance(runtimeManager.getContext()).get("push.token");
            if (storedToken != null) {
                String savedVersion = PreferenceStore.getInstance(runtimeManager.getContext()).get("push.appversion");

                // A token saved under another version code is ignored, so an app update forces a
                // new request; a failed lookup returning "" never matches a saved version.
                if (getAppVersion().equals(savedVersion)) {
                    token = storedToken;
                }
            }
        }
        catch(Exception e) {
            Logger.error("Error while retrieving registration id", e);
        }

        return token;
    }

    /**
     *  Get the app version code
     */
    final String getAppVersion() {
        // Stays empty if the package lookup fails, which a stored version then never matches.
        String version = "";

        try {
            PackageManager manager = runtimeManager.getContext().getPackageManager();
            // Version code rather than version name, so only a new build number invalidates the
            // stored token.
            version = String.valueOf(manager.getPackageInfo(runtimeManager.getContext().getPackageName(), 0).versionCode);

        }
        catch(Exception e) {
            Logger.error("Error while getting app version", e);
        }

        return version;
    }

    /**
     *  Requests a token renewal
     */
    private void requestPushToken() {
        // Runs asynchronously; the result is persisted later through TokenSaveListener.
        TaskExecutor.getInstance(runtimeManager.getContext()).execute(new TokenRequestTask(this));
    }

    /**
     *  Checks if there is a Push service declared in the application manifest
     */
    private boolean hasPushService() {
        boolean success = false;

        try {
            // Matches by explicit component, so a non-empty result means the service is declared
            // in the manifest.
            List<ResolveInfo> services = runtimeManager.getContext().getPackageManager().queryIntentServices(new Intent(runtimeManager.getContext(), PushService.class), PackageManager.MATCH_DEFAULT_ONLY);
            if (services.size() > 0) {
                success = true;
            }
        }
        catch(Exception e) {
            Logger.error("Error while retrieving Push service", e);
        }

        return success;
    }

    /**
     *  Checks if there is a Push broadcast receiver declared in the application manifest
     */
    private boolean hasPushReceiver() {
        boolean success = false;

        try {
            List<ResolveInfo> receivers = runtimeManager.getContext().getPackageManager().queryBroadcastReceivers(new Intent(runtimeManager.getContext(), PushReceiver.class), PackageManager.MATCH_DEFAULT_ONLY);
            if (receivers.size() > 0) {
                success = true;
            }
        }
        catch(Exception e) {
            // Any failure counts as the receiver being missing.
            Logger.error("Error while retrieving Push service", e);
        }

        return success;
    }

    /**
     *  Checks that the "com.google.android.c2dm.permission.RECEIVE" permission has been granted
     */
    @SuppressLint("InlinedApi")
    private boolean hasC2dmPermission() {
        boolean success = false;

        try {
            success = SystemUtils.hasPermission("com.google.android.c2dm.permission.RECEIVE", runtimeManager.getContext());
        }
        catch(Exception e) {
            Logger.error("Error while checking com.google.android.c2dm.permission.RECEIVE permission", e);
        }

        return success;
    }

    /**
     *  Checks that the "(packagename).permission.C2D_MESSAGE" permission has been granted
     */
    @SuppressLint("InlinedApi")
    private boolean hasC2dmMessagePermission() {
        boolean success = false;

        try {
            // The permission name depends on the package name, e.g.
            // com.example.app.permission.C2D_MESSAGE.
            success = SystemUtils.hasPermission(runtimeManager.getContext().getPackageName() + ".permission.C2D_MESSAGE", runtimeManager.getContext());
        }
        catch(Exception e) {
            Logger.error("Error while checking C2D_MESSAGE permission", e);
        }

        return success;
    }

    /**
     *  Checks that the "android.permission.WAKE_LOCK" permission has been granted
     */
    @SuppressLint("InlinedApi")
    private boolean hasWakeLockPermission() {
        boolean success = false;

        try {
            success = SystemUtils.hasPermission(android.Manifest.permission.WAKE_LOCK, runtimeManager.getContext());
        }
        catch(Exception e) {
            Logger.error("Error while checking android.permission.WAKE_LOCK permission", e);
        }

        return success;
    }

    /**
     *  Checks if a token is set
     */
    private boolean hasToken() {
        boolean success = false;

        if (token != null) {
            success = true;
        }

        return success;
    }

    /**
     *  Checks that push is correctly configured, logging the first problem found
     */
    private boolean checkConfiguration() {
        // Checks run in a fixed order and stop at the first failure, so only one problem is logged
        // per call.
        boolean success = false;

        if (!GcmUtils.isGcmAvailable(runtimeManager.getContext())) {
            Logger.error(false, "Batch.Push : Unable to use GCM because Google Play Services are not available or not up-to-date, more info: https://sdk-docs.example/");
        }
        else if (!hasPushService()) {
            Logger.error(false, "Batch.Push : BatchPushService is not declared in Manifest, please read the documentation for more info: https://sdk-docs.example/");
        }
        else if (!hasPushReceiver()) {
            Logger.error(false, "Batch.Push : BatchPushReceiver is not declared in Manifest, please read the documentation for more info: https://sdk-docs.example/");
        }
        else if (!hasC2dmPermission()) {
            Logger.error(false, "Batch.Push : Permission com.google.android.c2dm.permission.RECEIVE is missing, please read the documentation for more info: https://sdk-docs.example/");
        }
        else if (!hasC2dmMessagePermission()) {
            Logger.error(false, "Batch.Push : Permission C2D_MESSAGE is missing, please read the documentation for more info: https://sdk-docs.example/");
        }
        else if (!hasWakeLockPermission()) {
            Logger.error(false, "Batch.Push : Permission WAKE_LOCK is missing, please read the documentation for more info: https://sdk-docs.example/");
        }
        else {
            success = true;
        }

        return success;
    }

    /////////////////////////////////////

    @Override
    public void onCreate() {
        // Saving pending notification types waits for the runtime state to be read, through the
        // listener.
        if (pendingNotificationTypes != null) {
            runtimeManager.readState(new NotificationTypeSaveListener(this));
        }

        // A token must be set and push correctly configured
        if (hasToken() && checkConfiguration()) {
            // See if we have a previously returned token
            String registrationId = getStoredToken();

            // A forced refresh asks again even when a valid stored token exists.
            if (registrationId == null || this.forceRefresh) {
                Logger.info("Requesting new push token");
                requestPushToken();
            }
            else {
                Logger.info(false, "Batch.Push: Registration id: " + registrationId);
            }
        }

        // Cleared even when configuration fails, so a forced refresh applies to one onCreate only.
        this.forceRefresh = false;
    }

    /////////////////////////////////////

    /**
     *  Get the notification count
     */
    public int getCount() {
        return this.pendingCount;
    }

    /**
     *  Get the large icon to use in notification
     */
    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    /**
     *  Return the stored push token, or null if there is none or the runtime is off
     */
    public String getTokenDescription() {
        // Filled by the listener; empty means no stored token or runtime OFF, reported as null.
        // This assumes readState calls back before returning.
        StringBuilder sb = new StringBuilder();
        runtimeManager.readState(new DebugTokenCollector(this, sb));

        if (sb.length() > 0) {
            return sb.toString();
        }

        return null;
    }

    /**
     *  Return an integer describing the Push token status
     * @return current status code of token [0 - no token, 1 - token set]
     */
    public int getTokenStatus() {
        // Reflects only the in-memory token field, not whether a registration id is stored.
        if (token != null) {
            return 1;
        }
        return 0;
    }

}
