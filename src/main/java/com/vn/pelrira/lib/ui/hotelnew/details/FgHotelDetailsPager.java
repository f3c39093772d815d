/*
 * Hosts the hotel details and the room list as two vertically swiped pages for one hotel, with the
 * hotel name and city in the header. The hotel set by Ins is carried across recreation as JSON by
 * onSaveInstanceState and onCreate. The details page's room-select button moves the pager to the
 * rooms page.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgHotelDetailsPager extends FgBase {
    private ViewPager2 pager;
    /**
     * Held per pager instance. Each slot holds the page most recently created for that position.
     */
    Fragment[] fragments = new Fragment[2];
    private HotelModel _hotel;

    static public FgHotelDetailsPager Ins(HotelModel hotel) {
        FgHotelDetailsPager f = new FgHotelDetailsPager();
        f._hotel = hotel;
        return f;
    }

    /**
     * The hotel is kept in the saved state, so the pager that the system recreates shows the same
     * hotel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Gson builds a new HotelModel from the saved JSON string, so the restored hotel is a
            // separate object from the one passed to Ins.
            _hotel = new Gson().fromJson(savedInstanceState.getString("hotel"), HotelModel.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hotel", new Gson().toJson(_hotel));
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_detail_pager;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        pager = fV(R.id.pager);
        // With vertical orientation, the user swipes up from the details page to the rooms page.
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        sText(R.id.tvHeaderTitle, _hotel.name);
        sText(R.id.tvHeaderSubTitle, _hotel.city);
        PageAdapter pageAdapter = new PageAdapter(this);
        pager.setAdapter(pageAdapter);
    }

    /**
     * Position 0 gives the details page, wired so its room-select button smooth-scrolls to
     * position 1. Any other position gives the rooms page.
     */
    private Fragment newPage(int position) {
        if (position == 0) {
            FgHotelDetails fDetails = FgHotelDetails.Ins(_hotel);
            fDetails.setClickSelectRoom(v -> pager.setCurrentItem(1, true));
            return fDetails;
        }
        return FgHotelRooms.Ins(_hotel);
    }

    class PageAdapter extends FragmentStateAdapter {

        public PageAdapter(Fragment fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Creates a new instance each time and stores it. Position is 0 or 1.
            fragments[position] = newPage(position);
            return fragments[position];
        }

        @Override
        public int getItemCount() {
            // The item count is the array length, 2, which keeps every position inside the bounds
            // of fragments in createFragment.
            return fragments.length;
        }
    }
}
