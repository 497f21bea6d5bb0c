package com.media.thumbnail;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import com.ixravel.castbox.Content.CastMedia;

/**
 * Builds a video thumbnail from the media's data path and refreshes the adapter once it exists.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {

    private final CastMedia media;
    private final BaseAdapter adapter;

    public ThumbnailTask(CastMedia media, BaseAdapter adapter) {
        this.media = media;
        this.adapter = adapter;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // This runs on the AsyncTask worker thread. createVideoThumbnail returns null when the
        // path cannot be read as video.
        return ThumbnailUtils.createVideoThumbnail(media.getLocalPath(), MediaStore.Video.Thumbnails.MINI_KIND);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Only a success refreshes, or every bind of the row would start another task.
        if (bitmap != null) {
            media.setThumbnail(bitmap);
            // onPostExecute runs on the UI thread, where the adapter must be notified.
            adapter.notifyDataSetChanged();
        }
    }
}
