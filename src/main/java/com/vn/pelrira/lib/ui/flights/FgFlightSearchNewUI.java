/*
 * A two-tab modal form for starting a new trip search, built on FgPager with FgFlightOnewayNew and
 * FgFlightRound, both created with promotions turned off. The shared FlightTrip is taken in
 * onCreate, and the starting tab follows its isRoundTrip. The tab strip is tied to the pager when
 * the view loads. Each view load fetches COVID notices, and a dialog opens only when the first
 * notice's lastModifiedDate differs from the stored one. The close button finishes the whole
 * activity, and detaching calls FlightTrip.cancelNewTrip.
 */
package com.vn.pelrira.lib.ui.flights;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.ui.base.FgPager;
import com.vn.pelrira.lib.ui.booking.covid.CovidModel;
import com.vn.pelrira.lib.ui.booking.covid.GTDialogCovid;
import com.vn.pelrira.lib.ui.flights.search.FgFlightOnewayNew;
import com.vn.pelrira.lib.ui.flights.search.FgFlightRound;

import java.util.List;

public class FgFlightSearchNewUI extends FgPager {
    FlightTrip newTrip = new FlightTrip();
    @Override
    public int onGetViewContentId() {
        return R.layout.flight_search_newtrip_b2c;
    }

    @Override
    public Fragment getPage(int pos) {
        if(pos==0){
            FgFlightOnewayNew ffon = new FgFlightOnewayNew();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                // Reads the shared trip before the view is built, so onViewLoaded can choose the
                // tab from it.
                newTrip = FlightTrip.getInstance();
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
            // Finishes the host activity instead of only closing this fragment.
            getGTActivity().finish();
        });
        tabLayout = fV(R.id.tabLayout);
        pageTitle = new String[2];
        pageTitle[0] = getString(R.string.s_flight_oneway);
        pageTitle[1] = getString(R.string.flight_roundtrip_search);

        tabLayout.setupWithViewPager(viewPager);

        if (newTrip.isRoundTrip) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        // Runs on every view load with no visibility check, unlike the tab screen that fetches
        // only on resume.
        getNotifyCovid("ALL");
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

    private void getNotifyCovid(String language) {
        GTBookingAPI.getNotifyCovid(language, new APIListener<List<CovidModel>>() {
            @Override
            public void onRequestSuccess(List<CovidModel> response) {
                // The response can arrive after the fragment is detached, and requireActivity
                // would throw then, so a detached fragment drops it; request errors are ignored.
                if (!isAdded()) return;
                if (!response.isEmpty()) {
                    CovidModel covidModel = response.get(0);
                    String preference = GTAppSettings.getCovidLastUpdate(requireActivity());
                    if (!covidModel.lastModifiedDate.equals(preference)) {
                        GTAppSettings.saveCovidLastUpdate(requireActivity(), covidModel.lastModifiedDate);
                        GTDialogCovid.Companion.showCovidDialog(getChildFragmentManager(), response.get(0));
                    }
                }
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }
}
