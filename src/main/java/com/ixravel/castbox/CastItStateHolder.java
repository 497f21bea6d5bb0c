package com.ixravel.castbox;

/**
 * A plain mutable holder for the main screen's section, filter position and title.
 */
class CastItStateHolder {
    int section;
    int position;
    String title;
    final CastItMain activity;

    CastItStateHolder(CastItMain activity) {
        this.activity = activity;
    }
}
