/*
 * Horizontal strip of hotel amenities. Each item shows the amenity's name and an icon loaded from
 * a remote image folder keyed by amenity id.
 */
package app.pelrira.gtdhotelui.fragments.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.ui.GTHorizonView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.model.HotelAmentity;

public class GTAmenitiesHorizonView extends GTHorizonView<HotelAmentity> {
    public GTAmenitiesHorizonView(Context context) {
        super(context);
    }

    public GTAmenitiesHorizonView(Context context, AttributeSet attr) {
        super(context,attr);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_item_horizon_amenity);
    }

    @Override
    public void onBindItem(View view, int position, HotelAmentity item) {
        super.onBindItem(view, position, item);
        // The icon address is a fixed base path plus the id and ".png", so an amenity with id 12
        // loads "12.png" from that folder.
        String path = "https://uat-b2c.example/assets/images/hotel/gadgets/"
                + item.id + ".png";
        new ViewHelper.ViewBuilder(view)
                .sText(R.id.tvAmenityName, item.name)
                .loadImage(R.id.icAmenity, path);
    }
}
