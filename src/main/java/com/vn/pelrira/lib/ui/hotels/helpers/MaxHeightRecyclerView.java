/*
 * A RecyclerView whose measured height is capped at mMaxHeight once setMaxHeight has been called.
 * The default of -1 leaves measuring unchanged.
 */
package com.vn.pelrira.lib.ui.hotels.helpers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight = -1;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        int usedHeightSpec = heightSpec;
        // An unspecified height, or one larger than the cap, becomes AT_MOST the cap, so short
        // content still wraps. For example, with a cap of 400, EXACTLY 600 becomes AT_MOST 400,
        // while EXACTLY 300 passes through unchanged.
        if (mMaxHeight >= 0
                && (heightMode == MeasureSpec.UNSPECIFIED || heightSize > mMaxHeight)) {
            usedHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                    MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, usedHeightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // A layout is requested only when the value actually changes.
        if (mMaxHeight != maxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }
}
