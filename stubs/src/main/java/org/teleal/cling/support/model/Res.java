// Stand-in for Cling's DIDL-Lite Res: a resource of a media item, its MIME type, size and URL.
package org.teleal.cling.support.model;

import org.teleal.common.util.MimeType;

public class Res {

    final MimeType mimeType;
    final Long size;
    final String value;

    public Res(MimeType mimeType, Long size, String value) {
        this.mimeType = mimeType;
        this.size = size;
        this.value = value;
    }
}
