package com.ixravel.castbox;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.batch.android.Batch;
import com.batch.android.runtime.RuntimeManager;
import com.batch.android.runtime.RuntimeState;
import com.ixravel.castbox.dropbox.DropboxManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * A new folder for each test; its root becomes the device's media store through
     * AppHost.prepare, so each test sees only the files written into it.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Stays null in a test that never calls start(), which is why tearDown checks it before ending
     * the activity.
     */
    private ActivityController<CastItMain> controller;
    private CastItMain main;
    private DrawerLayout drawer;

    @After
    public void tearDown() {
        // The full pause, stop and destroy lets the activity stop its timers and listeners before
        // the next test reuses the process-wide state.
        if (controller != null)
            controller.pause().stop().destroy();
        System.clearProperty("castbox.standin.chromecast");
        System.clearProperty("castbox.dropbox.dir");
        System.clearProperty("castbox.dropbox.account");
    }

    @Before
    public void setUp() throws Exception {
        // One small photo, so the Photos grid shows exactly one cell; several tests wait for a
        // child count of 1 before they tap it.
        Files.write(new File(media.getRoot(), "beach.jpg").toPath(), new byte[] {1});
        // This must run before the activity is built, because the activity's loaders query the
        // media store it sets up and read the static state it clears.
        AppHost.prepare(media.getRoot());
    }

    /** Starts the main screen as the launcher does. */
    private void start() {
        // setup() takes the activity through create, start, resume and visible. The drawer is
        // looked up only afterwards, once onCreate has inflated the layout.
        controller = Robolectric.buildActivity(CastItMain.class).setup();
        main = controller.get();
        drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Lets the media loaders and other background work post their results before the test
        // looks at the screen.
        AppHost.idle();
    }

    @Test
    public void sourceIconOpensTheDrawerWhoseRowsSwitchTheSection() {
        start();
        CastItMain.sourceIcon.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // Drawer rows by index: 1 is All songs, 2 is Facebook photos, and 0 is Photos, as the
        // section titles asserted below show.
        click(R.id.left_drawer, 1);
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertSection("All songs", R.drawable.ic_music_active, "No music found on this device.");
        // The music section brings its own filter list with three rows; the photo section's list,
        // checked further down, has two.
        assertEquals(3, ((ListView) main.findViewById(R.id.filter_list)).getCount());

        click(R.id.left_drawer, 2);
        settle();
        assertSection("My Facebook photos", R.drawable.ic_facebook_active,
                main.getString(R.string.signin_facebook_main_text));

        click(R.id.left_drawer, 0);
        settle();
        assertSection("Photos", R.drawable.ic_gallery_active, null);
        assertEquals(2, ((ListView) main.findViewById(R.id.filter_list)).getCount());
        GridView grid = (GridView) main.findViewById(R.id.photo_grid);
        // The grid fills in asynchronously from the media store loader, so the test waits up to 5
        // s for the single photo's cell instead of checking once.
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 1, 5000));
    }

    @Test
    public void theDrawerIsLockedWhileAPlayerIsFullScreen() {
        start();
        GridView grid = (GridView) main.findViewById(R.id.photo_grid);
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 1, 5000));
        // Opens the only photo in a full-screen player, which is the state in which the drawer
        // must refuse to open.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();

        CastItMain.sourceIcon.performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        // While a player covers the screen, the source icon shows the tap variant of the gallery
        // icon instead of the active one.
        assertEquals(R.drawable.ic_gallery_tap,
                shadowOf(CastItMain.sourceIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTitleTogglesTheFilterListWhoseFilterShowsItsList() {
        start();
        View filters = main.findViewById(R.id.filter_list);
        // The title toggles the list at once, with no settle in between; a hidden list is
        // INVISIBLE, not GONE.
        CastItMain.filterNameView.performClick();
        assertEquals(View.VISIBLE, filters.getVisibility());
        CastItMain.filterNameView.performClick();
        assertEquals(View.INVISIBLE, filters.getVisibility());

        CastItMain.filterNameView.performClick();
        settle();
        // Row 1 of the Photos filters switches to Videos. The list hides itself again, and the
        // empty-folder message confirms the new section.
        click(R.id.filter_list, 1);
        settle();
        assertEquals(View.INVISIBLE, filters.getVisibility());
        assertSection("Videos", R.drawable.ic_gallery_active, "No videos found on this device.");
    }

    @Test
    public void drawerFooterOpensSettingsAndTheQuitDialog() {
        start();
        main.findViewById(R.id.drawer_settings).performClick();
        settle();
        // The settings panel is found through its visible "Facebook" text. While the panel shows,
        // the drawer is locked closed.
        assertTrue(AppHost.visibleTexts(main.findViewById(R.id.settings_container)).contains("Facebook"));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));

        pressBack();
        // Back empties the settings container of visible text and unlocks the drawer again.
        assertTrue(AppHost.visibleTexts(main.findViewById(R.id.settings_container)).isEmpty());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));

        main.findViewById(R.id.drawer_quit).performClick();
        AppHost.idle();
        assertTrue(quitDialog().isShowing());
    }

    @Test
    public void backClosesDrawerFiltersAndSettingsThenAsksToQuit() throws Exception {
        start();
        CastItMain.sourceIcon.performClick();
        settle();
        // Each back press undoes one layer in turn: the open drawer, then the filter list, then
        // settings. No dialog may appear until all three are gone.
        pressBack();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        CastItMain.filterNameView.performClick();
        settle();
        pressBack();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.filter_list).getVisibility());
        main.findViewById(R.id.drawer_settings).performClick();
        settle();
        pressBack();
        assertNull(ShadowDialog.getLatestDialog());

        // Only with nothing left to close does back bring up the quit dialog.
        pressBack();
        AlertDialog dialog = quitDialog();
        // The negative button only dismisses the dialog; the activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A copy that a cast left in the cache, as CastUtils makes and lists it.
        File cached = File.createTempFile("CastBoxTemp", ".mp4", main.getCacheDir());
        // Listing the file in CastMediaManager's file list is what makes the quit path delete it.
        // The positive button must both remove it and finish the activity.
        CastMediaManager.getFileList().add(cached);
        pressBack();
        quitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(cached.exists());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateUsYesThenRateOpensTheStorePageAndMarksItRated() throws Exception {
        Dialog prompt = castUntilRateUs();
        // The first yes turns the "Enjoying" question into the rate question inside the same
        // dialog; the second yes leaves for the store.
        button(prompt, R.id.yes_button).performClick();
        assertEquals("Rate CastBox", text(prompt, R.id.rateus_title));
        button(prompt, R.id.yes_button).performClick();
        AppHost.idle();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ixravel.castbox", store.getDataString());
        // The rated flag is written to the default shared preferences under shared_rate_boolean,
        // which prefs() reads back here.
        assertTrue(prefs().getBoolean("shared_rate_boolean", false));
        assertFalse(prompt.isShowing());
        assertHit("&ec", "rate_us", "&ea", "cast_click", "&el", "click_yes");
    }

    @Test
    public void rateUsNoOpensTheFeedbackMailChooser() throws Exception {
        Dialog prompt = castUntilRateUs();
        // No switches the same dialog to the feedback question; yes then sends a mail through a
        // chooser, with the send intent carried in EXTRA_INTENT.
        button(prompt, R.id.no_button).performClick();
        assertEquals("Tell us more", text(prompt, R.id.rateus_title));
        button(prompt, R.id.yes_button).performClick();
        AppHost.idle();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("CastBox feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertHit("&ec", "rate_us", "&ea", "cast_click", "&el", "click_no");
    }

    @Test
    public void touchingOutsideTheRateUsPromptResetsTheCounters() throws Exception {
        // ACTION_DOWN at (1, 1) on the decor view lands outside the prompt's card, which counts as
        // dismissing the prompt.
        Dialog prompt = castUntilRateUs();
        // A touch in the window's top-left corner, outside the prompt's card.
        prompt.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));

        assertTrue(AppHost.idleUntil(() -> !prompt.isShowing(), 5000));
        // The -1 default tells a missing key apart from a reset: both counters must have been
        // written back as 0.
        assertEquals(0, prefs().getInt("app_opened", -1));
        assertEquals(0, prefs().getInt("media_casted", -1));
        assertFalse(prefs().getBoolean("shared_rate_boolean", false));
        assertHit("&ec", "rate_us", "&ea", "cast_click", "&el", "dismiss");
    }

    @Test
    public void aRingingPhonePausesTheExpandedPlayer() throws Exception {
        // The shadow player gets a 60 s length for this exact path, so the song can be prepared
        // and played in the expanded player.
        File song = media.newFile("song.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        start();
        click(R.id.left_drawer, 1);
        settle();
        ListView songs = (ListView) main.findViewById(R.id.music_list);
        assertTrue(AppHost.idleUntil(() -> songs.getChildCount() == 1, 5000));
        click(R.id.music_list, 0);
        settle();
        Button play = (Button) main.findViewById(R.id.player_local_music_play_button);
        // The play button's background turns into the pause selector once playback has started.
        // The expanded player also hides the top bar.
        assertTrue(AppHost.idleUntil(() -> background(play) == R.drawable.pause_selector, 5000));
        assertEquals(View.GONE, main.topBar.getVisibility());

        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // Putting the shadow telephony into the ringing state (with a caller number) notifies the
        // app's call listener, which must turn the button back to play, meaning paused.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        AppHost.idle();
        assertEquals(R.drawable.play_selector, background(play));
    }

    @Test
    public void theAdContainerStaysHiddenWhenTheTagManagerFails() {
        start();
        // No tag manager container loads in this run, so ads stay off: the container stays GONE
        // and contributes no height.
        assertFalse(main.showAds);
        assertEquals(View.GONE, main.findViewById(R.id.ad_container).getVisibility());
        assertEquals(0, main.getAdHeight());
    }

    @Test
    public void screenViewsAndEventsReachTheTracker() {
        System.setProperty("castbox.standin.chromecast", "Living Room");
        start();
        CastItApplication.getGlobalTracker().getHits().clear();

        click(R.id.left_drawer, 1);
        settle();
        pickChromecast();

        assertHit("&t", "screenview", "&cd", "Music");
        assertHit("&ec", "social_network_sync", "&ea", "socialnetwork_type", "&el", "local_storage");
        assertHit("&ec", "device_connection", "&ea", "device_type", "&el", "chromecast_connection");
        // The scan event carries a value of "2" alongside the no_detected_devices label; the hit
        // must match all four keys.
        assertHit("&ec", "network_scan", "&ea", "detected_devices", "&el", "no_detected_devices", "&ev", "2");
    }

    @Test
    public void theMainScreenStartsAndStopsTheBatchRuntime() throws Exception {
        start();
        // runIfReady returns true only while the runtime is ready. It must be ready after start,
        // OFF after pause and stop, and ready again after start and resume.
        assertTrue(batchRuntime().runIfReady(() -> { }));
        controller.pause().stop();
        assertTrue(batchRuntime().runIfState(RuntimeState.OFF, () -> { }));
        controller.start().resume();
        assertTrue(batchRuntime().runIfReady(() -> { }));
    }

    @Test
    public void dropboxLinksOnResumeGivesTheAccountNameAndUnlinks() throws Exception {
        System.setProperty("castbox.dropbox.dir", media.getRoot().getPath());
        System.setProperty("castbox.dropbox.account", "Ann Example");
        start();
        AtomicBoolean linked = new AtomicBoolean();
        main.getDropboxManager().linkAccount(() -> {
            linked.set(true);
            return null;
        });
        // The link completes only when the activity resumes, as after returning from the sign-in
        // screen; the callback then flips linked.
        controller.pause().resume();

        assertTrue(AppHost.idleUntil(linked::get, 5000));
        assertEquals("Ann Example", DropboxManager.getAccountName());
        AtomicBoolean again = new AtomicBoolean();
        // A second link attempt on an account that is already linked must still call its callback.
        main.getDropboxManager().linkAccount(() -> {
            again.set(true);
            return null;
        });
        assertTrue(AppHost.idleUntil(again::get, 5000));
        SharedPreferences tokens = main.getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
        // The token is stored in the dropbox_prefs file, and unlinking must remove it along with
        // the linked state.
        assertTrue(tokens.contains("DROPBOX_ACCESS_SECRET"));
        main.getDropboxManager().unlink();
        assertFalse(main.getDropboxManager().isLinked());
        assertFalse(tokens.contains("DROPBOX_ACCESS_SECRET"));

        // After unlinking, neither the drawer nor the settings panel offers a Dropbox row.
        assertFalse(AppHost.visibleTexts(main.findViewById(R.id.left_drawer)).contains("Dropbox"));
        main.findViewById(R.id.drawer_settings).performClick();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.dropbox_row).getVisibility());
    }

    /**
     * The app's third start after two casts: a photo cast to the stand-in Chromecast brings up the
     * rate-us prompt from the external player.
     */
    private Dialog castUntilRateUs() {
        System.setProperty("castbox.standin.chromecast", "Living Room");
        // With two openings and two casts already counted, the next opening and cast reach the
        // counts at which the prompt shows.
        prefs().edit().putInt("app_opened", 2).putInt("media_casted", 2).commit();
        // The process starts again and counts this third opening.
        ((CastItApplication) RuntimeEnvironment.getApplication()).onCreate();
        start();
        pickChromecast();
        GridView grid = (GridView) main.findViewById(R.id.photo_grid);
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 1, 5000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The prompt is posted on the main looper only as time passes. idleInTime moves the
        // looper's clock 100 ms per round, for up to 10 s of real time, until the latest dialog is
        // a RateUsDialog.
        assertTrue(AppHost.idleInTime(() -> ShadowDialog.getLatestDialog() instanceof RateUsDialog, 100, 10000));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Enjoying CastBox?", text(prompt, R.id.rateus_title));
        return prompt;
    }

    /** The first tap on the cast icon scans; the stand-in Chromecast's row is chosen. */
    private void pickChromecast() {
        CastItMain.deviceIcon.performClick();
        ListView devices = (ListView) main.getDevicePicker().findViewById(R.id.devices_list);
        assertTrue(AppHost.idleUntil(() -> devices.getChildCount() == 2, 5000));
        devices.performItemClick(devices.getChildAt(1), 1, devices.getItemIdAtPosition(1));
        // Choosing a row closes the picker; the test waits for that before settling.
        assertTrue(AppHost.idleUntil(() -> !main.getDevicePicker().isShowing(), 5000));
        settle();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static Button button(Dialog dialog, int id) {
        return (Button) dialog.findViewById(id);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // Compares drawables by the resource they were created from, because the app swaps
        // selector drawables on the button.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A hit with these keys and values reached the stand-in tracker. */
    private static void assertHit(String... keysAndValues) {
        // Arguments come in key, value pairs. For example ("&ec", "rate_us", "&ea", "cast_click")
        // matches a hit only if hit.get("&ec") is "rate_us" and hit.get("&ea") is "cast_click"; a
        // missing key yields null and fails the match. The first hit matching every pair ends the
        // search.
        List<Map<String, String>> hits = CastItApplication.getGlobalTracker().getHits();
        for (Map<String, String> hit : hits) {
            boolean match = true;
            for (int i = 0; i < keysAndValues.length; i += 2)
                match &= keysAndValues[i + 1].equals(hit.get(keysAndValues[i]));
            if (match)
                return;
        }
        // The message lists every recorded hit, so a failure shows what did arrive.
        throw new AssertionError(Arrays.toString(keysAndValues) + " not in " + hits);
    }

    /** The runtime that Batch.onStart builds. */
    private static RuntimeManager batchRuntime() throws ReflectiveOperationException {
        // Batch keeps its runtime in a private static field, read here by reflection.
        Field field = Batch.class.getDeclaredField("runtimeManager");
        field.setAccessible(true);
        return (RuntimeManager) field.get(null);
    }

    private void assertSection(String title, int icon, String content) {
        assertEquals(title, CastItMain.filterNameView.getText().toString());
        assertEquals(icon, shadowOf(CastItMain.sourceIcon.getDrawable()).getCreatedFromResId());
        // A null content skips the text check for sections whose body the test does not inspect.
        if (content != null)
            assertTrue(AppHost.visibleTexts(main.findViewById(R.id.main_fragment_container)).contains(content));
    }

    /** The quit dialog on screen, with its question. */
    private AlertDialog quitDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Matching the message text makes sure the latest dialog is the quit dialog; the cast
        // fails first if the latest dialog is not an AlertDialog.
        assertEquals(main.getString(R.string.msg_quit_dialog),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** The back key, pressed and released. */
    private void pressBack() {
        // Both a down and an up event are sent, the pair a real back key delivers.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** A tap on the row of the list. */
    private void click(int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) main.findViewById(listId);
        // getChildAt indexes only the rows on screen, so the list's first visible position is
        // subtracted. Position 1 with first visible 0 gives child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Runs the main looper for a second, with the drawer's slide driven as each frame draws it. */
    private void settle() {
        // 50 steps of 20 ms move the looper clock 1 s in total. No frames are drawn in this test
        // environment, so computeScroll is called after each step to move the drawer's slide
        // forward.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // The real-time idle afterwards lets background threads deliver what the settled screen
        // triggered.
        AppHost.idle();
    }
}
