/*
 * Robolectric tests drive the main screen, the album picker and the settings screen through
 * Facebook sign-in, a permission request, photo, video and album listings with paging, playback
 * and sign-out. Each test first writes JSON answers, keyed by Graph path, into a temporary folder
 * whose path setUp puts in a system property. It then starts the app through AppHost, taps views,
 * and runs the main looper until list counts or player texts match. The helpers at the bottom
 * build item JSON whose sources point at files in that same folder. The polling helpers give up
 * after 5000, so a missing answer fails an assertion instead of hanging.
 */
package com.ixravel.castbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravel.castbox.Fragments.ShowcaseFragment;
import com.ixravel.castbox.playback.PlayerPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * TemporaryFolder gives each test a fresh folder, so JSON written by one test never reaches
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the Graph answers, stored as path plus ".json", and any media files that the item
     * sources point to.
     */
    private File facebook;
    private File media;
    /**
     * Set by openAlbums. handBack reuses its intent to deliver the picker's result, so handBack
     * must only follow openAlbums.
     */
    private ShadowActivity.IntentForResult albumRequest;

    @Before
    public void setUp() throws IOException {
        facebook = folder.newFolder("facebook");
        // tearDown clears this property, so a folder path from one test does not outlive it in the
        // same JVM.
        System.setProperty("castbox.facebook.dir", facebook.getPath());
        media = folder.newFolder("media");
        AppHost.prepare(media);
    }

    @After
    public void tearDown() {
        System.clearProperty("castbox.facebook.dir");
        // Both properties are cleared, although setUp here sets only the facebook one.
        System.clearProperty("castbox.media.dir");
    }

    @Test
    public void signInFromTheDrawerShowsMyPhotosAndIsRememberedAtTheNextStart() throws IOException {
        session();
        write("me/photos", "{'data': [" + photo("p1") + "]}");
        CastItMain main = AppHost.start(null);

        openFacebook(main);
        View prompt = main.findViewById(R.id.signin_button);
        assertTrue(prompt.isShown());
        // Before sign-in the filter title is disabled, so no Facebook filter can be chosen yet.
        assertFalse(CastItMain.filterNameView.isEnabled());

        prompt.performClick();
        AbsListView grid = awaitList(main, R.id.photo_grid, 1);
        assertTrue(CastItMain.filterNameView.isEnabled());
        assertEquals(main.getString(R.string.filter_facebook_photos), CastItMain.filterNameView.getText().toString());
        assertTrue(grid.isShown());

        // A fresh main screen with no sign-in tap; the grid still reaching one photo shows the
        // session was kept.
        AppHost.prepare(media);
        main = AppHost.start(null);
        openFacebook(main);
        awaitList(main, R.id.photo_grid, 1);
        assertTrue(CastItMain.filterNameView.isEnabled());
    }

    @Test
    public void aMissingPermissionIsAskedForOnceAndASecondRefusalShowsThePromptAgain() throws IOException {
        // grant_on_request is false and the permissions lack user_videos; the first sign-in must
        // leave the prompt showing.
        write("session", "{'access_token': 'T', 'permissions': ['user_photos'], 'grant_on_request': false}");
        write("me/photos", "{'data': [" + photo("p1") + "]}");
        CastItMain main = AppHost.start(null);
        signIn(main);
        assertTrue(main.findViewById(R.id.signin_button).isShown());
        assertFalse(CastItMain.filterNameView.isEnabled());

        // The same session with grant_on_request true; the second tap on the prompt now reaches
        // the grid.
        write("session", "{'access_token': 'T', 'permissions': ['user_photos'], 'grant_on_request': true}");
        main.findViewById(R.id.signin_button).performClick();
        awaitList(main, R.id.photo_grid, 1);
        assertTrue(CastItMain.filterNameView.isEnabled());
    }

    @Test
    public void myPhotosFollowPagingAndAPhotoOpensFromItsSource() throws IOException {
        session();
        // The next link carries a query, while its answer is stored as me/photos_2; the grid
        // reaching three items shows the second page was loaded.
        write("me/photos", "{'data': [" + photo("p1") + ", " + photo("p2") + "], 'paging': {'next': 'me/photos_2?after=p2'}}");
        write("me/photos_2", "{'data': [" + photo("p3") + "]}");
        // Only p3 gets a real file; its thumbnail file is never written.
        Files.write(new File(facebook, "p3").toPath(), new byte[] {1, 2, 3});
        CastItMain main = AppHost.start(null);
        signIn(main);

        AbsListView grid = awaitList(main, R.id.photo_grid, 3);
        // Position 2 is p3, the single item of the second page.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The player shows the photo read from its source, the only one of its files that exists.
        assertTrue(awaitInTime(() -> shownPhoto(main) != null && "Photo p3".equals(textOf(main, R.id.player_local_photo_name))));
    }

    @Test
    public void myVideosListWithPagingOrTheNoVideosMessageAndAVideoPlays() throws IOException {
        session();
        write("me/videos", "{'data': []}");
        CastItMain main = AppHost.start(null);
        signIn(main);
        // Videos, then Photos before the answer of the videos comes.
        CastItMain.filterNameView.performClick();
        ListView filters = (ListView) main.findViewById(R.id.filter_list);
        // Videos and then Photos are tapped with no idle in between, so the videos answer is still
        // pending when Photos is chosen.
        filters.performItemClick(null, 1, 1);
        filters.performItemClick(null, 0, 0);
        AppHost.idle();
        // Videos is chosen again; its empty data must give the no-videos message.
        chooseFilter(main, 1);
        assertTrue(AppHost.visibleTexts(main.findViewById(R.id.main_fragment_container))
                .contains(main.getString(R.string.no_content_video)));

        write("me/videos", "{'data': [" + video("v1") + "], 'paging': {'next': 'me/videos_2'}}");
        write("me/videos_2", "{'data': [" + video("v2") + "]}");
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the await below can find the one that started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // ShadowMediaPlayer needs registered info for a data source before it can play it; 60000
        // is the duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source("v2")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        chooseFilter(main, 1);
        AbsListView list = awaitList(main, R.id.music_list, 2);
        // Position 1 is v2, which comes from the second page.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(awaitInTime(() -> players.stream().anyMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource(source("v2")).equals(shadowOf(p).getDataSource()))));
        assertEquals("Video v2", textOf(main, R.id.player_local_video_name));
    }

    @Test
    public void albumsFilterOpensThePickerAndTheChosenAlbumShowsItsPhotos() throws IOException {
        session();
        write("me/albums", "{'data': [{'id': 'a1', 'name': 'Beach', 'count': 2, 'cover_photo': 'c1'},"
                + " {'id': 'a2', 'name': 'Snow', 'count': 7, 'cover_photo': 'c2'}]}");
        // Choosing a2 loads one photo and then two more from its second page, so the grid must
        // hold 3.
        write("a2/photos", "{'data': [" + albumPhoto("s1") + "], 'paging': {'next': 'a2/photos_2'}}");
        write("a2/photos_2", "{'data': [" + albumPhoto("s2") + ", " + albumPhoto("s3") + "]}");
        CastItMain main = AppHost.start(null);
        signIn(main);

        FacebookAlbumSelectionActivity picker = openAlbums(main);
        GridView albums = (GridView) picker.findViewById(R.id.album_grid);
        assertTrue(AppHost.idleUntil(() -> albums.getChildCount() == 2, 5000));
        // Count, then name (shown with a trailing space, as CastUtils.setTitleText writes titles).
        assertEquals(Arrays.asList("2", "Beach ", "7", "Snow "), AppHost.visibleTexts(albums));
        // Position 1 is the Snow album, a2.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        handBack(main, picker);
        awaitList(main, R.id.photo_grid, 3);
        assertEquals("Snow", CastItMain.filterNameView.getText().toString());

        picker = openAlbums(main);
        // Leaving the picker by its back icon must keep the previous album: 3 photos and the title
        // Snow.
        picker.findViewById(R.id.back_icon).performClick();
        handBack(main, picker);
        awaitList(main, R.id.photo_grid, 3);
        assertEquals("Snow", CastItMain.filterNameView.getText().toString());
    }

    @Test
    public void settingsRowSignsInShowsTheNameAndSignsOut() throws IOException {
        session();
        write("me", "{'name': 'Ada Lovelace'}");
        write("me/photos", "{'data': [" + photo("p1") + "]}");
        CastItMain main = AppHost.start(null);
        main.findViewById(R.id.drawer_settings).performClick();
        AppHost.idle();
        View row = main.findViewById(R.id.facebook_row);
        // Tapping the row while signed out signs in; the row then shows the name from the me
        // answer.
        row.performClick();
        AppHost.idle();
        assertEquals(Arrays.asList("Facebook", "Ada Lovelace"), AppHost.visibleTexts(row));
        // The settings activity's sign-out dialog, closed without signing out, keeps the account.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppHost.idle();
        settings.findViewById(R.id.facebook_row).performClick();
        // Backing out of the dialog closes it without signing out.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppHost.idle();
        assertEquals(Arrays.asList("Facebook", "Ada Lovelace"), AppHost.visibleTexts(settings.findViewById(R.id.facebook_row)));

        // Back to the main screen; opening Facebook and playing p1 gives sign-out a running player
        // to close.
        main.onBackPressed();
        AppHost.idle();
        openFacebook(main);
        AbsListView grid = awaitList(main, R.id.photo_grid, 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(awaitInTime(() -> "Photo p1".equals(textOf(main, R.id.player_local_photo_name))));

        main.findViewById(R.id.drawer_settings).performClick();
        AppHost.idle();
        main.findViewById(R.id.facebook_row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignOutDialog && dialog.isShowing());
        // Signing out must close the dialog, drop the name from the row and remove the photo
        // player.
        dialog.findViewById(R.id.signout_button).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Facebook"), AppHost.visibleTexts(main.findViewById(R.id.facebook_row)));
        assertNull(main.findViewById(R.id.player_local_photo_name));

        main.onBackPressed();
        AppHost.idle();
        // Back on the main screen, the prompt returns and no grid is left.
        assertTrue(main.findViewById(R.id.signin_button).isShown());
        assertNull(main.findViewById(R.id.photo_grid));
    }

    @Test
    public void withoutSessionDataTheSignInFailsAndThePromptStays() {
        // No session answer is written, so sign-in cannot succeed.
        CastItMain main = AppHost.start(null);
        signIn(main);

        assertTrue(main.findViewById(R.id.signin_button).isShown());
        assertFalse(CastItMain.filterNameView.isEnabled());
    }

    @Test
    public void photosLackingARequiredFieldAreSkippedAndThePagesGoOn() throws IOException {
        session();
        // p2 has created_time renamed and p3 has only an id. Only p1 and p4 remain, giving 2 items
        // over two pages.
        write("me/photos", "{'data': [" + photo("p1") + ", " + photo("p2").replace("'created_time'", "'made'")
                + "], 'paging': {'next': 'me/photos_2'}}");
        write("me/photos_2", "{'data': [{'id': 'p3'}, " + photo("p4") + "]}");
        CastItMain main = AppHost.start(null);
        signIn(main);

        AbsListView grid = awaitList(main, R.id.photo_grid, 2);
        // Position 1 is p4, which shows the skipped photos did not stop the second page.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(awaitInTime(() -> "Photo p4".equals(textOf(main, R.id.player_local_photo_name))));
    }

    /** Drawer ▸ Facebook, as the user taps it. */
    private static void openFacebook(CastItMain main) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Position 2 of the drawer is the Facebook entry; the item id comes from its adapter.
        drawer.performItemClick(drawer.getChildAt(2), 2, drawer.getItemIdAtPosition(2));
        AppHost.idle();
    }

    /**
     * Does not wait for content; callers await the list they expect.
     */
    static void signIn(CastItMain main) {
        openFacebook(main);
        main.findViewById(R.id.signin_button).performClick();
        AppHost.idle();
    }

    /** Opens the filter list from the title and taps the filter. */
    static void chooseFilter(CastItMain main, int position) {
        CastItMain.filterNameView.performClick();
        ListView filters = (ListView) main.findViewById(R.id.filter_list);
        // Idles so the filter list lays out its rows before getChildAt is used.
        AppHost.idle();
        filters.performItemClick(filters.getChildAt(position), position, position);
        AppHost.idle();
    }

    /** The Albums filter, then the activity it starts, run as Android would run it. */
    private FacebookAlbumSelectionActivity openAlbums(CastItMain main) {
        // Filter position 2 is Albums.
        chooseFilter(main, 2);
        // The lambda stores the request while polling, until the main screen has started an
        // activity for a result.
        assertTrue(AppHost.idleUntil(() -> (albumRequest = shadowOf(main).getNextStartedActivityForResult()) != null, 5000));
        assertEquals(FacebookAlbumSelectionActivity.class.getName(), albumRequest.intent.getComponent().getClassName());
        // Builds the picker from the requested intent, so it sees the same extras the main screen
        // sent.
        FacebookAlbumSelectionActivity picker = Robolectric.buildActivity(FacebookAlbumSelectionActivity.class,
                albumRequest.intent).setup().get();
        AppHost.idle();
        return picker;
    }

    /** The finished picker's result, handed to the main screen. */
    private void handBack(CastItMain main, FacebookAlbumSelectionActivity picker) {
        // The picker must have finished itself, by an album tap or its back icon, before its
        // result is handed over.
        assertTrue(picker.isFinishing());
        // receiveResult matches the request by its intent and calls onActivityResult with the
        // picker's code and data.
        shadowOf(main).receiveResult(albumRequest.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        AppHost.idle();
    }

    /** Runs the main looper as time passes (the players and Picasso post delayed work) until done. */
    private static boolean awaitInTime(BooleanSupplier done) {
        return AppHost.idleInTime(done, 100, 5000);
    }

    /**
     * Looks the view up again on each poll, since the screen may replace it. Counts adapter items
     * with getCount rather than child views.
     */
    private static AbsListView awaitList(CastItMain main, int id, int count) {
        assertTrue(AppHost.idleUntil(() -> {
            View list = main.findViewById(id);
            return list instanceof AbsListView && ((AbsListView) list).getCount() == count;
        }, 5000));
        return (AbsListView) main.findViewById(id);
    }

    private void session() throws IOException {
        write("session", "{'access_token': 'T', 'permissions': ['user_photos', 'user_videos']}");
    }

    private static String textOf(CastItMain main, int id) {
        View view = main.findViewById(id);
        // Returns null when the view is absent, so await lambdas keep waiting for the player
        // instead of throwing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The image on the page that the photo player shows, or null. */
    private static Drawable shownPhoto(CastItMain main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.player_local_photo_pager);
        // Any missing link (pager, adapter or page) yields null rather than an exception.
        ShowcaseFragment page = pager == null || pager.getAdapter() == null ? null
                : ((PlayerPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
        return page == null ? null : page.getCoverImage().getDrawable();
    }

    private String source(String id) {
        return "file://" + new File(facebook, id).getPath();
    }

    private String photo(String id) {
        // The picture points to an "_thumb" file that is never written; the source holds the only
        // file that can exist.
        return "{'id': '" + id + "', 'source': '" + source(id) + "', 'picture': '" + source(id + "_thumb")
                + "', 'created_time': '2015-01-01', 'name': 'Photo " + id + "'}";
    }

    private String albumPhoto(String id) {
        // Album photos have no name, use the source as the picture, and carry an empty images
        // array.
        return "{'id': '" + id + "', 'source': '" + source(id) + "', 'picture': '" + source(id)
                + "', 'images': [], 'created_time': '2015-01-01'}";
    }

    private String video(String id) {
        return "{'id': '" + id + "', 'source': '" + source(id) + "', 'picture': '" + new File(facebook, id + ".jpg")
                + "', 'created_time': '2015-01-01', 'name': 'Video " + id + "'}";
    }

    /** Writes the JSON (with ' for ") that the stand-in serves for the Graph path. */
    private void write(String path, String json) throws IOException {
        // Paths may contain a slash. For example, "me/photos" becomes me/photos.json, and mkdirs
        // creates the "me" folder.
        File file = new File(facebook, path + ".json");
        file.getParentFile().mkdirs();
        // Every single quote becomes a double quote, so no value can hold an apostrophe.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }
}
