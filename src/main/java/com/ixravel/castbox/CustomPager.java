package com.ixravel.castbox;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The players' page view, named in their layouts.
 */
public class CustomPager extends ViewPager {

    public CustomPager(Context context) {
        super(context);
    }

    /**
     * Used when the pager is inflated from a layout, with that layout's attributes.
     */
    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
