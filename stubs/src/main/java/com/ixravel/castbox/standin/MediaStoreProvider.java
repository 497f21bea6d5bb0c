// Stand-in for the device's media store (authority "media"): images, video, video thumbnails, audio and albums of the folder castbox.media.dir.
package com.ixravel.castbox.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers MediaStore queries ("content://media/<volume>/images/media", ".../video/media",
 * ".../video/thumbnails", ".../audio/media", ".../audio/albums", each optionally followed by an
 * id) from an in-memory database that each query first rebuilds by scanning the folder, as the
 * media scanner does: hidden files and folders are skipped, the type comes from the extension,
 * duration, title, artist and album from MediaMetadataRetriever, dates from the file's last
 * modification. A video's thumbnail is ".thumbnails/<video name without extension>.jpg" beside it;
 * an album's art is the cover.jpg (else folder.jpg) in the folder of its first song.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String MEDIA_COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
            + " mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER";

    /** The table of each "<type>/<table>" part of a URI. */
    private static final Map<String, String> TABLES = Map.of("images/media", "images", "video/media", "video",
            "video/thumbnails", "thumbnails", "audio/media", "audio", "audio/albums", "albums");

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + MEDIA_COLUMNS + ", datetaken INTEGER)");
        db.execSQL("CREATE TABLE video (" + MEDIA_COLUMNS + ", datetaken INTEGER, duration INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER, kind INTEGER)");
        db.execSQL("CREATE TABLE audio (" + MEDIA_COLUMNS + ", duration INTEGER, artist TEXT, album TEXT,"
                + " album_id INTEGER, is_music INTEGER)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, album_art TEXT)");
        return true;
    }

    /** Runs the caller's projection, selection, arguments and sort order on the table the URI names; null for other URIs. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List<String> path = uri.getPathSegments();
        String table = path.size() < 3 ? null : TABLES.get(path.get(1) + "/" + path.get(2));
        if (table == null)
            return null;
        if (path.size() > 3) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{path.get(3)});
        }
        scan();
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        // Fills the cursor's window now, before another query rescans the tables.
        cursor.getCount();
        return cursor;
    }

    private void scan() {
        db.beginTransaction();
        try {
            for (String table : TABLES.values())
                db.delete(table, null, null);
            String dir = System.getProperty("castbox.media.dir");
            if (dir != null)
                scanFolder(new File(dir));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith("."))
                continue;
            if (file.isDirectory())
                scanFolder(file);
            else
                scanFile(file);
        }
    }

    private void scanFile(File file) {
        String name = file.getName();
        String mimeType = URLConnection.guessContentTypeFromName(name);
        String type = mimeType == null ? "" : mimeType.substring(0, mimeType.indexOf('/'));
        if (!type.equals("image") && !type.equals("video") && !type.equals("audio"))
            return;
        String baseName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("mime_type", mimeType);
        values.put("_size", file.length());
        // Both dates come from the file's modification time; Android sets date_added when the file
        // first enters the media store.
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        if (type.equals("image")) {
            values.put("title", baseName);
            values.put("datetaken", file.lastModified());
            db.insert("images", null, values);
            return;
        }
        String[] meta = metadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION,
                MediaMetadataRetriever.METADATA_KEY_TITLE, MediaMetadataRetriever.METADATA_KEY_ARTIST,
                MediaMetadataRetriever.METADATA_KEY_ALBUM);
        values.put("duration", meta[0] == null ? 0 : Long.parseLong(meta[0]));
        values.put("title", meta[1] == null ? baseName : meta[1]);
        if (type.equals("video")) {
            values.put("datetaken", file.lastModified());
            long videoId = db.insert("video", null, values);
            File thumbnail = new File(file.getParentFile(), ".thumbnails/" + baseName + ".jpg");
            if (thumbnail.isFile()) {
                ContentValues row = new ContentValues();
                row.put("_data", thumbnail.getAbsolutePath());
                row.put("video_id", videoId);
                row.put("kind", MediaStore.Video.Thumbnails.MINI_KIND);
                db.insert("thumbnails", null, row);
            }
            return;
        }
        String artist = meta[2] == null ? MediaStore.UNKNOWN_STRING : meta[2];
        String album = meta[3] == null ? file.getParentFile().getName() : meta[3];
        values.put("artist", artist);
        values.put("album", album);
        values.put("album_id", albumId(album, artist, file.getParentFile()));
        // Sounds kept in these folders are not music, as the media scanner decides.
        values.put("is_music", file.getPath().toLowerCase(Locale.US)
                .matches(".*/(ringtones|notifications|alarms|podcasts)/.*") ? 0 : 1);
        db.insert("audio", null, values);
    }

    /** The values of the keys, null where the file has none or cannot be read. */
    private static String[] metadata(File file, int... keys) {
        String[] values = new String[keys.length];
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getAbsolutePath());
            for (int i = 0; i < keys.length; i++)
                values[i] = retriever.extractMetadata(keys[i]);
        } catch (IOException | RuntimeException e) {
        }
        return values;
    }

    /** The album's row, added with the art of the song's folder the first time the album is met. */
    private long albumId(String album, String artist, File folder) {
        try (Cursor cursor = db.query("albums", new String[]{"_id"}, "album=?", new String[]{album}, null, null, null)) {
            if (cursor.moveToFirst())
                return cursor.getLong(0);
        }
        File art = new File(folder, "cover.jpg");
        if (!art.isFile())
            art = new File(folder, "folder.jpg");
        ContentValues values = new ContentValues();
        values.put("album", album);
        values.put("artist", artist);
        values.put("album_art", art.isFile() ? art.getAbsolutePath() : null);
        return db.insert("albums", null, values);
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every URI; Android's media provider gives a MIME type for its media
        // URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The stand-in media store is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The stand-in media store is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The stand-in media store is read-only");
    }
}
