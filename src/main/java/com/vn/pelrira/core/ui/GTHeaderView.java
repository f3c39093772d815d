/*
 * A header bar whose content is the gtd_header_default layout. It reads a header type and a title
 * from XML, or can be built in code either with a title or with the id of one child of that
 * layout. initView optionally adds that child, then loads the default layout, and setHeaderLayout
 * can later swap in a different layout.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.utils.ViewHelper;

public class GTHeaderView extends GTBaseView {
    private String headerTitle;
    /**
     * A value greater than 0 makes initView also add the child with this id, taken from the
     * default layout.
     */
    private int _headViewId;
    private boolean isFullScreen;
    private int bgColor;

    private int headerType;

    /**
     * Returns a plain header with no title and no child id.
     */
    public static GTHeaderView InsHotel(Context context) {
        return new GTHeaderView(context);
    }

    public static GTHeaderView Ins(Context context, String title) {
        GTHeaderView headView = new GTHeaderView(context);
        headView.headerTitle = title;
        return headView;
    }



    public GTHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GTHeaderView(Context context) {
        super(context);
    }

    public GTHeaderView(Context context, int viewId) {
        super(context);
        _headViewId = viewId;
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        // The finally block recycles the TypedArray whether or not reading fails.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.gtdHeader);
        try {
            headerType = typedArray.getInt(R.styleable.gtdHeader_headerType, 0);
            headerTitle = typedArray.getString(R.styleable.gtdHeader_headerTitle);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (_headViewId > 0) {
            // The child picked by id is added before setContentView loads the full default layout.
            addView(ViewHelper.getViewByInflateByChild(getContext(), R.layout.gtd_header_default, _headViewId));
        }
        setContentView(R.layout.gtd_header_default);
    }


    public void setTitle(String title) {
    }

    public void setHeaderLayout(int _layoutId) {
        setContentView(_layoutId);
    }

    /**
     * Replaces any background with a fixed green colour.
     */
    public void setBackgroundPelrira() {
        setBackgroundColor(Color.parseColor("#2EAE63"));
    }

    public void setHotelHeader(String hotelAddress, View.OnClickListener listener) {
    }

}
