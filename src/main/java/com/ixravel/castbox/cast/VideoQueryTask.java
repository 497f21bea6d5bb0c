/*
 * Builds video CastMedia entries on a background thread from a MediaStore video cursor.
 * queryVideos first reports the full row count to the listener. It then handles each row with a
 * nonzero duration: it looks up a thumbnail path and appends a new entry to the owner's mediaList.
 * Rows with zero duration are skipped, so the list can end up shorter than the reported count.
 * onPostExecute then calls onLoaded on the UI thread; AsyncTask skips that step once the task is
 * cancelled.
 */
package com.ixravel.castbox.cast;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;

class VideoQueryTask extends AsyncTask<Cursor, Void, Void> {

    final VideoLoaderCallbacks owner;
    private final String[] projection = new String[]{MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};

    VideoQueryTask(VideoLoaderCallbacks owner) {
        this.owner = owner;
    }

    /**
     * Finds thumbnails whose video id belongs to the video row with this data path, using a
     * subquery on the video table, and returns column 1 of the first match. With no match it
     * returns the marker GENERATE in place of a path. The cursor is closed in finally on both
     * outcomes.
     */
    private String findThumbnail(ContentResolver cr, String videoPath) {

        Cursor c = cr.query(MediaStore.Video.Thumbnails.getContentUri("external"), projection, MediaStore.Video.Thumbnails.VIDEO_ID +
                " In ( select _id from video where _data =?)", new String[]{videoPath}, null);

        try {
            if (c != null && c.moveToFirst()) {
                return c.getString(1); // image path
            } else {
                return "GENERATE";

            }
        } finally {
            if (c != null)
                c.close();
        }
    }

    protected Void queryVideos(Cursor... cursors) {
        Cursor mCursor = cursors[0];
        ContentResolver cr = CastItApplication.getContext().getContentResolver();

        if (mCursor != null && mCursor.getCount() > 0) {
            // The count is sent before rows are filtered by duration.
            owner.listener.onProgress(mCursor.getCount());

            if (mCursor.moveToFirst()) {

                int idColIndex = mCursor.getColumnIndex(MediaStore.Video.Media._ID);
                int dataColIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int durationColIndex = mCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                int mimeTypeColIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                int titleColIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
                int dateColIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);

                do {
                    int duration = mCursor.getInt(durationColIndex);
                    if (duration != 0) {

                        int id = mCursor.getInt(idColIndex);

                        String dataPath = mCursor.getString(dataColIndex);
                        String mimeType = mCursor.getString(mimeTypeColIndex);
                        String title = mCursor.getString(titleColIndex);
                        String date = mCursor.getString(dateColIndex);

                        // Costs one extra query per kept row, run here on the background thread.
                        String artworkPath = findThumbnail(cr, dataPath);

                        CastMedia m = new CastMedia(String.valueOf(id), title, MEDIA_TYPE.VIDEO, mimeType, date);
                        m.setDuration(duration);
                        m.setLocalPath(dataPath);
                        // The file path holds the thumbnail path or GENERATE, while the local path
                        // holds the video file itself.
                        m.setFilePath(artworkPath);

                        owner.mediaList.add(m);
                    }

                } while (!isCancelled() && mCursor.moveToNext());
            }
        } else {
            owner.listener.onProgress(0);
        }
        return null;
    }

    protected void notifyVideosLoaded(Void result) {
        owner.listener.onLoaded();
    }

    @Override
    protected Void doInBackground(Cursor... cursor) {
        return queryVideos(cursor);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyVideosLoaded(result);
    }
}
