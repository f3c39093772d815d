/*
 * Lets the user pick bookings to attach to an invoice across two tabs, flights and hotels, and
 * hands the picks back to the caller. Both tab fragments receive the same arrayParents and
 * listHistoryInvoice lists plus the bookingNumber from the launching intent. After each change
 * they call back so updateUI can refresh the counter and the button. Pressing the add button
 * returns arrayParents under the "result" extra with RESULT_OK and closes the screen; the back
 * icon closes without setting a result.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTViewPager;

import java.util.ArrayList;
import java.util.List;

public class AddInvoiceActivity extends GTActivity {
    public String[] pageTitle;
    ImageView ivBack;
    TabLayout tabLayout;
    GTViewPager pager;
    /**
     * Selected bookings, shared by reference with both tab fragments; whatever they hold when the
     * add button is pressed becomes the returned result.
     */
    ArrayList<BookHistory> arrayParents = new ArrayList<>();
    ArrayList<ResultInvoice> listHistoryInvoice = new ArrayList<>();

    int bookingNumber;
    TextView btnAddToInvoice;
    TextView tvTotalChoose;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        ivBack = findViewById(R.id.ivBack);
        tabLayout = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.pager);
        tabLayout.setupWithViewPager(pager);
        ivBack.setOnClickListener(view -> finish());
        // Defaults to 0 when the caller sends no "bookingNumber" extra.
        bookingNumber = getIntent().getIntExtra("bookingNumber", 0);
        setupViewPager(pager);

        tvTotalChoose = findViewById(R.id.tvTotalChoose);
        btnAddToInvoice = findViewById(R.id.btnAddToInvoice);
        // Runs only after both views above are bound, since updateUI dereferences them; the
        // fragments' callbacks also route here later.
        updateUI();
        btnAddToInvoice.setOnClickListener(view -> {
            Intent returnIntent = new Intent();
            returnIntent.putParcelableArrayListExtra("result", arrayParents);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });
    }

    /**
     * Example: with 3 selected bookings the label reads the txt_choose_check string followed by
     * "(3)" and the button is enabled; with none it shows "(0)" and the button is disabled.
     */
    void updateUI() {
        int total = (arrayParents != null) ? arrayParents.size() : 0;
        btnAddToInvoice.setEnabled(total != 0);
        tvTotalChoose.setText(getString(R.string.txt_choose_check) + "(" + total + ")");
    }

    //gen viewpager và tab
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The flight tab is added first and the hotel tab second, so the order of these calls sets
        // the tab order.
        adapter.addFragment(new FgBookHistoryIn(listHistoryInvoice, arrayParents, bookingNumber, count -> updateUI()), getString(R.string.history_flight_title));
        adapter.addFragment(new FgBookHistoryHotelIn(listHistoryInvoice, arrayParents, bookingNumber, count -> updateUI()), getString(R.string.history_hotel_title));
        viewPager.setAdapter(adapter);

    }

    //viewpager
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept index-aligned with mFragmentTitleList by addFragment, so getItem and getPageTitle
         * for the same position describe the same tab.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
