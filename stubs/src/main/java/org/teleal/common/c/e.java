// Stand-in for the Teleal common MimeType (obfuscated as common.c.e): a MIME type and subtype.
package org.teleal.common.c;

public class e {

    final String type;
    final String subtype;

    public e(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }
}
