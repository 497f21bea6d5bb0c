/*
 * Runnable that, when run, downloads the url held in its DownloadParams into that object's file
 * with CastUtils.downloadToFile, on whatever thread runs it.
 */
package com.ixravel.castbox.Fragments;

import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Facebook.DownloadParams;

class PhotoLoadTask implements Runnable {
    private final DownloadParams data;
    final MediaCastFragment fragment;

    PhotoLoadTask(MediaCastFragment fragment, DownloadParams data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        CastUtils.downloadToFile(data.url, data.file);
    }
}
