package com.ixravel.castbox;

/**
 * A plain mutable holder for count, index and title values.
 */
class CastItStateHolder {
    int count;
    int index;
    String title;
    final CastItMain activity;

    CastItStateHolder(CastItMain activity) {
        this.activity = activity;
    }
}
