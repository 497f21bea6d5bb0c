/*
 * Fetches a Dropbox media link for one item of one category in the background and stores it on the
 * matching CastMedia. Completion runs on the UI thread, where the batch counter in DropBoxContent
 * is decremented. The last task of a batch advances the category's loaded counter, shows the grid,
 * hides progress, clears loading and refreshes the adapter.
 */
package com.ixravel.castbox.Content;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.dropbox.client2.exception.DropboxException;
import com.ixravel.castbox.dropbox.DropboxManager;

class MediaLoadTask extends AsyncTask<Integer, Void, Void>{

    final DropBoxContent content;
    private CastMedia.MEDIA_TYPE mediaType;

    public MediaLoadTask(DropBoxContent content, CastMedia.MEDIA_TYPE type) {
        super();
        this.content = content;
        this.mediaType = type;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        try {
            // params[0] indexes both the entry list and the CastMedia list of the category, which
            // buildMedia keeps aligned.
            switch (mediaType) {
                case PHOTO:
                    com.dropbox.client2.DropboxAPI.Entry photoFile = content.photoFiles.get(params[0]);
                    CastMedia photoMedia = content.photos.get(params[0]);
                    com.dropbox.client2.DropboxAPI.DropboxLink photoUrl = DropboxManager.getApi().media(photoFile.path, true);
                    // A null link leaves the item without a URL; music items get only the URL, not
                    // the file path.
                    if (photoUrl != null) {
                        photoMedia.setFilePath(photoFile.path);
                        photoMedia.setRemoteUrl(photoUrl.url);
                    }
                    break;
                case VIDEO:
                    com.dropbox.client2.DropboxAPI.Entry videoFile = content.videoFiles.get(params[0]);
                    CastMedia videoMedia = content.videos.get(params[0]);
                    com.dropbox.client2.DropboxAPI.DropboxLink videoUrl = DropboxManager.getApi().media(videoFile.path, true);
                    if (videoUrl != null) {
                        videoMedia.setFilePath(videoFile.path);
                        videoMedia.setRemoteUrl(videoUrl.url);
                    }
                    break;
                case MUSIC:
                    com.dropbox.client2.DropboxAPI.Entry musicFile = content.musicFiles.get(params[0]);
                    CastMedia musicTrack = content.music.get(params[0]);
                    com.dropbox.client2.DropboxAPI.DropboxLink musicUrl = DropboxManager.getApi().media(musicFile.path, true);
                    if (musicUrl != null) {
                        musicTrack.setRemoteUrl(musicUrl.url);
                    }
                    break;
            }
        } catch (DropboxException e) {

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Every task's onPostExecute runs on the UI thread, so this decrement does not race. The
        // whole batchSize is added even if some fetches failed: a batch of 5 after 20 photos gives
        // 25.
        content.pendingLoads--;
        if (content.pendingLoads == 0){
            switch (mediaType) {
                case PHOTO:
                    content.photosLoaded += content.batchSize;
                    break;
                case VIDEO:
                    content.videosLoaded += content.batchSize;
                    break;
                case MUSIC:
                    content.musicLoaded += content.batchSize;
                    break;
            }
            if (content.gridView.getVisibility() == View.GONE){
                content.gridView.setVisibility(View.VISIBLE);
            }
            DropBoxContent.updateView();
            content.loading = false;
            content.adapter.notifyDataSetChanged();
            // The Handler is bound to the UI thread's looper; RefreshRunnable runs after 1000 ms
            // and does nothing.
            new Handler().postDelayed(new RefreshRunnable(this), 1*1000);
        }
    }
}
