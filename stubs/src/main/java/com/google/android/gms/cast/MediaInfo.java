// Stand-in for Google Play Services' MediaInfo: the media a sender loads on a receiver.
package com.google.android.gms.cast;

public class MediaInfo {

    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    String contentType;
    int streamType;
    MediaMetadata metadata;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    /** The URL the receiver fetches. */
    public String getContentId() {
        return contentId;
    }

    /** Builds the MediaInfo of one content id. */
    public static class Builder {

        private final MediaInfo info;

        public Builder(String contentId) {
            // A null or empty content id is accepted here; Play Services' Builder throws
            // IllegalArgumentException.
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
