// Stand-in for the media-router library's MediaRouteSelector (obfuscated as o): the route categories a router callback wants.
package android.support.v7.c;

import java.util.List;

public class o {

    final List<String> categories;

    o(List<String> categories) {
        this.categories = categories;
    }
}
