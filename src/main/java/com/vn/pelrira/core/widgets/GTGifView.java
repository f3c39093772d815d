/*
 * GifImageView subclass that adds nothing beyond the code and XML constructors.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

public class GTGifView extends GifImageView {

    public GTGifView(Context context) {
        super(context);
    }

    public GTGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
