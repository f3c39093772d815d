/*
 * Builds a home screen holding two child search fragments, one for flights and one for hotels,
 * stacked in the root view with one shown at a time. onViewLoaded creates both and hands each the
 * same swap callback, so either can switch to the other. It then adds them and shows the flight
 * search first.
 */
package com.vn.pelrira.lib.ui.home;

import androidx.fragment.app.Fragment;

import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.core.ui.OnSwapFragment;
import com.vn.pelrira.lib.ui.flights.FgFlightSearch;
import com.vn.pelrira.lib.ui.hotelnew.search.FgHotelSearchNew;

public class FgHome extends GTFragment {

    private FgFlightSearch fgFlightSearch;
    private FgHotelSearchNew fgHotelSearch;

    /**
     * Callback given to both children; any position they report is routed to swapFragment.
     */
    private OnSwapFragment onSwapFragment = position -> swapFragment(position);

    @Override
    public int onGetViewContentId() {
        return 0;
    }

    @Override
    public void onViewLoaded() {

        fgFlightSearch = new FgFlightSearch();
        fgHotelSearch = new FgHotelSearchNew();

        fgFlightSearch.setOnSwapFragment(onSwapFragment);
        fgHotelSearch.setOnSwapFragment(onSwapFragment);

        addChildFragment(fgFlightSearch);
        addChildFragment(fgHotelSearch);

        // Both children must already be created and added here, because swapFragment shows and
        // hides the fields set just above.
        swapFragment(0);

        log("==Fragment Home created===");
    }

    @Override
    public void addChildFragment(Fragment f) {
        getChildFragmentManager().beginTransaction()
                .add(getRootView().getId(), f).commit();
    }

    /**
     * Position 0 shows the flight search and hides the hotel search; any other value does the
     * reverse. Each show and hide is committed in its own transaction, and only the fragment being
     * shown gets setMenuVisibility(true).
     */
    public void swapFragment(int pos) {
        if (pos == 0) {
            getChildFragmentManager().beginTransaction().show(fgFlightSearch).commit();
            getChildFragmentManager().beginTransaction().hide(fgHotelSearch).commit();
            fgFlightSearch.setMenuVisibility(true);
        } else {
            getChildFragmentManager().beginTransaction().hide(fgFlightSearch).commit();
            getChildFragmentManager().beginTransaction().show(fgHotelSearch).commit();
            fgHotelSearch.setMenuVisibility(true);
        }
    }


}
