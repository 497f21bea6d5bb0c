// Stand-in for the Teleal common MimeType: a MIME type and subtype.
package org.teleal.common.util;

public class MimeType {

    final String type;
    final String subtype;

    public MimeType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }
}
