package com.ixravel.castbox.Facebook;

import java.io.File;

/**
 * Holds the destination file and the URL passed to the download.
 */
public class DownloadParams {
    public File file;
    public String url;
}
