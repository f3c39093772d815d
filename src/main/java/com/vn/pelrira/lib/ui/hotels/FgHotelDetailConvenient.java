/*
 * Lists a hotel's amenities by name under a sub-header on a white page, using the list handling of
 * FgBaseList. show stores the amenity list, onViewLoaded adds the header and passes that list to
 * reloadData, and onBindItemView fills each row.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.graphics.Color;

import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.HotelAmentity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;

public class FgHotelDetailConvenient extends FgBaseList<HotelAmentity> {

    private ArrayList<HotelAmentity> amentities;
    private String hotelName = "";

    public static FgHotelDetailConvenient show(String hotelName, ArrayList<HotelAmentity> amentities) {
        FgHotelDetailConvenient f = new FgHotelDetailConvenient();
        f.amentities = amentities;
        f.hotelName = hotelName;
        return f;
    }

    @Override
    public int onGetViewContentId() {
        return super.onGetViewContentId();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The root is painted white so the page matches the white divider lines set on each row.
        getRootView().setBackgroundColor(Color.WHITE);
        GTHeaderViewNew subHeader = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.header_hotel_detail_sub, R.id.header_hotel_detail_sub);
        subHeader.setHeaderTitle(getString(R.string.hotel_detail_convenient_title));
        addHeader(subHeader);
        reloadData(amentities);
    }

    @Override
    public void onBindItemView(GTBaseViewHolder itemViewHolder, HotelAmentity data, int position) {
        // Each row shows only the amenity name, in the shared simple-title text view.
        itemViewHolder.sText(com.vn.pelrira.core.R.id.tvItemTitleSimple, data.name);
        // A white divider on a white page makes the rows appear without separators.
        itemViewHolder.itemView.findViewById(R.id.itemLine).setBackgroundColor(Color.WHITE);
        // Indents each row on the left by the spacing_1_10dp dimension, converted to pixels and
        // truncated to an int.
        itemViewHolder.itemView.setPadding((int) getResources().getDimension(R.dimen.spacing_1_10dp), 0, 0, 0);
    }
}
