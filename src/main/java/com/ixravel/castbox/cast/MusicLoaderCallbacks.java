/*
 * Drives a CursorLoader over the external audio store, keeping rows flagged as music, sorted by
 * title. Each delivered cursor starts a new MusicQueryTask, which reaches mediaList and listener
 * through this object. A loader reset cancels the last task and nulls both fields.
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

/**
 * Loads the external music files by title and hands each delivered cursor to a MusicQueryTask
 * that appends to the shared list.
 */
public class MusicLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    List<CastMedia> mediaList;
    ProgressListener listener;
    private MusicQueryTask queryTask;

    public MusicLoaderCallbacks(List<CastMedia> mediaList, ProgressListener listener) {
        this.mediaList = mediaList;
        this.listener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection drops rows whose IS_MUSIC is 0; the sort is by title.
        return new CursorLoader(CastItApplication.getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MusicQueryTask.PROJECTION,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the newest task is kept, so a later reset can cancel that one alone.
        queryTask = new MusicQueryTask(this);
        queryTask.execute(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // cancel(true) may interrupt the worker; the task's row loop also stops after its current
        // row once isCancelled is set.
        if (queryTask != null)
            queryTask.cancel(true);
        mediaList = null;
        listener = null;
    }
}
