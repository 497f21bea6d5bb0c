/*
 * Drives a CursorLoader over the external image store, selecting five columns with no filter and
 * sorting by date taken, latest first. Each cursor the loader delivers starts a fresh
 * PhotoQueryTask bound to this object. A loader reset cancels the last task and clears mediaList
 * and listener, which the tasks reach through this object.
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
 * Loads external photos newest first and hands each delivered cursor to a PhotoQueryTask that
 * fills the shared list.
 */
public class PhotoLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    List<CastMedia> mediaList;
    ProgressListener listener;
    private PhotoQueryTask queryTask;

    public PhotoLoaderCallbacks(List<CastMedia> mediaList, ProgressListener listener) {
        this.mediaList = mediaList;
        this.listener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // PhotoQueryTask reads every column listed here.
        String[] pro = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE};
        // There is no selection, so every external image row comes back. Rows with a null date
        // taken sort last, since SQLite orders nulls lowest and the order is descending.
        return new CursorLoader(CastItApplication.getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pro, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the newest task is kept in queryTask, so a reset cancels that one alone.
        queryTask = new PhotoQueryTask(this);
        queryTask.execute(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (queryTask != null)
            queryTask.cancel(true);
        mediaList = null;
        listener = null;
    }
}
