/*
 * List of amenities in which each row shows the amenity name and an icon chosen from the amenity's
 * id. An id that parses as an integer is matched against the fee constants in GTStringUtils, and
 * any other id goes to the string overload.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.utils.GTStringUtils;

public class GTListAmenities extends GTBaseListView<Amenity> {

    public GTListAmenities(Context context) {
        super(context);
    }

    public GTListAmenities(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_item_amenities);
    }

    @Override
    public void onBindItemView(View view, int index) {
        super.onBindItemView(view, index);
        int icon = 0;
        // A numeric id goes to the int lookup, and a parse failure from a non-numeric id falls
        // back to getIcon(String).
        try {
            int id = Integer.parseInt(getEntity(index).id);
            icon = getIcon(id);
        } catch (Exception ex) {
            icon = getIcon(getEntity(index).id);
        }
        new ViewHelper.ViewBuilder(view)
                .sText(R.id.tvAmenityName, getEntity(index).name)
                .loadDrawable(R.id.ivItem, icon);
    }

    /**
     * The breakfast, wifi/internet and parking ids share drawables, and any other numeric id falls
     * through to the coffee icon.
     */
    private int getIcon(int id) {
        if (id == GTStringUtils.Fee_Food_breakfast) {
            return R.drawable.ic_breakfast;
        } else if (id == GTStringUtils.Fee_Food_breakfast1) {
            return R.drawable.ic_breakfast;
        } else if (id == GTStringUtils.Fee_Wifi) {
            return R.drawable.ic_wifi;
        } else if (id == GTStringUtils.Fee_Internet) {
            return R.drawable.ic_wifi;
        } else if (id == GTStringUtils.Free_parking) {
            return R.drawable.ic_carparking;
        } else if (id == GTStringUtils.Fee_Food) {
            return R.drawable.ic_breakfast;
        }
        return R.drawable.ic_coffee;
    }

    /**
     * Returns the check icon for every non-numeric id, whatever its value.
     */
    private int getIcon(String id) {
        return R.drawable.ic_check;
    }
}
