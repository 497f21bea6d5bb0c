// Stand-in for Cling's DIDL-Lite Res (obfuscated as support.model.e): a resource of a media item, its MIME type, size and URL.
package org.teleal.cling.support.model;

public class e {

    final org.teleal.common.c.e mimeType;
    final Long size;
    final String value;

    public e(org.teleal.common.c.e mimeType, Long size, String value) {
        this.mimeType = mimeType;
        this.size = size;
        this.value = value;
    }
}
