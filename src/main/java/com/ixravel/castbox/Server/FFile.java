package com.ixravel.castbox.Server;

/**
 * A named file on the device, with its MIME type and kind.
 */
public class FFile {

    private final String name;
    private final String path;
    private final String mimeType;
    private final FFileType type;

    /**
     * All fields are final, so an FFile never changes; type is passed in, not derived from
     * mimeType.
     */
    public FFile(String name, String path, String mimeType, FFileType type) {
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
