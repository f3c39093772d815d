/*
 * Shows a modal, two-tab pager for choosing each traveller's checked baggage on the departure and
 * return flights. setBooking must run before the view loads, because it builds both page fragments
 * and sets the page count to 2. onViewLoaded copies the booking's passengers into the shared
 * static list that both pages hand to GTPassengerBaggageListView. Finish passes that list to
 * pickerInterface and goes back. For one-way bookings the return tab is hidden and swiping is
 * turned off.
 */
package com.vn.pelrira.lib.ui.booking.flight;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.base.FgPager;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerBaggageListView;
import com.vn.pelrira.lib.ui.custom.LockableViewPager;

import java.util.ArrayList;
import java.util.List;

public class FgFlightBaggage extends FgPager {
    /**
     * This static list is shared by both picker pages through the nested static class. It holds
     * copies of the booking's travellers, so picks reach book.passengers only through Finish.
     */
    static List<GTTraveller> travellers = new ArrayList<>();
    public IPickerInterface<List<GTTraveller>> pickerInterface;
    BookingDetail book;

    public void setBooking(BookingDetail bookingDetail){
        book = bookingDetail;
        // Two pages are built even for one-way trips; onViewLoaded hides the second tab rather
        // than dropping the page.
        pageCount = 2;
        fgDeparture = new FgBaggagePicker();
        fgDeparture.setBooking(book);
        fgDeparture.isDepartureDirection = true;
        fgReturn = new FgBaggagePicker();
        fgReturn.setBooking(book);
        fgReturn.isDepartureDirection = false;
    }
    int pageCount = 1;
    FgBaggagePicker fgDeparture, fgReturn, fgReturnRoundTrip;
    String bookingNumber;

    @Override
    public int onGetViewContentId() {
        return R.layout.booking_baggage_fragment;
    }


    @Override
    public void onViewLoaded() {
        LockableViewPager viewPager = findViewById(R.id.pager);
        setViewPager(viewPager);
        // Close goes back without calling pickerInterface, so the copies are dropped and the
        // booking keeps its earlier baggage.
        sTap(R.id.close_button, v -> getGTActivity().onBackPressed());
        TabLayout tabLayout = fV(R.id.tabs);
        pageTitle = new String[2];
        pageTitle[0] = getString(R.string.s_flight_departure);
        pageTitle[1] = getString(R.string.s_flight_return);
        tabLayout.setupWithViewPager(viewPager);
        sTap(R.id.btFinishSelectBaggage, view -> {
            // Finish passes the edited copies back; the null check still lets the screen close
            // when no listener was set.
            if(pickerInterface != null) pickerInterface.onPicker(travellers);
            if (getActivity() != null){
                getActivity().onBackPressed();
            }
        });
        // This runs on every view load, so unsaved edits from an earlier opening are replaced with
        // fresh copies of book.passengers.
        cloneTraveller();
        // check if oneway, hide second tab header
        if (book.bookingInfo.roundType.equalsIgnoreCase("OneWay")){
            // The TabLayout's first child is its tab strip, and the strip's second child is the
            // return tab; making it invisible rather than gone keeps its space.
            LinearLayout tabStrip = ((LinearLayout)tabLayout.getChildAt(0));
            tabStrip.getChildAt(1).setClickable(false);
            tabStrip.getChildAt(1).setVisibility(View.INVISIBLE);
            if (viewPager != null)
                viewPager.setSwipeable(false);
        }
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public Fragment getPage(int position) {
        // Any position other than 0 returns the return page.
        if(position == 0){
            return fgDeparture;
        } else {
            return fgReturn;
        }
    }

    private void cloneTraveller(){
        travellers = new ArrayList<>();
        for (GTTraveller traveller : book.passengers) travellers.add(traveller.clone());
    }

    public static class FgBaggagePicker extends FgBase {
        public boolean isDepartureDirection = true;
        GTPassengerBaggageListView gtBaggageView;
        BookingDetail book;

        public void setBooking(BookingDetail bookingDetail){
            book = bookingDetail;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }

        @Override
        public int onGetViewContentId() {
            return R.layout.booking_baggage_picker;
        }

        @Override
        public void onViewLoaded() {
            super.onViewLoaded();
            // The header and flight number come from the direction this page serves; the flight
            // number is set only when that flight exists.
            if(isDepartureDirection) {
                sText(R.id.tvBaggageTitle, getString(R.string.s_flight_departure) + ": " + book.getDepartLocationShort());
                if (book.flightTrip.departureFlight != null)
                    sText(R.id.txtCodeAir, book.flightTrip.departureFlight.getFlightNumber());

            } else {
                sText(R.id.tvBaggageTitle, getString(R.string.s_flight_return) + ": " + book.getReturnLocationShort());
                if (book.flightTrip.returnFlight != null)
                    sText(R.id.txtCodeAir, book.flightTrip.returnFlight.getFlightNumber());
            }
            gtBaggageView = fV(R.id.gtPassengerBaggageList);
            // Both pages pass the same shared list to the view, so the isDeparture flag is the
            // only thing that tells them apart.
            gtBaggageView.isDeparture = isDepartureDirection;
            gtBaggageView.setData(travellers);

        }
    }

}
