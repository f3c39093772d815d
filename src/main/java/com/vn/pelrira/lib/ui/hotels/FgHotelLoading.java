/*
 * Shows a waiting screen while a hotel search runs, echoing the search details kept in GTHomeData:
 * adult, child and room counts, the searched name, and the formatted check-in and check-out days.
 * The cancel button asks GTHotelApiManager to stop the search. onGetDataFinish takes the results.
 * A non-empty list opens FgFlightResults as a child fragment and then backs out of this screen,
 * and an empty list opens a no-result dialog whose action also backs out.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.graphics.Color;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdhotel.GTHotelApiManager;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTFlightNoresult;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.flights.FgFlightResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * This class is used as Fragment Loading for search Hotel
 */

public class FgHotelLoading extends FgBase {


    @Override
    public int onGetViewContentId() {
        return R.layout.fg_hotel_loading;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getRootView().setBackgroundColor(Color.WHITE);

        sTap(R.id.btCancelSearchHotel, v -> {
            cancelSearch();
        });


        // Each value is read from the GTHomeData singleton once, when the view loads, so later
        // changes there are not shown.
        new ViewHelper.ViewBuilder(getRootView())
                .sText(R.id.tvLoadingAdult, GTHomeData.getInstance()._adult + "")
                .sText(R.id.tvLoadingChild, GTHomeData.getInstance()._childs + "")
                .sText(R.id.txtNameSearch, GTHomeData.getInstance().nameSearch + "")
                .sText(R.id.txtCheckIn, ": " + getCheckIn(GTHomeData.getInstance().dayFrom))
                .sText(R.id.txtCheckOut, ": " + getCheckIn(GTHomeData.getInstance().dayTo))
                .sText(R.id.tvLoadingRoom, GTHomeData.getInstance()._room + "");

    }


    /**
     * Returns the weekday name, a comma and a space, then dd/MM/yyyy, all in the current locale.
     * One formatter does both parts, with its pattern switched after the date is formatted.
     */
    private String getCheckIn(Calendar dateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());
        String date = formatter.format(dateTime.getTime());
        formatter.applyPattern("EEEE");
        String dayInWeek = formatter.format(dateTime.getTime());
        return dayInWeek + ", " + date;
    }

    public void cancelSearch() {
        GTHotelApiManager.cancelSearchHotel();
    }

    private void showNoResult() {
        GTFlightNoresult noresult = new GTFlightNoresult();
        // The dialog action ignores its integer argument and always backs out.
        noresult.setDialogAction(integer -> {
            getActivity().onBackPressed();
        });
        noresult.showDefault(FgHotelLoading.this);
    }


    public void onGetDataFinish(List<FlightModel> result) {
        if (result.size() > 0) {
            addChildFragment(FgFlightResults.Ins(result));
            getActivity().onBackPressed();
        } else {
            showNoResult();
        }

    }

}
