/*
 * Turns a MediaStore image cursor into CastMedia entries in the owner's shared mediaList.
 * queryPhotos runs on the AsyncTask background thread. It first appends one empty entry per row
 * and reports the list size through onProgress, then fills each entry from the row at the same
 * cursor position. onPostExecute then reports onLoaded on the UI thread. AsyncTask skips
 * onPostExecute for a cancelled task, so onLoaded is not reported in that case.
 */
package com.ixravel.castbox.cast;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;

/**
 * Fills owner.mediaList from a MediaStore image cursor on a background thread, then calls the
 * listener's onLoaded on the UI thread.
 */
class PhotoQueryTask extends AsyncTask<Cursor, Void, Void> {

    final PhotoLoaderCallbacks owner;

    PhotoQueryTask(PhotoLoaderCallbacks owner) {
        this.owner = owner;
    }

    protected Void queryPhotos(Cursor... cursor) {
        Cursor photoCursor = cursor[0];

        // A null or empty cursor adds nothing and reports a progress of 0 instead.
        if (photoCursor != null && photoCursor.getCount() > 0) {
            //-- One placeholder per row, filled in below by cursor position.
            for (int i = 0; i < photoCursor.getCount(); i++)
                owner.mediaList.add(new CastMedia());

            // The reported size counts the new placeholders plus anything already in mediaList, so
            // it equals the row count only when the list started empty.
            owner.listener.onProgress(owner.mediaList.size());
            if (photoCursor.moveToFirst()) {
                // Indexes are looked up once for the whole loop; getColumnIndex returns -1 for a
                // column the cursor's projection lacks.
                int colidIndex = photoCursor
                        .getColumnIndex(MediaStore.Images.Media._ID);
                int colDataIndex = photoCursor
                        .getColumnIndex(MediaStore.MediaColumns.DATA);
                int colNameIndex = photoCursor
                        .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);

                int colDateTakenIndex = photoCursor
                        .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

                int colMimeTypeIndex = photoCursor
                        .getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                // Cancelling stops the loop at the next row, and any placeholders not yet reached
                // stay empty.
                do {
                    String imageId = photoCursor.getString(colidIndex);
                    String dataPath = photoCursor.getString(colDataIndex);
                    String displayName = photoCursor.getString(colNameIndex);
                    String dateTaken = photoCursor.getString(colDateTakenIndex);
                    String mimeType = photoCursor.getString(colMimeTypeIndex);

                    // The row position picks the placeholder, so row 0 fills entry 0, row 1 fills
                    // entry 1, and so on.
                    CastMedia m = owner.mediaList.get(photoCursor.getPosition());

                    m.setId(imageId);
                    m.setTitle(displayName);
                    m.setMediaType(MEDIA_TYPE.PHOTO);
                    m.setContentType(mimeType);
                    m.setDate(dateTaken);
                    m.setLocalPath(dataPath);
                    // Both paths get the image's data path, whereas video entries keep the
                    // thumbnail path as their file path.
                    m.setFilePath(dataPath);

                } while (!isCancelled() && photoCursor.moveToNext());
            }
        } else {
            owner.listener.onProgress(0);
        }
        return null;
    }

    protected void notifyPhotosLoaded(Void result) {
        owner.listener.onLoaded();
    }

    @Override
    protected Void doInBackground(Cursor... cursor) {
        return queryPhotos(cursor);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyPhotosLoaded(result);
    }

}
