// Stand-in for Cling's DIDL-Lite VideoItem: a video entry with its resources.
package org.teleal.cling.support.model.item;

import org.teleal.cling.support.model.Res;

public class VideoItem {

    final String id;
    final String parentId;
    final String title;
    final String creator;
    final Res[] resources;

    public VideoItem(String id, String parentId, String title, String creator, Res... resources) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.creator = creator;
        this.resources = resources;
    }
}
