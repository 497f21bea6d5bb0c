/*
 * When run, makes the main activity's topBarClickListener handle clicks on the given image view,
 * using that field's value at run time.
 */
package com.ixravel.castbox;

import android.widget.ImageView;

class ClickBindRunnable implements Runnable {
    final CastItMain activity;
    private final ImageView imageView;

    ClickBindRunnable(CastItMain activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        this.imageView.setOnClickListener(this.activity.topBarClickListener);
    }
}
