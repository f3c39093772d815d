/*
 * Shows hotel policy strings as a list, rendering each one as HTML and reusing the amenity row
 * layout.
 */
package com.vn.pelrira.lib.ui.hotelnew;

import android.text.Html;

import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;
import java.util.List;

public class FgHotelPolicies extends FgBaseList<String> {

    /**
     * Stores the given policy strings in the field named amenities; they are shown once the view
     * loads.
     */
    public static FgHotelPolicies Ins(List<String> amenities) {
        FgHotelPolicies fg = new FgHotelPolicies();
        fg.amenities = amenities;
        return fg;
    }

    public List<String> amenities = new ArrayList<>();

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_policy;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Same row layout as the amenities list, so each policy's text goes into tvAmenityName.
        setItemViewId(R.layout.hotel_item_amenities);
        reloadData(amenities);
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, String item, int pos) {
        super.onBindItemView(holder, item, pos);
        // Html.fromHtml turns markup in the policy text into styled text before it is set on the
        // row.
        holder.sText(R.id.tvAmenityName, Html.fromHtml(item));
    }

    /**
     * Adapter over policy strings that only passes its items to the base complex adapter.
     */
    class PolicyAdapter extends GTBaseComplexAdapter<String> {

        public PolicyAdapter(List<String> items) {
            super(items);
        }
    }
}
