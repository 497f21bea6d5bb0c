// Stand-in for the media-router library's MediaRouteSelector: the route categories a router callback wants.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public class MediaRouteSelector {

    final List<String> categories;

    MediaRouteSelector(List<String> categories) {
        this.categories = categories;
    }

    /** Builds a selector. */
    public static class Builder {

        private final List<String> categories = new ArrayList<String>();

        public Builder() {
        }

        public Builder addControlCategory(String category) {
            // Unlike the library, null is not rejected.
            categories.add(category);
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(categories);
        }
    }
}
