/*
 * Shows a two-page favourites screen, with hotels at page 0 and flights at page 1, and keeps a tab
 * strip in step with the pager. onViewLoaded sets up the header and the pager, then looks up the
 * tabs. Choosing a tab calls setCurrentPage, and a page change selects the matching tab. Both
 * pages get the same shared click callback.
 */
package com.vn.pelrira.lib.ui.favourite;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgPager;

public class FgFavourite extends FgPager {

    /**
     * Callback shared by both child lists; the type argument is FAV_HOTEL or FAV_FLIGHT, so one
     * listener can tell which list the item came from.
     */
    interface onActionClick {
        void onItemClick(int type, Object item);
    }


    /**
     * These constants are both the pager indexes used by getPage and the type tags passed to
     * onItemClick.
     */
    static final int FAV_HOTEL = 0;
    static final int FAV_FLIGHT = 1;
    public GTHeaderViewNew gtHeader;
    TabLayout tabLayout;

    @Override
    public int onGetViewContentId() {
        return R.layout.favorite_fragment;
    }

    private onActionClick click = new onActionClick() {
        @Override
        public void onItemClick(int position, Object item) {
        }
    };


    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        gtHeader = fV(R.id.gtHeader);
        gtHeader.setBackgroundColor(getColor(R.color.main_green));
        gtHeader.setHeaderTitle(getString(R.string.favourite_title));
        gtHeader.setHideShowIconLeft(View.GONE);
        setViewPager(R.id.pagers);
        tabLayout = fV(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index goes straight to the pager, so tab i shows getPage(i).
                setCurrentPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onPageChange(int page) {
        // Selecting the tab fires onTabSelected, which sets the same page again.
        tabLayout.getTabAt(page).select();
    }

    @Override
    public Fragment getPage(int pageNumber) {
        switch (pageNumber) {
            case FAV_HOTEL:
                // Each call builds a new list fragment that carries the shared click listener.
                return FgHotelFavourite.show(click);
            case FAV_FLIGHT:
                return FgFlightFavourite.show(click);
            default:
                // Any index other than 0 or 1 gives null, so getPageCount must stay in step with
                // these cases.
                return null;
        }
    }

    @Override
    public int getPageCount() {
        return 2;
    }
}
