/*
 * Loads the device's videos into a list supplied by the caller. onCreateLoader builds a
 * CursorLoader over external videos, newest first by date added. Each finished cursor starts a new
 * VideoQueryTask, which fills mediaList and reports through listener. onLoaderReset cancels the
 * current task and then drops both the list and the listener.
 */
package com.ixravel.castbox.cast;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Interface.ProgressListener;

import java.util.List;

public class VideoLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    List<CastMedia> mediaList;
    ProgressListener listener;
    private VideoQueryTask queryTask;

    public VideoLoaderCallbacks(List<CastMedia> mediaList, ProgressListener listener) {
        this.mediaList = mediaList;
        this.listener = listener;
    }

    /**
     * Does nothing before the first processCursor call.
     */
    public void cancelQuery() {
        if (queryTask != null)
            queryTask.cancel(true);
    }


    public void processCursor(Loader<Cursor> loader, Cursor cursor) {
        // Each call replaces queryTask, so cancelQuery reaches only the most recent task, and an
        // earlier one keeps running.
        queryTask = new VideoQueryTask(this);
        queryTask.execute(cursor);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection must hold every column VideoQueryTask reads, because getColumnIndex gives
        // -1 for a column not selected here.
        String[] pro = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.TITLE};
        return new CursorLoader(CastItApplication.getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pro, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        processCursor(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        cancelQuery();
        mediaList = null;
        listener = null;
    }
}
