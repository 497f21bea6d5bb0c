/*
 * Static helpers for casting media: building Cast MediaInfo objects, preparing a playable path for
 * a media item, and parsing and formatting times. They also read and write preferences, find the
 * Wi-Fi address and server URL, and run one blocking file download. prepareCastMedia and
 * copyToCacheTemp add the cache files they create to CastMediaManager's shared file list.
 * saveCacheList writes that list to the cache_data preferences, and restoreCacheList reads it
 * back. The download keeps its URL, connection, streams and progress in static fields, so each
 * call replaces the state of the one before. requestStop, called from another thread, cancels the
 * download through the two volatile flags.
 */
package com.ixravel.castbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.files.MediaFiles;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.text.Normalizer;
import java.util.List;
import java.util.Random;

public class CastUtils {
    /**
     * Static state of the current download, replaced by each downloadToFile call; leftover input
     * and output streams are closed before reuse.
     */
    private static URLConnection connection = null;
    /**
     * Bytes written so far by the current download, reset to 0 when it starts.
     */
    private static int bytesDownloaded;
    private static URL url = null;
    private static BufferedInputStream input = null;
    private static FileOutputStream output = null;
    /**
     * Opened on the output file only to pre-size it to the reported content length; the data
     * itself goes through output.
     */
    private static RandomAccessFile downloadFile;
    /**
     * Set by requestStop from another thread and read between chunks; volatile so the download
     * loop sees the change.
     */
    private static volatile boolean cancelRequested = false;
    /**
     * True from the first written chunk until the loop ends; requestStop ignores calls while it is
     * false.
     */
    private static volatile boolean downloading = false;

    /**
     * Converts "h:m:s" or "m:s" to milliseconds, e.g. "1:02:03" is 3723 s, giving 3723000, and
     * "2:05" gives 125000; any other number of colon parts gives 0, and a non-numeric part throws
     * NumberFormatException.
     */
    public static int parseDuration(String duration) {
        int seconds = 0;
        String[] parts = duration.split(":");
        if (parts.length == 3) {
            seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
        } else if (parts.length == 2) {
            seconds = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        }
        return seconds * 1000;
    }

    /**
     * Builds photo metadata whose image is the given URL, as a buffered stream.
     */
    public static MediaInfo buildMediaInfoWithImage(String title, String contentId, Uri url,
                                            String contentType, int rotation) {

        MediaMetadata photoMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_PHOTO);
        photoMetadata.putString(
                MediaMetadata.KEY_TITLE, title);
        photoMetadata.addImage(new WebImage(url));
        // Rotation is stored under a custom key next to the standard title, so it travels inside
        // the metadata built here.
        photoMetadata.putInt("Rotation", rotation);

