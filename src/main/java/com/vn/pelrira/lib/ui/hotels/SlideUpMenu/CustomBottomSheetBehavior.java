package com.vn.pelrira.lib.ui.hotels.SlideUpMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom-sheet behaviour of the old hotel result list, set on the list's NestedScrollView in
 * the layout (app:layout_behavior). States and callback are BottomSheetBehavior's.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public CustomBottomSheetBehavior() {
        super();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
