package com.ixravel.castbox;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixravel.castbox.Server.AndroidUPnPService;
import com.ixravel.castbox.standin.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the launcher and the tests: the device's media store over a folder, the
 * app's UPnP service bound as Android binds it, and a main looper run until the screen settles.
 */
final class AppHost {

    /**
     * Static helpers only. No instances.
     */
    private AppHost() {
    }

    /**
     * Static state the app keeps for the life of its process, cleared as a new process would
     * start; the file server on port 8080 stays, as it would stay bound.
     */
    private static final String[][] PROCESS_STATE = {
        {"com.ixravel.castbox.Players.PlayerManager", "instance"},
        {"com.ixravel.castbox.cast.UpnpCastManager", "instance"},
        {"com.ixravel.castbox.DeviceSelectionDialog", "deviceAdapter"},
        {"com.facebook.Session", "activeSession"},
        {"com.ixravel.castbox.CastItApplication", "mediaSession"},
        {"com.ixravel.castbox.CastItApplication", "deviceType"},
        {"com.ixravel.castbox.CastItApplication", "castDeviceType"},
        {"com.ixravel.castbox.CastMediaManager", "currentMedia"},
        {"com.ixravel.castbox.CastMediaManager", "mediaListener"},
    };

    /**
     * A fresh process, then the stand-in media store over the folder, and the app's services
     * bound.
     */
    static void prepare(File mediaDir) {
        // Every entry must name a static, non-final field of reference type. A final field throws
        // IllegalAccessException, which fails the test here. A primitive field throws
        // IllegalArgumentException, which is not caught.
        try {
            for (String[] field : PROCESS_STATE) {
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the test at once instead of leaving stale state
            // behind.
            throw new AssertionError(e);
        }
        // The rest of the process state is cleared through the app's own setters.
        CastItApplication.clearCastState();
        CastItApplication.setCurrentTitle("");
        CastMediaManager.setMediaList(new ArrayList<>());
        CastMediaManager.getFileList().clear();
        CastMediaManager.setCurrentIndex(0);
        CastMediaManager.setPlaylistIndex(0);
        // NineOldAndroids keeps running animations per thread; one left by the last test (its frame
        // message gone with that test's looper queue) would stall every later animation.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // Set before the provider is installed.
        System.setProperty("castbox.media.dir", mediaDir.getAbsolutePath());
        // "media" is the authority MediaStore content URIs use, so the app's media queries reach
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AndroidUPnPService.class);
        // The service's real binder. Any bindService call for this component then gets it, as a
        // bound service would.
        IBinder binder = Robolectric.setupService(AndroidUPnPService.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AndroidUPnPService.class), binder);
    }

    /**
     * Only the latest started activity. start overwrites it, so finish ends only that one.
     */
    private static ActivityController<CastItMain> activity;

    /** Starts the launcher activity with the given intent (null: as the launcher starts it). */
    static CastItMain start(Intent intent) {
        // setup runs create, start and resume.
        activity = (intent == null ? Robolectric.buildActivity(CastItMain.class)
                : Robolectric.buildActivity(CastItMain.class, intent)).setup();
        // Lets loaders and tasks started at launch settle before the caller looks at the screen.
        idle();
        return activity.get();
    }

    /** Ends the started activity as the user leaving it would, so its timers stop. */
    static void finish() {
        // Safe without a start and safe to call twice.
        if (activity != null)
            activity.pause().stop().destroy();
        activity = null;
    }

    /** Runs the main looper while background work (loaders, tasks, players) finishes. */
    static void idle() {
        // The condition is never met, so this always runs for 300 ms of real time and returns
        // false.
        idleUntil(() -> false, 300);
    }

    /**
     * Checks done after each idle. A condition that already holds returns true after a single
     * idle. Returns false on timeout or interrupt. The looper clock does not move here, so only
     * work already due runs.
     */
    static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            // Checked after done, so one last check happens even past the deadline.
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** As idleUntil, the main looper's clock moving on by stepMs each round, as the device's would. */
    static boolean idleInTime(BooleanSupplier done, long stepMs, long timeoutMs) {
        // Each round moves the looper clock by stepMs, then tests done. With the 10 ms sleep, a
        // step of 100 runs the looper clock about ten times faster than real time. A 10 s timeout
        // then covers up to roughly 100 s of app time.
        return idleUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            return done.getAsBoolean();
        }, timeoutMs);
    }

    /** The texts of the visible text views under the view, in drawing order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree. Empty texts are left out.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Depth first, in child index order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
