package com.ixravel.castbox.files;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;

import java.io.File;

/**
 * Local copies of remote media, kept in the app's cache folder.
 */
public class MediaFiles {

    /**
     * The cache file name.ext, downloaded from the media's remote URL (getRemoteUrl) unless it
     * is already there. This blocks, so it runs on a worker thread.
     */
    public static File createCacheFile(CastMedia media, String name, String ext) {
        // The name is name + "." + ext, so "clip" and "mp4" give "clip.mp4" in getCacheDir().
        File file = new File(CastItApplication.getContext().getCacheDir(), name + "." + ext);
        // An existing file of that name is reused whatever its content, so each media needs its
        // own name.
        if (!file.exists())
            CastUtils.downloadToFile(media.getRemoteUrl(), file);
        return file;
    }
}
