package com.ixravel.castbox;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.ixravel.castbox.Players.ExternalPlayerFragment;
import com.ixravel.castbox.Players.LocalPhotoPlayerFragment;
import com.ixravel.castbox.Players.LocalVideoPlayer;
import com.ixravel.castbox.Players.PlayerControlsFragment;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.Players.SlideshowFragment;
import com.ixravel.castbox.Server.ServedFile;
import com.ixravel.castbox.Server.ServedFileRegistry;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.teleal.cling.model.meta.RemoteDevice;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CastingTest {

    private static final String TV = "Living Room TV";
    private static final String RENDERER = "Kitchen Renderer";

    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Replaced when a test quits and relaunches through AppHost.start, so helpers always read the
     * current activity.
     */
    private CastItMain main;

    @After
    public void clearSettings() {
        // Ends any running activity before clearing the properties. The default crash handler is
        // reset because the slideshow test installs its own.
        AppHost.finish();
        System.clearProperty("castbox.standin.chromecast");
        System.clearProperty("castbox.standin.upnp");
        System.clearProperty("castbox.standin.duration");
        System.clearProperty("castbox.facebook.dir");
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void fileServerServesRegisteredFilesWithRanges() throws Exception {
        // The space in the name checks URL decoding: the request for /my%20clip.mp4 must reach the
        // file registered as "my clip.mp4".
        File file = new File(media.getRoot(), "my clip.mp4");
        Files.write(file.toPath(), "0123456789".getBytes());
        waitForServer();
        ServedFileRegistry.register("my clip.mp4", new ServedFile("my clip.mp4", null, file.getPath()));

        assertArrayEquals("0123456789".getBytes(), fetch("/my%20clip.mp4"));
        HttpURLConnection head = connect("/my%20clip.mp4");
        head.setRequestMethod("HEAD");
        assertEquals(200, head.getResponseCode());
        assertEquals(10, head.getContentLengthLong());
        HttpURLConnection range = connect("/my%20clip.mp4");
        // Byte range 2-5 is inclusive: four bytes, "2345", with status 206 and Content-Range
        // "bytes 2-5/10".
        range.setRequestProperty("Range", "bytes=2-5");
        assertEquals(206, range.getResponseCode());
        assertEquals("bytes 2-5/10", range.getHeaderField("Content-Range"));
        assertArrayEquals("2345".getBytes(), range.getInputStream().readAllBytes());
        // A name that was never registered gets 404, even though the server serves other files.
        assertEquals(404, connect("/other.mp4").getResponseCode());
    }

    @Test
    public void firstTapOnTheCastIconFindsBothDevices() throws Exception {
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        start(null);

        CastItMain.deviceIcon.performClick();

        ListView list = (ListView) main.devicePicker.findViewById(R.id.devices_list);
        // Three rows, in order: this device, then the Chromecast, then the renderer. The icon
        // shows the pending state while the scan has found devices but none is chosen.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        assertEquals("This device", rowText(list, 0));
        assertEquals(TV, rowText(list, 1));
        assertEquals(RENDERER, rowText(list, 2));
        assertTrue(waitFor(() -> icon() == R.drawable.pending_casting_selector));
        chooseDevice(RENDERER);
        // Once a device is chosen, the icon switches to the casting state.
        assertEquals(R.drawable.casting_selector, icon());
    }

    @Test
    public void choosingADeviceMovesThePlayingPhotoToIt() throws Exception {
        file("beach.jpg");
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        start(null);
        tapItem(R.id.photo_grid, 0);
        // Before any device is chosen, a photo tap opens the local photo player.
        assertTrue(waitFor(() -> currentPlayer() instanceof LocalPhotoPlayerFragment));

        chooseDevice(TV);
        // getDevices follows the picker's order, so index 1 is the Chromecast and index 2 the
        // renderer. Choosing one disconnects the other, as checked below.
        assertTrue(CastItApplication.getDevices().get(1).isConnected());
        assertTrue(waitFor(() -> currentPlayer() instanceof SlideshowFragment && status().equals("Casting")));
        // The Chromecast's content id is the served URL; only its path is compared, since the host
        // part depends on the machine.
        assertEquals("/beach.jpg", URI.create(url(true)).getPath());

        chooseDevice(RENDERER);
        assertTrue(CastItApplication.getDevices().get(2).isConnected());
        assertFalse(CastItApplication.getDevices().get(1).isConnected());
        assertTrue(waitFor(() -> currentPlayer() instanceof SlideshowFragment && status().equals("Casting")));
        assertEquals("/beach.jpg", URI.create(url(false)).getPath());

        chooseDevice("This device");
        assertTrue(CastItApplication.getDevices().get(0).isConnected());
        // Going back to this device drops the cast player altogether; the next tap opens the photo
        // locally again.
        assertNull(currentPlayer());
        tapItem(R.id.photo_grid, 0);
        assertTrue(waitFor(() -> currentPlayer() instanceof LocalPhotoPlayerFragment));
    }

    @Test
    public void afterQuitTheAppOpensAgainInTheSameProcessAndCasts() throws Exception {
        file("beach.jpg");
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        start(null);
        quit();

        // AppHost.start without a new prepare: the process and its static state live on after
        // quit, as when the app is opened again from the launcher.
        main = AppHost.start(null);
        tapItem(R.id.photo_grid, 0);
        assertTrue(waitFor(() -> currentPlayer() instanceof LocalPhotoPlayerFragment && currentPlayer().isVisible()));
        chooseDevice(TV);
        assertTrue(waitFor(() -> url(true).endsWith("/beach.jpg") && status().equals("Casting")));
        chooseDevice(RENDERER);
        assertTrue(waitFor(() -> url(false).endsWith("/beach.jpg") && status().equals("Casting")));
    }

    @Test
    public void inANewProcessChoosingTheChromecastAgainLaunchesInPlaceOfTheSavedSession() throws Exception {
        File beach = file("beach.jpg");
        // A modified time 2 s older puts dunes second in the grid, which is the cell the second
        // run taps.
        file("dunes.jpg").setLastModified(beach.lastModified() - 2000);
        System.setProperty("castbox.standin.chromecast", TV);
        start(null);
        chooseDevice(TV);
        tapItem(R.id.photo_grid, 0);
        assertTrue(waitFor(() -> url(true).endsWith("/beach.jpg") && status().equals("Casting")));
        AppHost.finish();

        // start() runs prepare again, which clears the static state as a new process would.
        // Choosing the same Chromecast must then start a new cast instead of reusing the session
        // from the first run.
        start(null);
        chooseDevice(TV);
        tapItem(R.id.photo_grid, 1);
        assertTrue(waitFor(() -> url(true).endsWith("/dunes.jpg") && status().equals("Casting")));
    }

    @Test
    public void choosingADeviceMovesThePlayingLocalVideoToIt() throws Exception {
        File clip = file("clip.mp4");
        // The shadow player needs a length for the path before the local video player can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        System.setProperty("castbox.standin.chromecast", TV);
        start(null);
        // Filter 1 is Videos; the video list shares the music_list view id.
        showFilter(1);
        tapItem(R.id.music_list, 0);
        assertTrue(waitFor(() -> currentPlayer() instanceof LocalVideoPlayer));

        chooseDevice(TV);
        assertTrue(waitFor(() -> url(true).endsWith("/clip.mp4") && status().equals("Casting")));
        // After the move, the video plays in the external player that controls the Chromecast.
        assertTrue(currentPlayer() instanceof ExternalPlayerFragment);
    }

    @Test
    public void castVideoToEachDeviceAndControlIt() throws Exception {
        File a = file("a.mp4");
        // b is 2 s older, so it lists after a and is the next video in the queue.
        file("b.mp4").setLastModified(a.lastModified() - 2000);
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        System.setProperty("castbox.standin.duration", "120000");
        start(null);
        for (boolean chromecast : new boolean[] {true, false}) {
            chooseDevice(chromecast ? TV : RENDERER);
            showFilter(1);
            tapItem(R.id.music_list, 0);
            assertTrue(waitFor(() -> url(chromecast).endsWith("/a.mp4") && status().equals("Casting")));
            assertEquals("/a.mp4", URI.create(url(chromecast)).getPath());
            // The device's URL path must serve the very bytes of the file.
            assertArrayEquals(Files.readAllBytes(a.toPath()), fetch("/a.mp4"));

            // Ten seconds of clock time must show as "00:10" elapsed, with the seek bar counting
            // in milliseconds.
            advance(10000);
            SeekBar bar = (SeekBar) player().findViewById(R.id.videoSeekBar);
            assertTrue(AppHost.idleUntil(() -> text(R.id.video_elapsed_time).equals("00:10"), 5000));
            assertNear(10000, bar.getProgress());

            player().findViewById(R.id.player_external_play_button).performClick();
            assertTrue(waitFor(() -> !playing(chromecast)));
            player().findViewById(R.id.player_external_play_button).performClick();
            assertTrue(waitFor(() -> playing(chromecast)));
            player().findViewById(R.id.forward_btn).performClick();
            // Forward skips 30 s, from 10000 to about 40000; back returns to about 10000.
            assertTrue(waitFor(() -> position(chromecast) >= 40000));
            assertNear(40000, position(chromecast));
            assertTrue(AppHost.idleUntil(() -> bar.getProgress() >= 40000, 5000));
            player().findViewById(R.id.back_btn).performClick();
            assertTrue(waitFor(() -> position(chromecast) < 40000));
            assertNear(10000, position(chromecast));
            touchMiddle(bar);
            // A tap in the middle of the seek bar seeks to half its maximum and keeps the device
            // playing.
            assertTrue(waitFor(() -> playing(chromecast) && Math.abs(position(chromecast) - bar.getMax() / 2) < 1000));
            if (!chromecast) {
                // Taps while the renderer is busy: Play reaches it after the Pause and the Seek.
                synchronized (RemoteDevice.getStandIn()) {
                    player().findViewById(R.id.player_external_play_button).performClick();
                    player().findViewById(R.id.forward_btn).performClick();
                    player().findViewById(R.id.player_external_play_button).performClick();
                    Thread.sleep(200);
                }
                Thread.sleep(500);
                assertEquals("PLAYING", RemoteDevice.getStandIn().getTransportState());
            }

            // With the queue on, the end of the video plays the next one.
            player().findViewById(R.id.next_btn).performClick();
            // Advancing the clock past the 120 s end while the queue is on must move the cast to
            // b. The title shows the name without its extension.
            advance(120000);
            assertTrue(waitFor(() -> url(chromecast).endsWith("/b.mp4") && status().equals("Casting")));
            assertEquals("b", text(R.id.videoplayer_meta_title));

            // Tapping the device label stops the cast; for the renderer this is checked through
            // its transport state.
            player().findViewById(R.id.videoplayer_meta_device).performClick();
            if (!chromecast)
                assertTrue(waitFor(() -> RemoteDevice.getStandIn().getTransportState().equals("STOPPED")));
            chooseDevice("This device");
        }
    }

    @Test
    public void aVideoTappedWhileAnotherCastsPlaysOnTheDevice() throws Exception {
        File ridge = file("ridge.mp4");
        file("shore.mp4").setLastModified(ridge.lastModified() - 2000);
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        start(null);
        for (boolean chromecast : new boolean[] {true, false}) {
            chooseDevice(chromecast ? TV : RENDERER);
            showFilter(1);
            tapItem(R.id.music_list, 0);
            assertTrue(waitFor(() -> url(chromecast).endsWith("/ridge.mp4") && playing(chromecast)));
            player().findViewById(R.id.videoplayer_meta_close).performClick();
            // Closing the player collapses it to the mini bar; a second video from the list must
            // then replace the one casting.
            advance(1000);

            tapItem(R.id.music_list, 1);
            assertTrue(waitFor(() -> url(chromecast).endsWith("/shore.mp4") && status().equals("Casting")));
            advance(1000);
            assertTrue(waitFor(() -> playing(chromecast)));
            player().findViewById(R.id.player_external_play_button).performClick();
            assertTrue(waitFor(() -> !playing(chromecast)));
            chooseDevice("This device");
        }
    }

    @Test
    public void castSongsToEachDeviceWithTheQueueControls() throws Exception {
        file("one.mp3");
        file("two.mp3");
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        start(null);
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1, 0);
        for (boolean chromecast : new boolean[] {true, false}) {
            chooseDevice(chromecast ? TV : RENDERER);
            tapItem(R.id.music_list, 0);
            assertTrue(waitFor(() -> url(chromecast).endsWith("/one.mp3") && status().equals("Casting")));
            // file() writes the name as the content, so the served body is "one.mp3".
            assertArrayEquals("one.mp3".getBytes(), fetch("/one.mp3"));
            advance(1000);

            // The right turn moves to the next song and the left turn back to the previous one.
            player().findViewById(R.id.player_external_turn_right).performClick();
            assertTrue(waitFor(() -> url(chromecast).endsWith("/two.mp3") && status().equals("Casting")));
            assertEquals("two", text(R.id.videoplayer_meta_title));
            player().findViewById(R.id.player_external_turn_left).performClick();
            assertTrue(waitFor(() -> url(chromecast).endsWith("/one.mp3") && status().equals("Casting")));

            // Repeat first (alone it only marks), then the queue and shuffle: the shuffled order
            // plays the other song, then starts again.
            player().findViewById(R.id.repeat_btn).performClick();
            player().findViewById(R.id.next_btn).performClick();
            player().findViewById(R.id.shuffle_btn).performClick();
            // Each 60 s of clock reaches the end of the current song here. With shuffle on, the
            // other song plays, and then, as repeat is on, the first one again.
            advance(60000);
            assertTrue(waitFor(() -> url(chromecast).endsWith("/two.mp3") && status().equals("Casting")));
            advance(60000);
            assertTrue(waitFor(() -> url(chromecast).endsWith("/one.mp3") && status().equals("Casting")));
            chooseDevice("This device");
        }
    }

    @Test
    public void aSingleSongOnQueueShuffleAndRepeatEnds() throws Exception {
        file("one.mp3");
        System.setProperty("castbox.standin.chromecast", TV);
        start(null);
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1, 0);
        chooseDevice(TV);
        tapItem(R.id.music_list, 0);
        assertTrue(waitFor(() -> url(true).endsWith("/one.mp3") && status().equals("Casting")));
        // With a single song, the same three buttons must still let the stream end, shown by the
        // finished status.
        player().findViewById(R.id.repeat_btn).performClick();
        player().findViewById(R.id.next_btn).performClick();
        player().findViewById(R.id.shuffle_btn).performClick();
        advance(60000);
        assertTrue(waitFor(() -> status().equals(main.getString(R.string.msg_device_status_stream_finished))));
    }

    @Test
    public void slideshowCastsEachPhotoAfterTheCountdown() throws Exception {
        File p1 = file("p1.jpg");
        file("p2.jpg").setLastModified(p1.lastModified() - 2000);
        // A PNG is cast from a JPEG copy; this one can't be decoded, so it is passed over.
        file("p3.png").setLastModified(p1.lastModified() - 4000);
        // With invalid data disallowed, Robolectric's bitmap decoder fails on the fake image bytes
        // the way it would on a broken file.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        List<Throwable> crashes = new ArrayList<>();
        // Any uncaught exception, on any thread, is recorded here; the test expects none at all.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        start(null);
        for (boolean chromecast : new boolean[] {true, false}) {
            chooseDevice(chromecast ? TV : RENDERER);
            tapItem(R.id.photo_grid, 0);
            assertTrue(waitFor(() -> url(chromecast).endsWith("/p1.jpg") && status().equals("Casting")));

            player().findViewById(R.id.next_btn).performClick();
            SeekBar countdown = (SeekBar) player().findViewById(R.id.videoSeekBar);
            // Next starts the slideshow. The countdown bar runs to 6000 ms before each next photo
            // is cast.
            assertTrue(waitFor(() -> countdown.getMax() == 6000 && countdown.getProgress() > 0));
            assertTrue(waitFor(() -> url(chromecast).endsWith("/p2.jpg") && status().equals("Casting")));
            assertEquals("p2.jpg", text(R.id.videoplayer_meta_title));
            // The undecodable PNG still shows its title while it is skipped. The extra second
            // checks that skipping it crashed nothing.
            assertTrue(waitFor(() -> text(R.id.videoplayer_meta_title).equals("p3.png")));
            advance(1000);
            assertEquals(new ArrayList<Throwable>(), crashes);
            chooseDevice("This device");
        }
    }

    @Test
    public void aFacebookVideoIsDownloadedAgainWhenItsFirstDownloadFailed() throws Exception {
        byte[] clip = "v1".getBytes();
        AtomicInteger asked = new AtomicInteger();
        // A local server on a free port stands in for the video's host.
        HttpServer source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The video's server answers with an error first, then with the video.
        source.createContext("/v1", exchange -> {
            boolean first = asked.getAndIncrement() == 0;
            // The first request gets 503 with no body (length -1); every later request gets 200
            // and the two bytes.
            exchange.sendResponseHeaders(first ? 503 : 200, first ? -1 : clip.length);
            exchange.getResponseBody().write(first ? new byte[0] : clip);
            exchange.close();
        });
        source.start();
        File facebook = media.newFolder("facebook");
        new File(facebook, "me").mkdir();
        Files.write(new File(facebook, "session.json").toPath(),
                "{'access_token': 'T', 'permissions': ['user_photos', 'user_videos']}".replace('\'', '"').getBytes());
        Files.write(new File(facebook, "me/videos.json").toPath(), ("{'data': [{'id': 'v1', 'source': 'http://127.0.0.1:"
                + source.getAddress().getPort() + "/v1', 'picture': 'v1.jpg', 'created_time': '2015-01-01', 'name': 'v1'}]}")
                .replace('\'', '"').getBytes());
        System.setProperty("castbox.facebook.dir", facebook.getPath());
        System.setProperty("castbox.standin.chromecast", TV);
        start(null);
        FacebookTest.signIn(main);
        FacebookTest.chooseFilter(main, 1);
        chooseDevice(TV);
        tapItem(R.id.music_list, 0);
        // The first cast asks the host once and is served as /tempv1.mp4 even though nothing was
        // downloaded.
        assertTrue(waitFor(() -> asked.get() == 1 && url(true).endsWith("/tempv1.mp4") && status().equals("Casting")));
        // The first cast found no video; the second fetches it, in place of an empty copy.
        tapItem(R.id.music_list, 0);
        // Tapping again must ask the host a second time and serve the downloaded bytes. Fetch
        // errors while the file is not there yet count as not done.
        assertTrue(waitFor(() -> {
            try {
                return asked.get() == 2 && Arrays.equals(clip, fetch("/tempv1.mp4"));
            } catch (Exception e) {
                return false;
            }
        }));
        // Stopping with a delay of 0 closes the server at once.
        source.stop(0);
    }

    @Test
    public void volumeKeysChangeTheChosenDeviceVolume() throws Exception {
        file("beach.jpg");
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        start(null);
        chooseDevice(TV);
        advance(1000);
        // Volume keys go to the chosen device even before anything is cast: one step up gives
        // 0.55, and two steps down give 0.45, so each step is 0.05.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0.55, CastDevice.getStandIn().getVolume(), 0.001);
        tapItem(R.id.photo_grid, 0);
        assertTrue(waitFor(() -> status().equals("Casting")));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0.45, CastDevice.getStandIn().getVolume(), 0.001);

        chooseDevice(RENDERER);
        assertTrue(waitFor(() -> url(false).endsWith("/beach.jpg") && status().equals("Casting")));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // The renderer counts volume in whole numbers: one step up gives 55, and one step down
        // gives 50.
        assertTrue(waitFor(() -> RemoteDevice.getStandIn().getVolume() == 55));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(waitFor(() -> RemoteDevice.getStandIn().getVolume() == 50));
    }

    @Test
    public void outsideMediaIsCastToTheChromecastOnly() throws Exception {
        File clip = file("clip.mp4");
        File song = file("song.mp3");
        File picture = file("picture.jpg");
        System.setProperty("castbox.standin.chromecast", TV);
        System.setProperty("castbox.standin.upnp", RENDERER);
        // A video shared from another app opens the device picker at launch.
        start(new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip)));
        assertTrue(waitFor(() -> main.devicePicker.isShowing()));
        ListView list = (ListView) main.devicePicker.findViewById(R.id.devices_list);
        assertTrue(waitFor(() -> row(list, RENDERER) >= 0));
        // Tapping the renderer's row leaves the picker open; the check after 500 ms confirms that
        // outside media goes only to the Chromecast.
        list.performItemClick(list.getChildAt(row(list, RENDERER)), row(list, RENDERER), 0);
        advance(500);
        assertTrue(main.devicePicker.isShowing());
        chooseDevice(TV);
        assertTrue(waitFor(() -> url(true).endsWith("/clip.mp4") && status().equals("Casting")));
        // The renderer never received a URI.
        assertNull(RemoteDevice.getStandIn().getUri());
        View play = player().findViewById(R.id.player_external_play_button);
        advance(3000);
        play.performClick();
        assertTrue(waitFor(() -> CastDevice.getStandIn().getPlayerState() == RemoteMediaPlayer.PLAYER_STATE_PAUSED));
        play.performClick();
        assertTrue(waitFor(() -> playing(true)));

        main.onNewIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/mpeg"));
        assertTrue(waitFor(() -> url(true).endsWith("/song.mp3") && status().equals("Casting")));
        // A song sent while a video casts must replace it in the player container instead of
        // stacking a second player.
        assertEquals(1, ((ViewGroup) player()).getChildCount());
        main.onNewIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)));
        assertTrue(waitFor(() -> !url(true).endsWith("/song.mp3") && status().equals("Casting")));
        // The shared picture may be served under another name, so its URL is read back and its
        // body compared with the file's bytes.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(URI.create(url(true)).getPath()));
    }

    @Test
    public void aShareLeftUncastLeavesTheNextCastPlayingAfterQuit() throws Exception {
        File clip = file("clip.mp4");
        System.setProperty("castbox.standin.chromecast", TV);
        start(new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip)));
        assertTrue(waitFor(() -> main.devicePicker.isShowing()));
        advance(3000);
        // The picker is closed without choosing a device, so the shared clip is never cast before
        // the quit.
        main.devicePicker.dismiss();
        quit();

        main = AppHost.start(null);
        chooseDevice(TV);
        showFilter(1);
        tapItem(R.id.music_list, 0);
        assertTrue(waitFor(() -> url(true).endsWith("/clip.mp4") && status().equals("Casting")));
        advance(10000);
        // The elapsed time reaching "00:10" shows that the cast after the relaunch keeps playing
        // and that its player follows it.
        assertTrue(AppHost.idleUntil(() -> text(R.id.video_elapsed_time).equals("00:10"), 5000));
    }

    @Test
    public void aRendererFaultShowsTheErrorAndEndsTheItem() throws Exception {
        file("one.mp3");
        file("two.mp3");
        System.setProperty("castbox.standin.upnp", RENDERER);
        start(null);
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1, 0);
        chooseDevice(RENDERER);
        tapItem(R.id.music_list, 0);
        // As soon as the player shows, before the song is sent, the queue goes on and pause is
        // tapped: the renderer has no media to pause and answers 500.
        main.getSupportFragmentManager().executePendingTransactions();
        List<String> shown = new ArrayList<>();
        ((TextView) player().findViewById(R.id.videoplayer_meta_status)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        player().findViewById(R.id.next_btn).performClick();
        player().findViewById(R.id.player_external_play_button).performClick();
        // Waits up to 5 s for the queue button to take effect before checking the renderer.
        for (int i = 0; i < 500 && !currentPlayer().playlistMode; i++)
            Thread.sleep(10);
        assertNull(RemoteDevice.getStandIn().getUri());
        assertTrue(waitFor(() -> url(false).endsWith("/two.mp3") && status().equals("Casting")));
        // The error text shown at any point counts, even if a later status replaced it.
        assertTrue(shown.contains(main.getString(R.string.msg_device_status_server_error)));
        chooseDevice("This device");
    }

    @Test
    public void externalPlayerSlidesToItsMiniBarAndBack() throws Exception {
        file("beach.jpg");
        System.setProperty("castbox.standin.chromecast", TV);
        start(null);
        chooseDevice(TV);
        tapItem(R.id.photo_grid, 0);
        assertTrue(waitFor(() -> status().equals("Casting")));
        advance(1000);
        View panel = player().findViewById(R.id.player_external_container);
        View mini = player().findViewById(R.id.player_mini_container);
        // A translation of 0 means the panel is fully expanded, with the mini bar hidden.
        assertEquals(0, panel.getTranslationY(), 0);
        assertEquals(View.GONE, mini.getVisibility());

        player().findViewById(R.id.videoplayer_meta_close).performClick();
        advance(1000);
        // Closing slides the panel down, shows the mini bar and brings the top bar back.
        assertTrue(panel.getTranslationY() > 0);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertTrue(main.topBar.isShown());

        mini.findViewById(R.id.open_player_mini).performClick();
        advance(1000);
        assertEquals(0, panel.getTranslationY(), 0);
        assertEquals(View.GONE, mini.getVisibility());
        assertFalse(main.topBar.isShown());

        // A 200 px drag down from the top collapses the panel; dragging back up by 200 px expands
        // it again.
        dragFromTheTop(panel, 200);
        advance(1000);
        assertTrue(panel.getTranslationY() > 0);
        assertEquals(View.VISIBLE, mini.getVisibility());
        dragFromTheTop(panel, -200);
        advance(1000);
        assertEquals(0, panel.getTranslationY(), 0);
        assertEquals(View.GONE, mini.getVisibility());
    }

    /** A finger's drag by dy from the middle of the view's top bar (the title, or the mini bar). */
    private static void dragFromTheTop(View view, float dy) {
        // A down event, two moves (halfway, then the full dy) and an up event at the full dy. For
        // example, with dy = 200, y goes 20, 120, 220, 220.
        float[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2},
                {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}};
        for (float[] step : steps) {
            // Events are recycled after dispatch, since obtain takes them from a shared pool.
            MotionEvent event = MotionEvent.obtain(0, 0, (int) step[0], view.getWidth() / 2f, 20 + step[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A file in the scanned folder; a video or song lasts two minutes, as the scanner reads it. */
    private File file(String name) throws Exception {
        File file = new File(media.getRoot(), name);
        // The content is the name's bytes, so fetch results can be compared with the name.
        Files.write(file.toPath(), name.getBytes());
        // Every file gets the 120 s length, photos included.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        return file;
    }

    private void start(Intent intent) {
        waitForServer();
        AppHost.prepare(media.getRoot());
        main = AppHost.start(intent);
    }

    /** The file server binds port 8080 for real; another test run may hold it for a while. */
    private static void waitForServer() {
        // Polls once a second, up to 300 times (five minutes), for the server to come up. An
        // interrupt stops the wait, and the assert then fails.
        for (int i = 0; i < 300 && CastItApplication.getServer() == null; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue(CastItApplication.getServer() != null);
    }

    private static PlayerControlsFragment currentPlayer() {
        return PlayerManager.getInstance(null).getCurrentPlayer();
    }

    private View player() {
        return main.findViewById(R.id.player_fragment_container);
    }

    private String text(int id) {
        TextView text = (TextView) player().findViewById(id);
        // Gives "" while the player or the view is absent, so waitFor conditions can run before
        // the player is shown.
        return text == null ? "" : text.getText().toString();
    }

    private String status() {
        return text(R.id.videoplayer_meta_status);
    }

    private int icon() {
        return shadowOf(CastItMain.deviceIcon.getDrawable()).getCreatedFromResId();
    }

    /** Taps the cast icon, unless the device picker shows already, and the device's row. */
    private void chooseDevice(String name) {
        // The picker may already be open, for example after a shared-media launch, and tapping the
        // icon then is skipped.
        if (!main.devicePicker.isShowing())
            CastItMain.deviceIcon.performClick();
        ListView list = (ListView) main.devicePicker.findViewById(R.id.devices_list);
        assertTrue(waitFor(() -> row(list, name) >= 0));
        int row = row(list, name);
        // row() returns a child index, which works here because the device list is short enough to
        // show all its rows.
        list.performItemClick(list.getChildAt(row), row, 0);
        // Choosing a device dismisses the picker; waiting for that makes the choice complete
        // before the test goes on.
        assertTrue(waitFor(() -> !main.devicePicker.isShowing()));
    }

    /** Quit from the drawer, confirmed, and the activity's end. */
    private void quit() {
        main.findViewById(R.id.drawer_quit).performClick();
        // The quit dialog appears only after the looper runs; the positive button confirms, and
        // finish() then ends the activity for good.
        advance(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(500);
        assertTrue(main.isFinishing());
        AppHost.finish();
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(rowText(list, i)))
                return i;
        }
        // -1 while no row shows the name yet, so waitFor keeps polling.
        return -1;
    }

    private static String rowText(ListView list, int i) {
        TextView text = (TextView) list.getChildAt(i).findViewById(R.id.device_name);
        // Rows without a device_name view give null, which never equals a name.
        return text == null ? null : text.getText().toString();
    }

    private void showFilter(int position) {
        ListView filters = (ListView) main.findViewById(R.id.filter_list);
        filters.performItemClick(filters.getChildAt(position), position, 0);
        advance(500);
    }

    private void tapItem(int listId, int position) {
        // Waits until the list has a child at the position, since lists fill in asynchronously.
        assertTrue(waitFor(() -> ((AbsListView) main.findViewById(listId)).getChildCount() > position));
        AbsListView list = (AbsListView) main.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    /** A tap at the middle of the view. */
    private static void touchMiddle(View view) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String url(boolean chromecast) {
        // String.valueOf turns a missing URI into "null", so endsWith checks are simply false
        // instead of throwing.
        return String.valueOf(chromecast ? CastDevice.getStandIn().getContentId() : RemoteDevice.getStandIn().getUri());
    }

    private static boolean playing(boolean chromecast) {
        // The Chromecast reports a player-state code, while the renderer reports a transport state
        // string.
        return chromecast ? CastDevice.getStandIn().getPlayerState() == RemoteMediaPlayer.PLAYER_STATE_PLAYING
                : RemoteDevice.getStandIn().getTransportState().equals("PLAYING");
    }

    private static long position(boolean chromecast) {
        return chromecast ? CastDevice.getStandIn().getPosition() : RemoteDevice.getStandIn().getPosition();
    }

    /** Device positions are ms, UPnP ones in whole seconds; the app's clock may move a little. */
    private static void assertNear(long expected, long actual) {
        // A tolerance under 1000 ms covers both the renderer's whole seconds and the app clock
        // moving between checks; 10000 against 10400 passes.
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 1000);
    }

    private static HttpURLConnection connect(String path) throws Exception {
        return (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
    }

    private static byte[] fetch(String path) throws Exception {
        try (InputStream in = connect(path).getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs the main looper on a clock moving along, until done (at most 20 s of real time). */
    private static boolean waitFor(BooleanSupplier done) {
        // At most 20 s of real time; each round moves the app's clock 10 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            advance(10);
        }
        return true;
    }

    /** Moves the app's clock on, running what falls due, while background work has time to run. */
    private static void advance(long ms) {
        // Moves the clock in chunks of at most 1000 ms; for example, 2500 gives 1000, 1000 and
        // 500. A 1 ms sleep after each chunk lets the other threads run. A value of 0 moves
        // nothing, and an interrupt stops early.
        for (long t = 0; t < ms; t += 1000) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, ms - t)));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
