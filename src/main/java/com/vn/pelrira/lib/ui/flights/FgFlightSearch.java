/*
 * Shows the flight search form as two tabs, one-way and round trip, held in a ViewPager filled by
 * a FragmentPagerItemAdapter. The tab shown when the view loads and on every resume follows
 * FlightTrip.isRoundTrip. Swiping to another page tells the old page it is hidden and the new page
 * it is shown, through IPageVisibilty. On resume, while the fragment is visible, it fetches COVID
 * notices and opens the first one in a dialog only when its lastModifiedDate differs from the
 * stored one, then stores that date.
 */
package com.vn.pelrira.lib.ui.flights;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.ui.OnSwapFragment;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.base.IPageVisibilty;
import com.vn.pelrira.lib.ui.booking.covid.CovidModel;
import com.vn.pelrira.lib.ui.booking.covid.GTDialogCovid;
import com.vn.pelrira.lib.ui.flights.search.FgFlightOnewayNew;
import com.vn.pelrira.lib.ui.flights.search.FgFlightRound;

import java.util.List;

public class FgFlightSearch extends FgBase {
    TabLayout tabLayout;
    private OnSwapFragment swapFragment;
    ViewPager viewPager;
    Fragment fgCurrent;
    GTDialogCovid gtDialogCovid;

    public void setOnSwapFragment(OnSwapFragment swapFragment) {
        this.swapFragment = swapFragment;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.v_flight_search_tab;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getRootView().setBackgroundColor(Color.WHITE);
        viewPager = fV(R.id.pager);
        tabLayout = fV(R.id.tabLayout);
        GTHomeData.getInstance().index = 1;
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add(getString(R.string.s_flight_oneway), FgFlightOnewayNew.class)
                        .add(getString(R.string.flight_roundtrip_search), FgFlightRound.class)
                        .create());

        viewPager.setAdapter(adapter);
        viewPager.setNestedScrollingEnabled(true);
        tabLayout.setupWithViewPager(viewPager);
        // The tab is chosen before the page listener below is added, so this first choice does not
        // call onPageChange.
        if (FlightTrip.getInstance().isRoundTrip) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Shows at most one dialog per new lastModifiedDate, because the date is saved before the
     * dialog opens. Any exception in the success path, such as requireActivity failing after the
     * fragment detached, is printed and ignored, and request errors are ignored.
     */
    private void getNotifyCovid(String language) {
        GTBookingAPI.getNotifyCovid(language, new APIListener<List<CovidModel>>() {
            @Override
            public void onRequestSuccess(List<CovidModel> response) {
                try {
                    if (!response.isEmpty()) {
                        CovidModel covidModel = response.get(0);
                        String preference = GTAppSettings.getCovidLastUpdate(requireActivity());
                        if (!covidModel.lastModifiedDate.equals(preference)) {
                            GTAppSettings.saveCovidLastUpdate(requireActivity(), covidModel.lastModifiedDate);
                            GTDialogCovid.Companion.showCovidDialog(getChildFragmentManager(), response.get(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * Reads the current page from the pager instead of the position argument. instantiateItem on a
     * FragmentPagerItemAdapter returns the fragment already made for that position. Pages that do
     * not implement IPageVisibilty throw ClassCastException on the cast, which is caught, so they
     * get no notice.
     */
    public void onPageChange(int position) {
        if (fgCurrent != null) {
            try {
                ((IPageVisibilty) fgCurrent).onPageVisibility(false);
            } catch (Exception ignored) {

            }
        }
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        fgCurrent = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        try {
            ((IPageVisibilty) fgCurrent).onPageVisibility(true);
        } catch (Exception ignored) {

        }
        log("page:" + fgCurrent.getClass().getCanonicalName());
    }

    /**
     * Ignores type and always switches to the round-trip tab.
     */
    public void onChange(int type) {
        viewPager.setCurrentItem(1);
    }

    /**
     * The tab is synced with FlightTrip again, because another screen may have changed
     * isRoundTrip. Now that the listener is registered, a tab switch here does call onPageChange.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (FlightTrip.getInstance().isRoundTrip) {
            viewPager.setCurrentItem(1);
        } else viewPager.setCurrentItem(0);

        if (isVisible()) {
            getNotifyCovid("ALL");
        }
    }
}
