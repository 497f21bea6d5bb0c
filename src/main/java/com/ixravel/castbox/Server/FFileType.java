package com.ixravel.castbox.Server;

/**
 * The kind of a served file.
 */
public enum FFileType {
    AUDIO, VIDEO, IMAGE, OTHER;

    /** The kind of a MIME type such as "video/mp4"; OTHER for anything else, null included. */
    public static FFileType fromMimeType(String mimeType) {
        // Null is handled first because startsWith would throw on it.
        if (mimeType == null)
            return OTHER;
        // Prefixes match case-sensitively, so "Audio/mpeg" gives OTHER.
        if (mimeType.startsWith("audio/"))
            return AUDIO;
        if (mimeType.startsWith("video/"))
            return VIDEO;
        return mimeType.startsWith("image/") ? IMAGE : OTHER;
    }
}
