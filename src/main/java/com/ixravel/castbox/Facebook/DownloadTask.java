package com.ixravel.castbox.Facebook;

import android.os.AsyncTask;

import com.ixravel.castbox.CastUtils;

import java.io.File;

public class DownloadTask extends AsyncTask<DownloadParams, Void, String> {
    File file;
    String url;
    /**
     * Downloads url into file off the main thread; only the first parameter is used and the
     * result is always null.
     */
    protected String downloadFile(DownloadParams... d) {
        file = d[0].file;
        url = d[0].url;
        CastUtils.downloadToFile(url, file);
        return null;
    }

    @Override
    protected String doInBackground(DownloadParams... params) {
        return downloadFile(params);
    }

    @Override protected void onCancelled() {
        super.onCancelled();
    }
}
