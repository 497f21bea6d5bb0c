// Stand-in for the media-router library's MediaRouteSelector.Builder (obfuscated as q).
package android.support.v7.c;

import java.util.ArrayList;
import java.util.List;

public class q {

    private final List<String> categories = new ArrayList<String>();

    public q() {
    }

    /** addControlCategory */
    public q a(String category) {
        categories.add(category);
        return this;
    }

    /** build */
    public o a() {
        return new o(categories);
    }
}
