/*
 * Tests the device's own media as the main screen shows it: the photo grid, the video and music
 * lists, browsing music by artist and album, and the photo, video and music players that a tap on
 * an item opens. Each test first writes files into a temporary folder with file, video and song.
 * The last two also register metadata and playback info under the file's path with Robolectric's
 * ShadowMediaMetadataRetriever and ShadowMediaPlayer. Then start points AppHost at the folder and
 * launches CastItMain. Helpers drive the screen (section, filter, browse, swipe, drag), and
 * waitFor and idleFor run the main looper with a moving clock, because the tests poll for lists,
 * images and players rather than check them right after a tap.
 */
package com.ixravel.castbox;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Players.BasePlayerFragment;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.playback.PlayerPagerAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Gallery and music lists of the device's media and their players on "This device". Media
 * metadata and playback come from Robolectric's shadows, as the media scanner and the device's
 * player would give them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {

    /**
     * Gives each test a new, empty folder, which start hands to AppHost.prepare, so media from one
     * test never shows in another.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Runs after every test.
     */
    @After
    public void clearSettings() {
        // Removes castbox.media.dir whatever its value, so no folder setting outlives the test,
        // for the next test or for Launcher, which reads that property.
        System.clearProperty("castbox.media.dir");
    }

    @Test
    public void galleryPhotosShowNewestFirstInThreeColumns() throws Exception {
        // Written in the order old, new, middle, and alphabetically that is middle, new, old, so
        // only the days (1, 3, 2) give the expected order new, middle, old.
        file("old.jpg", 1);
        file("new.jpg", 3);
        file("middle.jpg", 2);
        CastItMain main = start();

        GridView grid = (GridView) main.findViewById(R.id.photo_grid);
        // titles reads the adapter's items, so the check covers every item, not just the rows laid
        // out.
        assertTrue(waitFor(() -> titles(grid).equals(List.of("new.jpg", "middle.jpg", "old.jpg"))));
        assertEquals(3, grid.getNumColumns());
    }

    @Test
    public void galleryVideosListNameLengthAndThumbnail() throws Exception {
        // 65000 ms should show as 01:05 and 125000 ms as 02:05; broken.mp4 has length 0 and is
        // newest (day 4), yet must not appear.
        video("beach.mp4", 2, 65000, "Beach day");
        // A picture for the beach video under .thumbnails; party.mp4 gets none.
        file(".thumbnails/beach.jpg", 2);
        // With no title registered, the list is expected to show the file name without its
        // extension, "party".
        video("party.mp4", 3, 125000, null);
        video("broken.mp4", 4, 0, null);
        CastItMain main = start();

        filter(main, 1);
        ListView list = list(main);
        // Newest first: party (day 3) before Beach day (day 2).
        assertTrue(waitFor(() -> titles(list).equals(List.of("party", "Beach day"))));
        // Each row gives its title, then its length.
        assertEquals(List.of("party", "02:05", "Beach day", "01:05"), AppHost.visibleTexts(list));
        assertTrue(waitFor(() -> image(list, 0, R.id.video_face) instanceof BitmapDrawable
                && image(list, 1, R.id.video_face) instanceof BitmapDrawable));
        // No thumbnails row for the party: ThumbnailTask makes one from the video; the beach has its row.
        assertEquals(((CastMedia) list.getItemAtPosition(0)).getThumbnail(), bitmap(image(list, 0, R.id.video_face)));
        // The beach row's picture comes from the thumbnail file, not from the media item's own
        // bitmap.
        assertNull(((CastMedia) list.getItemAtPosition(1)).getThumbnail());
        assertTrue(readFromFile(image(list, 1, R.id.video_face)));
    }

    @Test
    public void musicListsSongsWithTimeAndAlbumArt() throws Exception {
        // The cover sits in the same folder as wave.mp3; night.mp3 has no folder and no cover.
        song("Sea/wave.mp3", "Wave", "Blue", "Sea", 200000);
        file("Sea/cover.jpg", 1);
        song("night.mp3", "Night", "Blue", "Dark", 95000);
        CastItMain main = start();

        section(main, 1);
        ListView list = list(main);
        // Each row gives the time before the title: 95000 ms is 01:35 and 200000 ms is 03:20.
        assertTrue(waitFor(() -> AppHost.visibleTexts(list).equals(List.of("01:35", "Night", "03:20", "Wave"))));
        assertTrue(waitFor(() -> image(list, 1, R.id.album_art) instanceof BitmapDrawable));
        // Row 0 (Night) falls back to the ic_audio_thumb resource, while row 1 (Wave) must show
        // Sea/cover.jpg, decoded from the file.
        assertEquals(R.drawable.ic_audio_thumb, shadowOf(image(list, 0, R.id.album_art)).getCreatedFromResId());
        assertTrue(readFromFile(image(list, 1, R.id.album_art)));
    }

    @Test
    public void musicBrowseByArtistAndByAlbum() throws Exception {
        // Artists: Blue has Wave and Night and Green has Tide; albums: Sea has Wave and Tide and
        // Dark has Night.
        song("Sea/wave.mp3", "Wave", "Blue", "Sea", 200000);
        song("Sea/tide.mp3", "Tide", "Green", "Sea", 100000);
        song("night.mp3", "Night", "Blue", "Dark", 95000);
        CastItMain main = start();
        section(main, 1);

        // Filter 2 asks for artists; the cells read count, then name: 2 Blue, 1 Green.
        MusicBrowseActivity artists = browse(main, 2);
        assertEquals(List.of("2", "Blue", "1", "Green"), cells(artists));
        // Leaving with the back icon picks nothing, so the main screen must go back to the "all
        // music" filter, checked at position 0.
        artists.findViewById(R.id.back_icon).performClick();
        returnResult(main, artists);
        assertEquals(main.getString(R.string.filter_music_all), CastItMain.filterNameView.getText().toString());
        assertEquals(0, ((ListView) main.findViewById(R.id.filter_list)).getCheckedItemPosition());

        MusicBrowseActivity albums = browse(main, 1);
        assertEquals(List.of("1", "Dark", "2", "Sea"), cells(albums));
        GridView grid = (GridView) albums.findViewById(R.id.album_grid);
        // Cell 1 is the Sea album (the cells are Dark, Sea), so the list should hold only Tide
        // (100000 ms, 01:40) and Wave.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        returnResult(main, albums);
        ListView list = list(main);
        assertTrue(waitFor(() -> AppHost.visibleTexts(list).equals(List.of("01:40", "Tide", "03:20", "Wave"))));
        assertEquals("Sea", CastItMain.filterNameView.getText().toString());
    }

    @Test
    public void photoPagerSwipesChangeTheTitleAndTapsToggleTheBar() throws Exception {
        file("old.jpg", 1);
        file("new.jpg", 2);
        CastItMain main = start();
        GridView grid = (GridView) main.findViewById(R.id.photo_grid);
        assertTrue(waitFor(() -> titles(grid).equals(List.of("new.jpg", "old.jpg"))));

        // Child 0 is new.jpg, the newest photo.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Gives the player half a second to open before its name is read.
        idleFor(500);
        TextView name = (TextView) main.findViewById(R.id.player_local_photo_name);
        assertEquals("new.jpg", name.getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.player_local_photo_pager);
        swipe(pager);
        assertEquals("old.jpg", name.getText().toString());

        View bar = main.findViewById(R.id.player_local_photo_top);
        // After the swipe the pager is on page 1, so this is the photo that shows.
        ImageView photo = ((PlayerPagerAdapter) pager.getAdapter()).getFragment(1).getCoverImage();
        photo.performClick();
        // A second passes before the bar's visibility is checked, after each tap.
        idleFor(1000);
        assertEquals(View.GONE, bar.getVisibility());
        photo.performClick();
        idleFor(1000);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void videoPlaysPausesResumesSeeksAndCloses() throws Exception {
        // A 120000 ms clip: the elapsed and left times must both read 01:00 at its middle.
        video("clip.mp4", 1, 120000, "Clip");
        CastItMain main = start();
        filter(main, 1);
        ListView list = list(main);
        assertTrue(waitFor(() -> titles(list).equals(List.of("Clip"))));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Waits until the player that opened has started its media player.
        assertTrue(waitFor(() -> playing() != null && playing().isPlaying()));
        TextView elapsed = (TextView) main.findViewById(R.id.player_local_video_time_elapsed);
        TextView left = (TextView) main.findViewById(R.id.player_local_video_time_left);
        SeekBar seekBar = (SeekBar) main.findViewById(R.id.player_local_video_seekbar);
        assertEquals("Clip", ((TextView) main.findViewById(R.id.player_local_video_name)).getText().toString());
        // The seek bar's maximum is 119000 for this 120000 ms clip.
        assertEquals(119000, seekBar.getMax());
        View play = main.findViewById(R.id.player_local_video_play_button);
        play.performClick();
        assertPaused(elapsed);
        play.performClick();
        assertTrue(playing().isPlaying());

        // Drags to 60000 ms, half the clip, so elapsed 01:00 and left 120000 - 60000 = 60000 ms,
        // also 01:00.
        drag(seekBar, 60000);
        idleFor(100);
        assertEquals("01:00", elapsed.getText().toString());
        assertEquals("01:00", left.getText().toString());
        assertTrue(playing().isPlaying());
        // While the video player shows, the top bar is hidden and the drawer can't be opened.
        assertFalse(main.topBar.isShown());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call must pause the playing video.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertPaused(elapsed);

        // Closing must remove the player fragment and bring the top bar back.
        main.findViewById(R.id.player_local_video_close).performClick();
        idleFor(1000);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.player_fragment_container));
        assertTrue(main.topBar.isShown());
    }

    @Test
    public void songPlaysWithACoverPagerWhoseSwipeRestartsTheNextTrack() throws Exception {
        File wave = song("Sea/wave.mp3", "Wave", "Blue", "Sea", 200000);
        file("Sea/cover.jpg", 1);
        File night = song("night.mp3", "Night", "Blue", "Dark", 95000);
        CastItMain main = start();
        section(main, 1);
        ListView list = list(main);
        // Waits until both song rows are laid out, so getChildAt(0) below has a row.
        assertTrue(waitFor(() -> list.getChildCount() == 2));

        // Row 0 is Night, the first row in the music list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(waitFor(() -> playing() != null && playing().isPlaying()));
        TextView name = (TextView) main.findViewById(R.id.player_local_music_name);
        assertEquals("Night", name.getText().toString());
        // The player must play night.mp3's own path.
        assertEquals(DataSource.toDataSource(night.getPath()), shadowOf(playing()).getDataSource());
        ViewPager pager = (ViewPager) main.findViewById(R.id.player_local_music_pager);
        // One cover page for each of the two songs.
        assertEquals(2, pager.getAdapter().getCount());

        // Swiping to page 1 must switch the title to Wave and start a player on wave.mp3.
        swipe(pager);
        assertEquals("Wave", name.getText().toString());
        assertTrue(waitFor(() -> playing() != null && playing().isPlaying()));
        assertEquals(DataSource.toDataSource(wave.getPath()), shadowOf(playing()).getDataSource());
        // Page 1's cover is the picture from Sea/cover.jpg.
        ImageView cover = ((PlayerPagerAdapter) pager.getAdapter()).getFragment(1).getCoverImage();
        assertTrue(waitFor(() -> cover.getDrawable() instanceof BitmapDrawable));
        assertTrue(readFromFile(cover.getDrawable()));
        TextView elapsed = (TextView) main.findViewById(R.id.player_local_music_time_elapsed);
        View play = main.findViewById(R.id.player_local_music_play_button);
        play.performClick();
        assertPaused(elapsed);
        play.performClick();
        assertTrue(playing().isPlaying());

        // Elapsed must read 01:00 after a drag to 60000 ms of the 200000 ms song.
        drag((SeekBar) main.findViewById(R.id.player_local_music_seekbar), 60000);
        idleFor(100);
        assertEquals("01:00", elapsed.getText().toString());
    }

    @Test
    public void emptyLibraryShowsTheNoContentMessages() throws Exception {
        // An empty folder: each section must show its own empty message.
        CastItMain main = start();
        assertTrue(shows(main, R.string.no_content_photo));

        filter(main, 1);
        assertTrue(shows(main, R.string.no_content_video));

        section(main, 1);
        assertTrue(shows(main, R.string.no_content_music));

        // Android makes the screen again from its saved state, as after the process was ended.
        main.recreate();
        // Looks for the message from the root of CastItMain.filterNameView rather than through
        // main.
        assertTrue(waitFor(() -> AppHost.visibleTexts(CastItMain.filterNameView.getRootView())
                .contains(main.getString(R.string.no_content_photo))));
    }

    @Test
    public void aTapWhileALocalPlayerShowsOpensTheNewItem() throws Exception {
        // Photo and video both have day 1; each list here holds one item.
        file("photo.jpg", 1);
        video("clip.mp4", 1, 120000, "Clip");
        song("wave.mp3", "Wave", "Blue", "Sea", 200000);
        CastItMain main = start();
        GridView grid = (GridView) main.findViewById(R.id.photo_grid);
        assertTrue(waitFor(() -> titles(grid).equals(List.of("photo.jpg"))));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The first tap opens the photo player; the second tap comes while it shows, and the photo
        // must still be the one shown.
        idleFor(1500);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idleFor(500);
        assertEquals("photo.jpg", ((TextView) main.findViewById(R.id.player_local_photo_name)).getText().toString());

        filter(main, 1);
        ListView videos = list(main);
        assertTrue(waitFor(() -> titles(videos).equals(List.of("Clip"))));
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        // Waits until the video player's views exist, then opens a song while that player shows.
        assertTrue(waitFor(() -> main.findViewById(R.id.player_local_video_name) != null));

        section(main, 1);
        ListView songs = list(main);
        assertTrue(waitFor(() -> songs.getChildCount() == 1));
        songs.performItemClick(songs.getChildAt(0), 0, 0);
        assertTrue(waitFor(() -> playing() != null && playing().isPlaying()));
        assertEquals("Wave", ((TextView) main.findViewById(R.id.player_local_music_name)).getText().toString());
    }

    /** A file of the folder, last modified that many days after the epoch. */
    private File file(String name, int day) throws Exception {
        // Names may hold folders, such as Sea/wave.mp3 or .thumbnails/beach.jpg, relative to the
        // temporary root.
        File file = new File(media.getRoot(), name);
        // Creates the folders of a nested name; for a name with no folder, the root already
        // exists.
        file.getParentFile().mkdirs();
        // One byte, the day, as content.
        Files.write(file.toPath(), new byte[] {(byte) day});
        // The long constant keeps the product from overflowing: as int, 25 * 86400000 =
        // 2,160,000,000 would pass Integer.MAX_VALUE.
        file.setLastModified(day * 86400000L);
        return file;
    }

    /** A 320x240 video, with a frame in its middle. */
    private File video(String name, int day, int durationMs, String title) throws Exception {
        File file = file(name, day);
        String path = file.getPath();
        // Every entry is keyed by the file's path, so these values are the ones the app reads for
        // this file. A length of 0 is registered as "0".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        if (title != null)
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // Frame times are in microseconds, so durationMs * 500 is half the length: 65000 ms gives
        // 32,500,000 µs, 32.5 s.
        ShadowMediaMetadataRetriever.addFrame(path, durationMs * 500L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // So a media player opened on this path reports this duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    /**
     * A song with title, artist, album and length, all dated day 1; unlike video, it registers no
     * size and no frame.
     */
    private File song(String name, String title, String artist, String album, int durationMs) throws Exception {
        // Day 1 for each song, so the tests above never order songs by day.
        File file = file(name, 1);
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    private CastItMain start() {
        // The folder must be set before the screen starts.
        AppHost.prepare(media.getRoot());
        return AppHost.start(null);
    }

    /** Picks a source in the drawer: 0 gallery, 1 music. */
    private static void section(CastItMain main, int position) {
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, position, 0);
    }

    /** Opens the filter list from the title and picks a filter. */
    private static void filter(CastItMain main, int position) {
        // The filter list is picked with a null view, by its position only.
        main.findViewById(R.id.top_filter_name).performClick();
        ((ListView) main.findViewById(R.id.filter_list)).performItemClick(null, position, 0);
    }

    /** Picks the music filter of that browse level and starts the browse screen it asks for. */
    private static MusicBrowseActivity browse(CastItMain main, int level) {
        // Levels as the tests use them: 1 albums, 2 artists.
        filter(main, level);
        // Gives the main screen a second to ask for the browse screen.
        idleFor(1000);
        // Robolectric records started activities instead of launching them, so the request is
        // taken from the shadow.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // A missing "level" extra reads as 0 and fails here.
        assertEquals(level, started.intent.getIntExtra("level", 0));
        // Builds the browse screen from the very intent the main screen sent, so it sees the same
        // extras.
        return Robolectric.buildActivity(MusicBrowseActivity.class, started.intent).setup().get();
    }

    /** Hands the finished activity's result back to the main screen, as Android does. */
    private static void returnResult(CastItMain main, Activity finished) {
        // The browse screen must have finished itself, by back icon or a pick, before its result
        // counts.
        assertTrue(finished.isFinishing());
        // Passes the finished screen's intent, result code and result intent to the main screen's
        // result handling.
        shadowOf(main).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The list that the main screen shows once the pending fragment change is done. */
    private static ListView list(CastItMain main) {
        // Without this idle the lookup could still find the list the section or filter change
        // replaces.
        AppHost.idle();
        return (ListView) main.findViewById(R.id.music_list);
    }

    /**
     * Titles of all the adapter's items, in adapter order.
     */
    private static List<String> titles(AdapterView<?> list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            titles.add(((CastMedia) list.getItemAtPosition(i)).getTitle());
        return titles;
    }

    /**
     * Texts of the album grid's cells, trimmed so spaces around them don't affect the comparison.
     */
    private static List<String> cells(MusicBrowseActivity browse) {
        List<String> texts = new ArrayList<>();
        for (String text : AppHost.visibleTexts(browse.findViewById(R.id.album_grid)))
            texts.add(text.trim());
        return texts;
    }

    /**
     * The row is a laid-out child, so it must be on screen before this is called.
     */
    private static Drawable image(ListView list, int row, int id) {
        return ((ImageView) list.getChildAt(row).findViewById(id)).getDrawable();
    }

    private static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** Whether the image is a picture decoded from a file, scaled or not. */
    private static boolean readFromFile(Drawable drawable) {
        // A scaled copy records the bitmap it came from; following that chain back reaches the
        // first bitmap.
        Bitmap bitmap = bitmap(drawable);
        while (shadowOf(bitmap).getCreatedFromBitmap() != null)
            bitmap = shadowOf(bitmap).getCreatedFromBitmap();
        // True only if that first bitmap was decoded from a stream, as a file read is.
        return shadowOf(bitmap).getCreatedFromStream() != null;
    }

    private static boolean shows(CastItMain main, int text) {
        // Only texts in the main content area count, not those of the bars.
        View root = main.findViewById(R.id.main_fragment_container);
        return waitFor(() -> AppHost.visibleTexts(root).contains(main.getString(text)));
    }

    /** The media player of the player that shows. */
    private static MediaPlayer playing() {
        try {
            // The media player is a private field of BasePlayerFragment, read by reflection from
            // the player that PlayerManager holds now.
            Field field = BasePlayerFragment.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return (MediaPlayer) field.get(PlayerManager.getInstance(null).getCurrentPlayer());
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test rather than returning a value.
            throw new AssertionError(e);
        }
    }

    /** The player stands still, and so does its elapsed time. */
    private static void assertPaused(TextView elapsed) {
        // If the player were still playing, the elapsed text would change during the next 3 s.
        String before = elapsed.getText().toString();
        idleFor(3000);
        assertFalse(playing().isPlaying());
        assertEquals(before, elapsed.getText().toString());
    }

    /** A swipe to the next page, as a finger drags it. */
    private static void swipe(ViewPager pager) {
        // The page before the swipe, to check that the pager moved on by one.
        int page = pager.getCurrentItem();
        pager.beginFakeDrag();
        // Drags left by 60% of the width, past the middle, so the pager settles on the next page.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        idleFor(1000);
        assertEquals(page + 1, pager.getCurrentItem());
    }

    /** Drags the thumb of the seek bar to the position, as a finger does. */
    private static void drag(SeekBar seekBar, int position) {
        // The listener the app set on the bar, taken from its shadow, is called directly, in the
        // order of a real touch: start, change with fromUser true, stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        listener.onProgressChanged(seekBar, position, true);
        listener.onStopTrackingTouch(seekBar);
    }

    /** Runs the main looper, its clock moving on with the time that passes, until done. */
    private static boolean waitFor(BooleanSupplier done) {
        // Returns whether the condition held in time; callers assert that it did.
        return AppHost.idleInTime(done, 10, 10000);
    }

    private static void idleFor(long ms) {
        // The looper's clock moves on by ms, and the tasks due by then run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
