package com.ixravel.castbox.Server;

/**
 * A file the HTTP server hands out under an id, with the DIDL item that describes it to renderers.
 */
public class ServedFile {

    private final String id;
    private final Object didlItem;
    private final String filePath;

    /**
     * HttpServer only reads filePath; the id it is served under is the one given to
     * ServedFileRegistry.register.
     */
    public ServedFile(String id, Object didlItem, String filePath) {
        this.id = id;
        this.didlItem = didlItem;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
