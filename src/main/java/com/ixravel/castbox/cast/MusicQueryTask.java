/*
 * Turns an audio cursor into CastMedia songs on a worker thread and appends each one to the
 * owner's mediaList. doInBackground first reports the row count to the owner's listener, or 0 for
 * a null or empty cursor. It then builds one song per row with toSong until the rows end or the
 * task is cancelled. onPostExecute tells the listener the load is done. toSong runs a second query
 * per row for the album art path.
 */
package com.ixravel.castbox.cast;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;

/**
 * Appends a MUSIC entry for each row, with the album art path looked up per song.
 */
public class MusicQueryTask extends AsyncTask<Cursor, Void, Void> {

    /**
     * The audio columns that toSong reads.
     */
    public static final String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID};

    /**
     * The list and listener are read from the owner at each use, not held here.
     */
    final MusicLoaderCallbacks owner;

    MusicQueryTask(MusicLoaderCallbacks owner) {
        this.owner = owner;
    }

    /**
     * Builds the song at the cursor's row: data path in localPath, title in displayTitle, album art
     * path (or null) in filePath.
     */
    public static CastMedia toSong(ContentResolver cr, Cursor c) {
        // Columns are looked up by name, so the cursor must carry each column read below;
        // getColumnIndex gives -1 for a missing one.
        String title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
        CastMedia m = new CastMedia(c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID)), title, MEDIA_TYPE.MUSIC,
                c.getString(c.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)), c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
        // MediaStore gives the duration in milliseconds.
        m.setDuration(c.getInt(c.getColumnIndex(MediaStore.Audio.Media.DURATION)));
        m.setLocalPath(c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA)));
        m.setDisplayTitle(title);
        m.setAlbum(c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
        // This adds one extra query per song, so 200 songs mean 200 album lookups on this thread.
        m.setFilePath(findAlbumArt(cr, c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))));
        return m;
    }

    private static String findAlbumArt(ContentResolver cr, long albumId) {
        // Asks only for the art column of the album row with that id.
        Cursor c = cr.query(ContentUris.withAppendedId(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albumId),
                new String[]{MediaStore.Audio.Albums.ALBUM_ART}, null, null, null);
        try {
            // Returns null when the cursor is null or the album has no row; the finally block
            // closes any cursor that was opened.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null)
                c.close();
        }
    }

    @Override
    protected Void doInBackground(Cursor... cursors) {
        Cursor mCursor = cursors[0];
        // A null cursor or one with 0 rows takes the else branch and reports 0.
        if (mCursor != null && mCursor.getCount() > 0) {
            owner.listener.onProgress(mCursor.getCount());
            ContentResolver cr = CastItApplication.getContext().getContentResolver();
            if (mCursor.moveToFirst()) {
                do {
                    // Each row's song is added before the cancel check, so a cancel stops after
                    // the current row, not during it.
                    owner.mediaList.add(toSong(cr, mCursor));
                } while (!isCancelled() && mCursor.moveToNext());
            }
        } else {
            owner.listener.onProgress(0);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread after doInBackground. AsyncTask skips it for a cancelled task, so
        // a cancelled load never reports onLoaded.
        owner.listener.onLoaded();
    }
}
