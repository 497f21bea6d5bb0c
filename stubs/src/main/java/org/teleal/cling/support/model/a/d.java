// Stand-in for Cling's DIDL-Lite VideoItem (obfuscated as support.model.a.d): a video entry with its resources.
package org.teleal.cling.support.model.a;

import org.teleal.cling.support.model.e;

public class d {

    final String id;
    final String parentId;
    final String title;
    final String creator;
    final e[] resources;

    public d(String id, String parentId, String title, String creator, e... resources) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.creator = creator;
        this.resources = resources;
    }
}
