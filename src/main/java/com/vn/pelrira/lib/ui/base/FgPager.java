/*
 * Tabbed screen that hosts child fragments in a ViewPager whose adapter asks the subclass for
 * getPageCount and getPage. onViewLoaded builds the adapter on the child fragment manager, links
 * the TabLayout (hidden for a single page) and records the current page fragment. On each page
 * selection, onPageChange tells the old fragment it is hidden and the new one it is visible if
 * they implement IPageVisibilty. Subclasses fill the pageTitle entries, which become the tab
 * labels.
 */
package com.vn.pelrira.lib.ui.base;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.lib.R;

public abstract class FgPager extends FgBase {

    public ViewPager viewPager;

    public String[] pageTitle;
    public TabLayout tabLayout;
    GTPagerAdaper pagerAdaper;

    Fragment fgCurrent;

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_pager;
    }

    @Override
    public void onViewLoaded() {
        // Runs FgBase setup, which finds the header and content containers.
        super.onViewLoaded();
        getRootView().setBackgroundColor(Color.WHITE);

        viewPager = fV(R.id.pager);
        pagerAdaper = new GTPagerAdaper(getChildFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdaper);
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
            // FragmentPagerAdapter.instantiateItem returns the existing fragment for that position
            // or creates it through getItem, so fgCurrent is the page shown first.
            fgCurrent = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        }
        tabLayout = fV(R.id.tabs);
        // Entries start as null; a subclass must fill them or the tabs get null titles.
        pageTitle = new String[getPageCount()];

        if (tabLayout != null) {
            if(getPageCount() == 1){
                tabLayout.setVisibility(View.GONE);
            }
            pageTitle = new String[getPageCount()];
            // setupWithViewPager reads tab labels from the adapter's getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }


    }

    /**
     * setUpViewPager installs a new adapter that is not stored in pagerAdaper and does not update
     * fgCurrent.
     */
    public void setViewPager(int vId) {
        viewPager = fV(vId);
        setUpViewPager();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        setUpViewPager();
    }

    private void setUpViewPager() {
        if (viewPager != null) {
            viewPager.setAdapter(new GTPagerAdaper(getChildFragmentManager()));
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
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentPage(int pos) {
        if (viewPager == null)
            return;
        viewPager.setCurrentItem(pos);
    }

    class GTPagerAdaper extends FragmentPagerAdapter {

        public GTPagerAdaper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The "Page" fallback applies only when the whole array is null, not when a single
            // entry is null.
            if (pageTitle != null)
                return pageTitle[position];
            return "Page";
        }

        @Override
        public Fragment getItem(int position) {
            return getPage(position);
        }

        @Override
        public int getCount() {
            return getPageCount();
        }
    }

    public abstract int getPageCount();

    public abstract Fragment getPage(int position);

    public void onPageChange(int position) {
        // A failed cast is swallowed, so pages that do not implement IPageVisibilty are skipped.
        // For example, moving from page 0 to page 1 sends false to page 0's fragment and then true
        // to page 1's fragment.
        if (fgCurrent != null) {
            try {
                ((IPageVisibilty) fgCurrent).onPageVisibility(false);
            } catch (Exception e) {
            }
        }
        fgCurrent = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        try {
            ((IPageVisibilty) fgCurrent).onPageVisibility(true);
        } catch (Exception e) {

        }
        // Logs the class name of the fragment that is now current.
        log("page:" + fgCurrent.getClass().getCanonicalName());
    }
}
