/*
 * A two-tab modal form for starting a new trip search, built on FgPager. The tabs are a one-way
 * page and a round-trip page, both created with promotions turned off. It opens on the tab that
 * matches FlightTrip.isRoundTrip, its close button closes this fragment, and detaching it calls
 * FlightTrip.cancelNewTrip.
 */
package com.vn.pelrira.lib.ui.flights;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgPager;
import com.vn.pelrira.lib.ui.flights.search.FgFlightOneway;
import com.vn.pelrira.lib.ui.flights.search.FgFlightRound;

public class FgFlightSearchNew extends FgPager {
    /**
     * Replaced with FlightTrip.getInstance() in onViewLoaded before it is read.
     */
    FlightTrip newTrip = new FlightTrip();
    @Override
    public int onGetViewContentId() {
        return R.layout.flight_search_newtrip_b2c;
    }

    @Override
    public Fragment getPage(int pos) {
        if(pos==0){
            FgFlightOneway ffon = new FgFlightOneway();
            ffon.isShowPromotion = false;
            return ffon;
        }else if(pos==1) {
            FgFlightRound ffon = new FgFlightRound();
            ffon.isShowPromotion = false;
            return ffon;
        }
        return null;
    }

    @Override
    public void onPageChange(int pos) {
        super.onPageChange(pos);
        log("page change:"+pos);
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        sTap(R.id.close_button, v -> {
            closeFragment();

        });
        tabLayout = fV(R.id.tabLayout);
        pageTitle = new String[2];
        pageTitle[0] = getString(R.string.s_flight_oneway);
        pageTitle[1] = getString(R.string.flight_roundtrip_search);


        // The assignment stores the shared trip in newTrip and picks the starting tab in one step.
        if ((newTrip = FlightTrip.getInstance()).isRoundTrip) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FlightTrip.cancelNewTrip();
    }

    @Override
    public int getPageCount() {
        return 2;
    }
}
