/*
 * Lists a Dropbox folder tree in the background, builds the category lists, then starts the first
 * batch for the content's level.
 */
package com.ixravel.castbox.Content;

import android.os.AsyncTask;

class DropBoxListTask extends AsyncTask<String, Void, String>{

    DropBoxContent content;

    @Override
    protected String doInBackground(String... params) {
        // listFolder lists nothing unless loading is set, and startLoading skips while it is set,
        // so loading is cleared before the switch.
        content.loading = true;
        content.listFolder(params[0]);
        content.buildMedia();
        content.listed = true;
        content.loading = false;
        switch (content.level){
            case PHOTOS:
                DropBoxContent.startLoading(CastMedia.MEDIA_TYPE.PHOTO);
                break;
            case VIDEOS:
                DropBoxContent.startLoading(CastMedia.MEDIA_TYPE.VIDEO);
                break;
            case MUSIC:
                DropBoxContent.startLoading(CastMedia.MEDIA_TYPE.MUSIC);
                break;
        }
        return null;
    }

}
