/*
 * Collapsible section built from the gtd_collapse_view layout, whose title view calls toggView
 * when tapped.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vn.pelrira.core.R;

public class GTCollapseView extends GTBaseView<String> {
    ViewGroup contentView;
    TextView titleView;
    String titleText;
    public boolean isExpand= false;
    int minHeight;

    public GTCollapseView(Context context) {
        super(context);
    }

    public GTCollapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();

        this.setContentView(R.layout.gtd_collapse_view);

        this.titleView = this.findViewById(R.id.tvTittleView);
        this.contentView = this.findViewById(R.id.collapseContent);

        // When the layout has no title view, no click handler is attached and toggView is never
        // reached from a tap.
        if (this.titleView != null){
            this.titleView.setOnClickListener(view-> {
                toggView();
            });
        }
    }
    public void toggView(){
    }
}
