/*
 * Hosts the hotel result flow and picks its first fragment from a static flag that the show
 * methods set before the activity starts. While alive, it observes both the app state and the
 * shared hotel search info. It finishes itself when either one notifies with "booking_finish".
 */
package com.vn.pelrira.lib.ui.hotelnew;

import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.ui.hotelnew.result.FgHotels;

import java.util.Observable;
import java.util.Observer;

public class ActivityHotelResult extends GTActivity implements Observer {
    /**
     * Static, so it is shared by every instance and read in onCreate; each show method sets it
     * before launching.
     */
    public static boolean isNewSearch = false;

    public static void showNewSearch(GTActivity activity) {
        isNewSearch = true;
        activity.showActivityReorder(ActivityHotelResult.class);
    }

    public static void showResults(GTActivity activity) {
        isNewSearch = false;
        activity.showActivity(ActivityHotelResult.class);
    }

    /**
     * Copies the place's code, name and search type into the shared search info, so the results
     * screen searches that area.
     */
    public static void showResults(GTActivity activity, GTPlaceModel placeModel) {
        isNewSearch = false;
        HotelSearchInfo.getIns().hotelAreaCode = placeModel.code;
        HotelSearchInfo.getIns().hotelAreaName = placeModel.name;
        HotelSearchInfo.getIns().areaType = placeModel.searchType;
        activity.showActivity(ActivityHotelResult.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // True opens a new-search fragment; false opens the results list.
        if (isNewSearch)
            setRootFragment(FgSearchHotel.newInstance(true));
        else
            setRootFragment(new FgHotels());

        // Both observers are removed again in onDestroy, so the singletons stop notifying a
        // destroyed activity.
        AppState.getIns().addObserver(this);
        HotelSearchInfo.getIns().addObserver(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onDestroy() {
        AppState.getIns().deleteObserver(this);
        HotelSearchInfo.getIns().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onChangeTheme() {

    }

    @Override
    public void update(Observable o, Object arg) {
        // Any other notification argument is ignored.
        if (arg.equals("booking_finish")) {
            finish();
        }
    }


}