        // contentId becomes the MediaInfo content id, while the image URL is set separately in the
        // metadata, so the two need not match.
        return new MediaInfo.Builder(contentId)
                .setContentType(contentType)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(photoMetadata).build();
    }

    /**
     * The subtitle and studio metadata fields are fixed literals.
     */
    public static MediaInfo buildVideoMediaInfo(String title, String contentId, String contentType) {
        // Setup media metadata
        MediaMetadata movieMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(
                MediaMetadata.KEY_SUBTITLE, "subtitle");
        movieMetadata.putString(
                MediaMetadata.KEY_TITLE, title);
        movieMetadata.putString(
                MediaMetadata.KEY_STUDIO, "studio");

        // Setup media info
        return new MediaInfo.Builder(contentId)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(movieMetadata).build();
    }

    /**
     * Builds a new CastMedia from the given item's id, title, type, content type and date, then
     * points it at a path the current device can play.
     */
    public static CastMedia prepareCastMedia(Activity activity, CastMedia media) {
        File cachePath = null;
        CastMedia mediaObject = new CastMedia(media.getId(), media.getTitle(), media.getMediaType(),
                media.getContentType(), media.getDate());
        // A remote URL starting with "http" counts as remote media; the "https" check is
        // already covered by the "http" prefix.
        if (media.getRemoteUrl().startsWith("https") || media.getRemoteUrl().startsWith("http")) {
            // Remote video and music get a cache file made from "temp" plus the id, with an mp4 or
            // mp3 extension; any other remote type leaves cachePath null.
            if (media.getMediaType() == CastMedia.MEDIA_TYPE.VIDEO) {
                cachePath = MediaFiles.createCacheFile(media, "temp" + media.getId(), "mp4");
            } else if (media.getMediaType() == CastMedia.MEDIA_TYPE.MUSIC) {
                cachePath = MediaFiles.createCacheFile(media, "temp" + media.getId(), "mp3");
            }
            // Adding the file to the shared list lets saveCacheList persist it and isInCache find
            // it by name.
            if (cachePath != null) {
                CastMediaManager.getFileList().add(cachePath);
            }
        } else {
            File mediaFile = new File(media.getLocalPath());
            // A local file is copied to a temp name only for a UPnP device when its name contains
            // a space; every other local file is used in place.
            if (CastItApplication.getDeviceType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP &&
                    mediaFile.getName().contains(" ")) {
                cachePath = copyToCacheTemp(activity, mediaFile, media.getMediaType());
            } else {
                cachePath = mediaFile;
            }
        }
        // With a path chosen, the title becomes the file name and the original title moves to the
        // display title, e.g. a local song.mp3 used in place gets the title song.mp3; with no
        // path, the original paths are copied and the title is kept.
        if (cachePath != null) {
            mediaObject.setTitle(cachePath.getName());
            mediaObject.setFilePath(cachePath.getPath());
            mediaObject.setLocalPath(cachePath.getPath());
            mediaObject.setDisplayTitle(media.getTitle());
        } else {
            mediaObject.setFilePath(media.getFilePath());
            mediaObject.setLocalPath(media.getLocalPath());
        }
        return mediaObject;
    }

    /**
     * Media types other than VIDEO and MUSIC get no copy: null is returned, so the caller keeps the
     * file's own path.
     */
    private static File copyToCacheTemp(Activity activity, File mediaFile, MEDIA_TYPE mediaType) {
        File cachePath = null;
        try {
            if (mediaType == MEDIA_TYPE.VIDEO) {
                // createTempFile puts a unique random part between the CastBoxTemp prefix and the
                // extension in the activity's cache dir, so repeated copies never overwrite each
                // other.
                cachePath = File.createTempFile("CastBoxTemp", ".mp4", activity.getCacheDir());
            } else if (mediaType == MEDIA_TYPE.MUSIC) {
                cachePath = File.createTempFile("CastBoxTemp", ".mp3", activity.getCacheDir());
            } else {
                return null;
            }
            // copyFile catches its own I/O errors, so this method returns the temp file even when
            // the copy fails.
            copyFile(mediaFile, cachePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recorded in the shared list so the temp copy is saved by saveCacheList with the other
        // cache files.
        CastMediaManager.getFileList().add(cachePath);
        return cachePath;
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up, e.g. 3723000 gives 01:02:03
     * and 125000 gives 02:05; anything under 1000 is 00:00.
     */
    public static String formatTime(long timeMillis) {
        String result = "";
        if (timeMillis < 1000) {
            result = "00:00";
        } else {
            int timeSeconds = (int) (timeMillis / 1000) % 60 ;
            int timeMinutes = (int) ((timeMillis / (1000*60)) % 60);
            // Hours wrap at 24, so 25 hours (90000000 ms) shows as 01:00:00.
            int timeHours   = (int) ((timeMillis / (1000*60*60)) % 24);
            if (timeHours > 0) {
               result += (timeHours < 10 ? "0" : "") + timeHours + ":";
            }
            result += (timeMinutes < 10 ? "0" : "") + timeMinutes + ":";
            result += (timeSeconds < 10 ? "0" : "") + timeSeconds;
        }
        return result;
    }

    /**
     * Reads a string from the default shared preferences, or null when the key is absent.
     */
    public static String getPreference(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, null);
    }

    public static InetAddress getLocalIpAddress() throws UnknownHostException {
        WifiManager wifiManager = (WifiManager) CastItApplication.getContext().getSystemService(
                Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return InetAddress.getByName(String.format("%d.%d.%d.%d",
                (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff)));

    }

    /**
     * A null value removes the key instead of storing null; apply writes to disk in the
     * background.
     */
    public static void setPreference(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * Shows a cleaned title in a single-line view that ellipsizes at the end, or the msg_unknown
     * string when the text is empty.
     */
    public static void setTitleText(TextView titleTextView, String titleText) {
        if (titleText == null) {
            titleText = "";
        }
        // Every non-ASCII character is dropped before splitting, so accented letters are removed,
        // not replaced.
        titleText = titleText.replaceAll("[^\\x00-\\x7F]", "");
        titleText = titleText.trim();
        String resultTitle = "";
        String[] titleSplit = titleText.split(" ");
        for (String word : titleSplit) {
            // Keeps words of two or more characters, each followed by a space, e.g. "A Big  Movie"
            // splits into A, Big, an empty piece and Movie, which yields "Big Movie ".
            if (!word.isEmpty() && !word.contentEquals(" ") && word.length() > 1) {
                resultTitle += word + " ";
            }
        }
        // Text left after the ASCII filter is already NFKD-normalized, so any non-empty title
        // shows resultTitle, which is empty when every word had one character, as with "A B".
        if (titleText.isEmpty()) {
            titleTextView.setText(R.string.msg_unknown);
        } else if (Normalizer.isNormalized(titleText, Normalizer.Form.NFKD)) {
            titleTextView.setText(resultTitle);
        } else {
            titleTextView.setText(R.string.msg_unknown);
        }
        titleTextView.setSingleLine(true);
        titleTextView.setSelected(true);
        titleTextView.setFadingEdgeLength(0);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Copies the whole source into dst through file channels in one transferTo call, overwriting
     * dst; a missing file or an I/O error is printed and swallowed, so callers get no failure
     * signal.
     */
    public static void copyFile(File src, File dst) {
        try {
            FileInputStream inStream = null;
            FileOutputStream outStream = null;
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);

            inStream.close();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocking download into outputFile. It stops early when requestStop sets cancelRequested
     * between 8 KB chunks. The read timeout is 10 s and the connect timeout is 30 s. A source that
     * can't be read (a bad URL, no answer, an HTTP error) leaves outputFile as it was.
     */
    public static void downloadToFile(String sourceUrl, File outputFile) {

        // An unparseable URL clears url and returns before any connection or file is touched.
        try {
            url = new URL(sourceUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            url = null;
            return;
        }
        if (connection != null) {
            connection = null;
        }

        try {
            connection = url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        connection.setReadTimeout(10000); // milliseconds
        connection.setConnectTimeout(30000); // milliseconds
        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int fileLength = connection.getContentLength();
        bytesDownloaded = 0;

        outputFile.setReadable(true);
        outputFile.setWritable(true);

        // Closes streams left open by an earlier download before the static fields are reused.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }
        input = new BufferedInputStream(inputStream, 8192);

        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }

        try {
            // The FileOutputStream truncates the file and writes from offset 0, and the
            // RandomAccessFile only extends the length to fileLength, so a download stopped early
            // keeps the full pre-set length with only its leading bytes written.
            output = new FileOutputStream(outputFile);
            downloadFile = new RandomAccessFile(outputFile, "rw");
            // getContentLength returns -1 when the server sends no length, and then the file is
            // not pre-sized.
            if (fileLength > 0) {
                try {
                    downloadFile.setLength(fileLength);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        byte data[] = new byte[8192];
        int count;
        try {
            // Each pass writes up to 8192 bytes and then checks for a stop request, so a cancel
            // takes effect only after the current chunk.
            while ((count = input.read(data)) > 0) {
                // writing data to file
                output.write(data, 0, count);

                // adding to bytesDownloaded the number
                // of just downloaded data length

                bytesDownloaded = bytesDownloaded + count;
                // Set only after a chunk is written, so a requestStop that comes before the first
                // chunk is ignored.
                downloading = true;

                // Both flags are reset so the next download starts uncancelled; the later close of
                // downloadFile repeats the close, which RandomAccessFile allows.
                if (cancelRequested) {
                    downloading = false;
                    cancelRequested = false;
                    downloadFile.close();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cleared after a normal end and after a read error too, so a late requestStop does
        // nothing.
        downloading = false;
        // closing streams
        try {
            output.flush();
        } catch(IOException e) {
            e.printStackTrace();
        }
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            downloadFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches by file name only, so /a/x.mp4 and /b/x.mp4 count as the same entry; a null or empty
     * list gives false.
     */
    private static boolean isInCache(File file) {
        List<File> fileList = CastMediaManager.getFileList();
        if (fileList != null && fileList.size() > 0) {
            int fileListSize = fileList.size();
            for(int i = 0; i < fileListSize; i ++) {
                 File f = fileList.get(i);
                 if (f.getName().contentEquals(file.getName())) {
                     return true;
                 }
            }
         }
         return false;
    }

    /**
     * Returns the numbers 0 to count-1 except exceptIndex, in random order; e.g. count 5 with
     * exceptIndex 2 first builds [0,1,3,4], because p skips one value when i reaches 2.
     */
    public static int[] shuffledIndicesExcept(int count, int exceptIndex) {
        // Has count-1 slots, so count must be at least 1; an exceptIndex that is negative or at
        // least count-1 never matches i, and the result is 0 to count-2.
        int[] indices = new int[count - 1];
        int p = 0;
        for (int i = 0; i < count - 1; i++, p++) {
            if (i == exceptIndex) p++;
            indices[i] = p;
        }
        // shuffle an array of int numbers
        Random rand = new Random();
        // Fisher-Yates shuffle: each position, from the end down, swaps with a random position at
        // or before it.
        for (int i = indices.length - 1; i > 0; i--) {
            int j = rand.nextInt(i + 1);
            // An XOR swap of a slot with itself would set it to zero, hence the j != i check.
            if (j != i) {
                indices[j] ^= indices[i];
                indices[i] ^= indices[j];
                indices[j] ^= indices[i];
            }
        }
        return indices;
    }

    /**
     * Built like buildVideoMediaInfo, with the same fixed subtitle and studio strings, but typed
     * as a music track.
     */
    public static MediaInfo buildMusicMediaInfo(String title, String contentId, String contentType) {
        // Setup media metadata
        MediaMetadata musicMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        musicMetadata.putString(MediaMetadata.KEY_SUBTITLE, "subtitle");
        musicMetadata.putString(MediaMetadata.KEY_TITLE, title);
        musicMetadata.putString(MediaMetadata.KEY_STUDIO, "studio");

        // Setup media info
        return new MediaInfo.Builder(contentId)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(musicMetadata).build();
    }

    public static String getServerUrl() {
        String serverUrl = "";
        InetAddress address = null;
        try {
            address = CastUtils.getLocalIpAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        if (address != null) {
            serverUrl = "http://" + address.getHostAddress() + ":8080";
        }
        return serverUrl;
    }

    /**
     * Flags a cancel only while a download has written at least one chunk; downloadToFile acts on
     * it after its current chunk.
     */
    public static void requestStop() {
        if (downloading) {
            cancelRequested = true;
        }
    }

    /**
     * Writes the count under cache_size and each path under cache_name_0, cache_name_1 and so on,
     * in the private cache_data preferences; a null or empty list writes nothing and leaves
     * earlier entries in place.
     */
    public static void saveCacheList() {
        List<File> fileList = CastMediaManager.getFileList();
        if ((fileList != null) && fileList.size() > 0) {
            int fileListSize = fileList.size();
            SharedPreferences prefs = CastItApplication.getContext().getSharedPreferences(
                    "cache_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("cache_size", fileListSize);
            for (int i = 0; i < fileListSize; i ++) {
                File f = fileList.get(i);
                editor.putString("cache_name_" + i, f.getPath());
                editor.commit();
            }
        }
    }

    /**
     * Reads back the paths saved by saveCacheList and adds each one that still exists on disk and
     * whose name is not already in the shared list; with no saved count the loop runs zero times.
     */
    public static void restoreCacheList() {
        SharedPreferences prefs = CastItApplication.getContext().getSharedPreferences("cache_data",
                Context.MODE_PRIVATE);
        // A null shared list skips the whole restore.
        if (CastMediaManager.getFileList() != null) {
            int fileListSize = prefs.getInt("cache_size", 0);
            for (int i = 0; i < fileListSize; i ++) {
                String filePath = prefs.getString("cache_name_" + i, "");
                if (!filePath.contentEquals("")) {
                    File f = new File(filePath);
                    if (f.exists()) {
                        if (!isInCache(f)) {
                            CastMediaManager.getFileList().add(f);
                        }
                    }
                }
            }
        }
        prefs.edit().clear();
    }

    /**
     * Returns the default display's size in pixels, using getWidth and getHeight below API 14,
     * where getSize is not available; that branch is why NewApi is suppressed.
     */
    @SuppressLint("NewApi")
    public static Point getScreenSize() {
        Display display = ((WindowManager) CastItApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            size.set(display.getWidth(), display.getHeight());
        } else {
            display.getSize(size);
        }
        return size;
    }
}
