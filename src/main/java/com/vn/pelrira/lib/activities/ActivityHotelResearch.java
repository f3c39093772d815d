/*
 * Opens the hotel re-search screen: searchHotel stores the search info statically and starts the
 * activity. onCreate then lays it out full screen with dark status-bar icons and shows
 * FgResearchHotel for that info. A later searchHotel call replaces the stored info.
 */
package com.vn.pelrira.lib.activities;

import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.ui.hotels.FgResearchHotel;

public class ActivityHotelResearch extends GTActivity {
    private static HotelSearchInfo hotelSearchInfo;

    public static void searchHotel(GTActivity activity, HotelSearchInfo hotelInfo) {
        hotelSearchInfo = hotelInfo;
        activity.showActivity(ActivityHotelResearch.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setRootFragment(FgResearchHotel.Ins(true, hotelSearchInfo));
    }
}
