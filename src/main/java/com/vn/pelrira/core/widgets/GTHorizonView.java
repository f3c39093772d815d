/*
 * Base view built around a horizontal scroll view whose inner LinearLayout is the container for
 * item views. initView inflates its own layout and looks up both views by id. The scroll bar is
 * hidden, and smooth scrolling is on.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.ui.GTBaseView;

public class GTHorizonView extends GTBaseView {
    HorizontalScrollView scrollView;
    LinearLayout vContainer;
    View itemView;

    public GTHorizonView(Context context) {
        super(context);
    }

    public GTHorizonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        // The layout is set before the lookups below, since both views come from it.
        setContentView(R.layout.gtd_horizon_view);
        scrollView = findViewById(R.id.scrollHorizon);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        vContainer = findViewById(R.id.vContainer);
        // Children declared in the layout's container are kept only in the layout editor preview;
        // at run time the container starts empty.
        if (!isInEditMode())
            vContainer.removeAllViews();

    }
}
