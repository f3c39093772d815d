/*
 * A hotel screen header that starts on the header_hotel_detail layout as soon as either
 * constructor runs. The two-argument setHeaderType swaps in any group and item layout and wires
 * the close_button-tagged view to the hosting activity's back action. Title and subtitle are
 * written by finding views through their tags, so they work with any layout carrying those tags
 * and do nothing when it lacks them.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTBaseGroupView;

public class GTHeaderViewHotel extends GTBaseGroupView<String> {

    private String headerTitle;

    private String headerSubTitle;

    private int itemLayoutId;

    private int groupLayoutId;
    public GTHeaderViewHotel(Context act) {
        super(act);
        setHeaderType(0);
    }

    public GTHeaderViewHotel(Context act, AttributeSet attr) {
        super(act, attr);
        setHeaderType(7);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtHeader);
        try {
            headerTitle = a.getString(R.styleable.gtHeader_headerTitle);
            headerSubTitle = a.getString(R.styleable.gtHeader_headerSubTitle);
        }
        catch (Exception aEx) {
            aEx.printStackTrace();
        }
        finally {
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }
    HotelSearchInfo info;
    /**
     * info must not be null, since its hotelAreaName is read at once and becomes the header title.
     */
    public void setSearchInfo(HotelSearchInfo info) {
        this.info = info;
        setHeaderTitle(info.hotelAreaName);
    }

    // The type is ignored: this header always uses the hotel detail layout.
    public void setHeaderType(int type) {
        groupLayoutId = R.layout.header_hotel_detail;
        itemLayoutId = 0;
        // No close-button wiring happens here, unlike the two-argument overload.
        setContentView(getViewByInflate(groupLayoutId, 0));
    }

    public void setHeaderType(int groupLayoutId, int itemLayoutId) {
        this.groupLayoutId = groupLayoutId;
        this.itemLayoutId = itemLayoutId;
        setContentView(getViewByInflate(groupLayoutId, itemLayoutId));
        // Lookups run after setContentView so they search the newly inflated layout rather than
        // the old one.
        View icon = findViewWithTag("close_button");
        View editBt = findViewById(R.id.btEditFlighTrip);
        if (icon != null)
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getGTActivityParrent().onBackPressed();
                }
            });

        if (editBt != null)
            editBt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
    }

    public void setHeaderTitle(String headerTitle) {
        TextView title = findViewWithTag("header_title");
        if (title != null) {
            // Concatenating with an empty string shows a null title as the text null instead of
            // clearing it.
            title.setText(""+headerTitle);
        }

    }

    public void setHeaderSubTitle(String headerSubTitle) {
        TextView subTitle = findViewWithTag("header_sub_title");
        if (subTitle != null) {
            subTitle.setText("" +headerSubTitle);
        }
    }
}
