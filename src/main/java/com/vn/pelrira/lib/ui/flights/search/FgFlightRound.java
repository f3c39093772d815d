/*
 * Round-trip version of the one-way search form: it shows the return date picker, links the two
 * pickers as a period and keeps FlightTrip.dateReturn matched to that picker. validData and
 * onPageVisibility copy the picker values into the shared trip, and updateUI moves the return date
 * forward when it falls before departure.
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.view.View;

import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.gtdflight.model.FlightTrip;

import java.util.Date;

public class FgFlightRound extends FgFlightOnewayNew {

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        gtDateReturn.setVisibility(View.VISIBLE);
        gtDateReturn.setValue(FlightTrip.getInstance().dateReturn);

        // Both pickers use period mode with departure as the start, and each points at the other
        // through relativeDate.
        gtDateDeparture.isPeriodMode = true;
        gtDateReturn.isPeriodMode = true;

        gtDateReturn.isStartPeriod = false;
        gtDateDeparture.relativeDate = gtDateReturn;
        gtDateReturn.relativeDate = gtDateDeparture;
    }

    @Override
    boolean validData() {
        FlightTrip.getInstance().dateReturn = gtDateReturn.getEntity();
        return super.validData();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        int days = GTDateUtils.daysBetween(FlightTrip.getInstance().dateDeparture, FlightTrip.getInstance().dateReturn);
        int today = GTDateUtils.daysBetween(new Date(), FlightTrip.getInstance().dateDeparture);
        // A negative gap means the return date is before departure, so it is reset with
        // getDayAfter(today + 2); for example, a departure 5 days away gives getDayAfter(7).
        if (days < 0) {
            FlightTrip.getInstance().dateReturn = GTDateUtils.getDayAfter(today + 2);
            gtDateReturn.setValue(FlightTrip.getInstance().dateReturn);
        }
    }

    @Override
    public void onPageVisibility(boolean isVisible) {
        if (isVisible) {
            FlightTrip.getInstance().isRoundTrip = true;
            updateUI();
        } else {
            // Leaving the page saves both picker dates to the shared trip.
            FlightTrip.getInstance().dateDeparture = gtDateDeparture.getEntity();
            FlightTrip.getInstance().dateReturn = gtDateReturn.getEntity();
        }
    }
}
