// Stand-in for Cling's DIDL-Lite AudioItem (obfuscated as support.model.a.a_2): an audio entry with its resources.
package org.teleal.cling.support.model.a;

import org.teleal.cling.support.model.e;

public class a_2 {

    final String id;
    final String parentId;
    final String title;
    final String creator;
    final e[] resources;

    public a_2(String id, String parentId, String title, String creator, e... resources) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.creator = creator;
        this.resources = resources;
    }
}
