/*
 * Vertical list of amenities that binds each Amenity's name into the row layout set in initView.
 */
package app.pelrira.gtdhotelui.fragments.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;

public class GTListAmenities extends GTBaseListView<Amenity> {
    public GTListAmenities(Context context) {
        super(context);
    }

    public GTListAmenities(Context context, AttributeSet attr) {
        super(context,attr);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_item_amenities);
    }

    @Override
    public void onBindItemView(View view, int position) {
        super.onBindItemView(view, position);
        // Only the name is shown. This list loads no icon, unlike the horizontal amenity view.
        new ViewHelper.ViewBuilder(view)
            .sText(R.id.tvAmenityName, getEntity(position).name);
    }
}
