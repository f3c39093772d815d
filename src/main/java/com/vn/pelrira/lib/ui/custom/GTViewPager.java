/*
 * Subclass of ViewPager that adds no behaviour of its own; both constructors only pass through, so
 * it acts as a plain ViewPager.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager, used under a TabLayout.
 */
public class GTViewPager extends ViewPager {
    public GTViewPager(Context context) {
        super(context);
    }

    public GTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
