/*
 * Shows a meal choice for each passenger: a single page for one-way bookings, otherwise tabbed
 * departure and return pages. setBooking must run before the view loads, since it sets the page
 * count and builds the pickers with the booking. onViewLoaded then copies the booking's passengers
 * into the static travellers list that each picker page binds to. The finish button hands that
 * list to pickerInterface and goes back, leaving the booking's own passengers as they were.
 */
package com.vn.pelrira.lib.ui.booking.flight;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingPayload;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.base.FgPager;
import com.vn.pelrira.lib.ui.custom.GTPassengerListMeal;

import java.util.ArrayList;
import java.util.List;

public class FgFlightMeal extends FgPager {

    FgFlightMealPicker fgDeparture;
    FgFlightMealPicker fgReturn;
    int pageCount = 1;
    BookingDetail book;
    TabLayout tabLayout;
    String bookingNumber;

    /**
     * Shared by every picker page; cloneTraveller gives it copies of the travellers in
     * book.passengers, so meals picked reach the booking only through the finish button.
     */
    static List<GTTraveller> travellers = new ArrayList<>();

    public void setBooking(BookingDetail book) {
        this.book = book;
        // roundType "OneWay" in any letter case gives one page; any other value gives departure
        // and return pickers sharing the booking.
        if (book.bookingInfo.roundType.equalsIgnoreCase("OneWay")) {
            pageCount = 1;
            fgDeparture = new FgFlightMealPicker();
            fgDeparture.setBooking(book);
            fgDeparture.isDepartureDirection = true;
        } else {
            pageCount = 2;
            fgDeparture = new FgFlightMealPicker();
            fgDeparture.setBooking(book);
            fgDeparture.isDepartureDirection = true;

            fgReturn = new FgFlightMealPicker();
            fgReturn.setBooking(book);
            fgReturn.isDepartureDirection = false;
        }
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.booking_baggage_fragment;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        this.gtHeader.setHeaderTitle(getString(R.string.flight_meat_title));

        tabLayout = fV(R.id.tabs);
        // Both titles are always set; with one page the tab strip is hidden, so the second never
        // shows.
        this.pageTitle = new String[2];
        this.pageTitle[0] = getString(R.string.departure);
        this.pageTitle[1] = getString(R.string.return_fly_meat);

        setViewPager((ViewPager) this.findViewById(R.id.pager));
        // Finish logs a payload built from the booking, passes the copies to the listener if one
        // is set, then goes back; without a listener the picks are dropped.
        sTap(R.id.btFinishSelectBaggage, (v) -> {
            log("payload:" + GTBookingPayload.getFlightTravellerPayload(book));
            if (pickerInterface != null) {
                pickerInterface.onPicker(travellers);
            }
            this.getActivity().onBackPressed();
        });

        if (this.pageCount == 1) {
            this.tabLayout.setVisibility(View.GONE);
        }


        // The copies are made last, replacing the shared list with a fresh one.
        cloneTraveller();
    }

    @Override
    public int getPageCount() {
        return this.pageCount;
    }

    @Override
    public Fragment getPage(int position) {
        // Position 0 is departure and any other position is return; a missing picker is created
        // here without a booking.
        if (position == 0) {
            if (fgDeparture == null) {
                fgDeparture = new FgFlightMealPicker();
            }
            return fgDeparture;
        }

        if (fgReturn == null) {
            fgReturn = new FgFlightMealPicker();
        }
        return fgReturn;
    }

    public IPickerInterface<List<GTTraveller>> pickerInterface;

    private void cloneTraveller() {
        travellers = new ArrayList<>();
        for (GTTraveller traveller : book.passengers) travellers.add(traveller.clone());
    }

    /**
     * One direction's page, titled with the booking's short departure or return location and
     * binding the shared travellers copy to a meal list with isDeparture set before setData.
     */
    public static class FgFlightMealPicker extends FgBase {

        BookingDetail book;

        public void setBooking(BookingDetail book) {
            this.book = book;
        }

        public boolean isDepartureDirection = true;

        GTPassengerListMeal gtListMealPax;

        @Override
        public void onViewLoaded() {
            super.onViewLoaded();
            addContent(R.layout.booking_meal_picker);
            if (isDepartureDirection) {
                sText(R.id.tvBaggageTitle, getString(R.string.s_flight_departure) + ": " + this.book.getDepartLocationShort());
            } else {
                sText(R.id.tvBaggageTitle, getString(R.string.s_flight_return) + ": " + this.book.getReturnLocationShort());
            }
            gtListMealPax = fV(R.id.gtPassengerMealList);
            gtListMealPax.isDeparture = isDepartureDirection;

            gtListMealPax.setData(travellers);

        }
    }

}
