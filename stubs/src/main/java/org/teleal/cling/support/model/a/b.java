// Stand-in for Cling's DIDL-Lite ImageItem (obfuscated as support.model.a.b): an image entry with its resources.
package org.teleal.cling.support.model.a;

import org.teleal.cling.support.model.e;

public class b {

    final String id;
    final String parentId;
    final String title;
    final String creator;
    final e[] resources;

    public b(String id, String parentId, String title, String creator, e... resources) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.creator = creator;
        this.resources = resources;
    }
}
