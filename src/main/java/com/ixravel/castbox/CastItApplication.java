/*
 * Holds process-wide state for the casting app in static fields that onCreate fills when the
 * process starts: the application context, a device list seeded with the local device, screen size
 * and density, and counters read back from default shared preferences. Other code reads and
 * changes this state through static getters and setters. Several of them build their object lazily
 * on first call: the Cast and UPnP managers, the HTTP server and analytics. Helpers that touch
 * preferences or analytics rely on onCreate having set the context first, and restartTimer relies
 * on startTimer having run.
 */
package com.ixravel.castbox;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.batch.android.Batch;
import com.batch.android.Config;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ixravel.castbox.Content.GalleryContent;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.Fragments.MainGridFragment;
import com.ixravel.castbox.Interface.RefreshListener;
import com.ixravel.castbox.Server.HttpServer;
import com.ixravel.castbox.cast.CastManager;
import com.ixravel.castbox.cast.UpnpCastManager;

import java.io.IOException;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class CastItApplication extends Application {

    public static RefreshListener connectionListener;
    public static CastManager castController;
    private static Context context;
    /**
     * Iterators of this list work on a snapshot, so a reader does not throw
     * ConcurrentModificationException while another thread adds or removes a device; index 0 is
     * the local device added in onCreate.
     */
    private static CopyOnWriteArrayList<StreamDevice> devices;
    private static StreamDevice.DEVICE_TYPE deviceType;
    private static StreamDevice.DEVICE_TYPE castDeviceType;
    private static boolean connected;
    private static HttpServer server;
    private static UpnpCastManager castManager;
    private static String currentTitle = "";
    private static OnItemChosenListener mediaSession;
    private static GalleryContent.GALLERY_LEVEL galleryLevel;
    private static MainGridFragment.MAIN_LEVEL mainLevel;
    private static int screenWidth;
    private static int screenHeight;
    private static float density;
    private static GoogleAnalytics analytics = null;
    private static Tracker globalTracker = null;
    public static boolean debugMode = false;
    private static boolean castEnabled = true;
    private static boolean loggingEnabled = false;
    /**
     * Wall-clock milliseconds recorded by startTimer and restartTimer respectively.
     */
    static long startTime, restartTime;
    static Timer timer;
    static ScanDelayReportTask timerTask;
    /**
     * Launch count read from "app_opened" in onCreate; the stored value stops at 2 while this
     * field can reach 3.
     */
    private static int appOpenCount;
    /**
     * Counts casts in this process only, starting at 0 on each launch.
     */
    private static int castCount;
    private static boolean rated;

    public static Tracker getGlobalTracker() {
        // Created lazily on first use, which requires onCreate to have set the context so
        // getAnalytics can work.
        if (globalTracker == null) {
            globalTracker = getAnalytics().newTracker(R.xml.global_tracker);
        }
        return globalTracker;
    }

    public static void setScreenWidth(int screenWidth) {
        CastItApplication.screenWidth = screenWidth;
    }

    public static void setGalleryLevel(GalleryContent.GALLERY_LEVEL galleryLevel) {
        CastItApplication.galleryLevel = galleryLevel;
    }

    public static void setDeviceType(StreamDevice.DEVICE_TYPE deviceType) {
        CastItApplication.deviceType = deviceType;
    }

    public static void setMainLevel(MainGridFragment.MAIN_LEVEL mainLevel) {
        CastItApplication.mainLevel = mainLevel;
    }

    public static void setMediaSession(OnItemChosenListener mediaSession) {
        CastItApplication.mediaSession = mediaSession;
    }

    public static void setCurrentTitle(String title) {
        currentTitle = title;
    }

    public static void setRated(boolean rated) {
        CastItApplication.rated = rated;
        // Needs the context set in onCreate; commit writes synchronously, and onCreate of the next
        // launch reads the value back from "shared_rate_boolean".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("shared_rate_boolean", CastItApplication.rated);
        editor.commit();
    }

    public static int getAppOpenCount() {
        return appOpenCount;
    }

    public static void setScreenHeight(int screenHeight) {
        CastItApplication.screenHeight = screenHeight;
    }

    public static void setCastDeviceType(StreamDevice.DEVICE_TYPE castDeviceType) {
        CastItApplication.castDeviceType = castDeviceType;
    }

    public static void setConnected(boolean connected) {
        CastItApplication.connected = connected;
    }

    public static int dpToPx(int dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 16 dp at density 1.5 gives
        // 24.5, truncated to 24; before onCreate sets density, every dp gives 0.
        return (int) (dp * density + 0.5f);
    }

    public static void setCastEnabled(boolean castEnabled) {
        CastItApplication.castEnabled = castEnabled;
    }

    public static boolean isRated() {
        return rated;
    }

    public static int getColumnWidth(int cols) {
        // Subtracts a 16 dp margin and splits the rest evenly, truncating: width 1080 at density 3
        // gives (1080 - 48) / 3 = 344 for three columns; cols of 0 throws ArithmeticException.
        return (screenWidth - dpToPx(16)) / cols;
    }

    public static void resetAppOpenCount() {
        // Clears both the in-memory and the stored count, so the next launch reads 0 and counts
        // from 1 again.
        appOpenCount = 0;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("app_opened", appOpenCount);
        editor.commit();
    }

    public static GalleryContent.GALLERY_LEVEL getGalleryLevel() {
        return galleryLevel;
    }

    public static MainGridFragment.MAIN_LEVEL getMainLevel() {
        return mainLevel;
    }

    public static CastManager getCastController() {
        if (castController == null) {
            castController = new CastManager();
            // Registers the new manager's callback for its selector right after building it, so a
            // manager rebuilt after clearCastState is registered again as well.
            castController.getMediaRouter().addCallback(castController.getSelector(), castController.getCallback(), 1);
        }
        return castController;
    }

    public static UpnpCastManager getCastManager() {
        if (castManager == null) {
            castManager = UpnpCastManager.getInstance();
        }
        return castManager;
    }

    public static CopyOnWriteArrayList<StreamDevice> getDevices() {
        return devices;
    }

    public static StreamDevice.DEVICE_TYPE getDeviceType() {
        return deviceType;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static String getCurrentTitle() {
        return currentTitle;
    }

    public static OnItemChosenListener getMediaSession() {
        return mediaSession;
    }

    public static Context getContext() {
        return context;
    }

    public static String getCastAppId() {
        return "YOUR_CAST_APP_ID";
    }

    public static HttpServer getServer() {
        if (server == null) {
            try {
                // Built once on port 8080; if the constructor throws IOException the trace is
                // printed, null is returned and the next call tries again.
                server = new HttpServer(8080);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return server;
    }

    public static void startTimer() {
        startTime = System.currentTimeMillis();
        // Daemon timer, so a pending task does not keep the process alive; the task fires once
        // after 3000 ms unless restartTimer replaces it.
        timer = new Timer(true);
        timerTask = new ScanDelayReportTask();
        timer.schedule(timerTask, 3000);
    }

    public static void restartTimer() {
        // Does nothing until startTimer has run, since onCreate leaves both fields null.
        if (timerTask == null || timer == null) {
            return;
        }

        restartTime = System.currentTimeMillis();
        timerTask.cancel();
        // A cancelled TimerTask cannot be scheduled again, so a fresh task is made and the 3000 ms
        // delay starts over on the same timer.
        timerTask = new ScanDelayReportTask();
        timer.schedule(timerTask, 3000);
    }

    public static void clearCastState() {
        // Dropping these makes getCastController and getCastManager build new instances on their
        // next call.
        castController = null;
        castManager = null;
        mediaSession = null;
    }

    public static void incrementCastCount() {
        castCount++;
        // The stored count is only touched while this process has cast fewer than 3 times, and
        // never raised past 3: stored 2 with castCount becoming 1 writes 3, and the next call
        // reads 3 and writes nothing.
        if (castCount < 3) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            int prevCount = prefs.getInt("media_casted", 0);
            if (prevCount < 3) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("media_casted", ++prevCount);
                editor.commit();
            }
        }
    }

    public static void resetCastCount() {
        // Clears only the stored count; castCount keeps its value, so isCastLimitReached still
        // returns true once this process has reached 3.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("media_casted", 0);
        editor.commit();
    }

    public static boolean isCastLimitReached() {
        // The limit holds if either this process or the stored total across launches has reached
        // 3.
        if (castCount >= 3) {
            return true;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (prefs.getInt("media_casted", 0) >= 3) {
            return true;
        }

        return false;
    }

    public static boolean isCastEnabled() {
        return castEnabled;
    }

    private static GoogleAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = GoogleAnalytics.getInstance(getContext());
        }
        return analytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Bootstrapping Batch
        Batch.setConfig(new Config("YOUR_BATCH_API_KEY"));

        CalligraphyConfig.initDefault("fonts/RobotoCondensed-Regular.ttf", R.attr.fontPath);
        // Set before getAnalytics and the preference reads below, which take their context from
        // getContext.
        context = getApplicationContext();
        connected = false;
        devices = new CopyOnWriteArrayList<StreamDevice>();
        // Seeds the list with the local device, marked connected, so it sits at index 0.
        devices.add(new StreamDevice(getResources().getString(R.string.this_device), StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL));
        devices.get(0).setConnected(true);
        DisplayMetrics mDisplay = getResources().getDisplayMetrics();
        screenWidth = mDisplay.widthPixels;
        screenHeight = mDisplay.heightPixels;
        density = mDisplay.density;
        // Cleared so restartTimer stays a no-op until startTimer runs.
        timer = null;
        timerTask = null;

        // Initialize the Google Analytics instance
        getAnalytics();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        appOpenCount = prefs.getInt("app_opened", 0);
        appOpenCount++;
        // Writes only while the new count is at most 2, so the stored value stops at 2: stored 2
        // becomes 3 in memory and is not written, and each later launch reads 2 and gets 3 again.
        if (appOpenCount > 2) {
            // Already at my cap
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("app_opened", appOpenCount);
            editor.commit();
        }
        // Restores the flag saved by setRated, or false if it was never saved.
        rated = prefs.getBoolean("shared_rate_boolean", false);
    }

}
