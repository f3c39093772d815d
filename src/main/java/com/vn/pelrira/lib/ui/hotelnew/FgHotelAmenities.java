/*
 * Shows a list of amenity names, one text row per string, using the base list fragment.
 */
package com.vn.pelrira.lib.ui.hotelnew;

import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;
import java.util.List;

public class FgHotelAmenities extends FgBaseList<String> {

    /**
     * Factory that stores the given list; the list reaches the view only when onViewLoaded runs.
     */
    public static FgHotelAmenities Ins(List<String> amenities) {
        FgHotelAmenities fg = new FgHotelAmenities();
        fg.amenities = amenities;
        return fg;
    }

    public List<String> amenities = new ArrayList<>();

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_amenities;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setItemViewId(R.layout.hotel_item_amenities);
        // Loads the list set by Ins, or the empty default list if Ins was not used.
        reloadData(amenities);
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, String item, int pos) {
        super.onBindItemView(holder, item, pos);
        holder.sText(R.id.tvAmenityName, item);
    }
}
