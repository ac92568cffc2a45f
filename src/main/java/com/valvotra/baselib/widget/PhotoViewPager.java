/*
 * A ViewPager that adds no behaviour of its own; its two constructors let it be created in code or
 * inflated from layout XML.
 */
package com.valvotra.baselib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager for the full-screen photo viewers.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
