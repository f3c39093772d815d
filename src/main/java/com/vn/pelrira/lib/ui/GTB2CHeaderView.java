/*
 * A header view that fills itself from the headers_group layout, using the vHeaderModel id, as
 * soon as initView runs, and lets callers attach a click handler to whichever child carries the
 * close_button tag.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.R;

public class GTB2CHeaderView extends GTBaseView<String>
{
    public GTB2CHeaderView(Context act) {
        super(act);
    }

    public GTB2CHeaderView(Context act, AttributeSet attr) {
        super(act, attr);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(getViewByInflate(R.layout.headers_group, R.id.vHeaderModel));
    }

    public static GTB2CHeaderView whiteHeader(Context act) {
        return new GTB2CHeaderView(act);
    }

    /**
     * Does nothing when the inflated layout has no view tagged close_button.
     */
    public void setCloseListener(View.OnClickListener onClickListener) {
        View icon = findViewWithTag("close_button");
        if (icon != null)
            icon.setOnClickListener(onClickListener);
    }
}
