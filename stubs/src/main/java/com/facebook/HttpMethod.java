// Stand-in for the Facebook SDK 3.x HttpMethod: the method of a Graph request.
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET; the SDK also has POST and DELETE.
     */
    GET
}
