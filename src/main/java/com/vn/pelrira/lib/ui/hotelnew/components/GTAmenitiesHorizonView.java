/*
 * Horizontal strip of hotel amenities in which each item shows the amenity name and an icon loaded
 * from a remote image built from the amenity id.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.ui.GTHorizonView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.model.HotelAmentity;
import com.vn.pelrira.lib.R;

public class GTAmenitiesHorizonView extends GTHorizonView<HotelAmentity> {

    public GTAmenitiesHorizonView(Context context) {
        super(context);
    }

    public GTAmenitiesHorizonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_item_horizon_amenity);
    }

    @Override
    public void onBindItem(View itemView, int pos, HotelAmentity item) {
        super.onBindItem(itemView, pos, item);
        // The icon file name is the amenity id followed by .png, so an id of 12 loads 12.png from
        // the gadgets folder. The text and icon view ids come from the gtdhotelui resources, not
        // this library's R, so the item layout must contain them.
        String url = "https://travel.example/assets/images/hotel/gadgets/" + item.id + ".png";

        new ViewHelper.ViewBuilder(itemView)
                .sText(app.pelrira.gtdhotelui.R.id.tvAmenityName, item.name)
                .loadImage(app.pelrira.gtdhotelui.R.id.icAmenity, url    );
    }
}
