/*
 * Runs a three-tab booking history screen for flight, hotel and combo, where a header view picks
 * the tab and each tab is an FgBookHistory child swapped into frContent. The children send month
 * data back through a ChangeListener, which rebuilds a popup month menu. Picking a month moves the
 * current child to that position with gotoPosition, and a child can also ask for a tab change
 * through OnSwapFragment. currentIndex is the shared state: header taps set it, and the filter
 * dialog and the month menu read it to find the child to act on. Logged-out users see a login
 * link, and no child is shown at start.
 */
package com.vn.pelrira.lib.ui.booking.history;

import android.graphics.Color;
import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.vn.pelrira.core.ui.GTSwichView;
import com.vn.pelrira.core.ui.OnSwapFragment;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.models.HistoryFilterModel;
import com.vn.pelrira.lib.ui.GTHistoryHeaderView;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.history.FgHistoryFilter;
import com.vn.pelrira.lib.utils.GTDateUtils;
import com.vn.pelrira.lib.widgets.TvMakeLinks;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class FgHistory extends FgBase {

    /**
     * Tab indices: they index tabContents and are the values the header listener, setTitle and
     * swapFragment compare against.
     */
    private static final int FLIGHT = 0;
    private static final int HOTEL = 1;
    private static final int COMBO = 2;
    private Fragment[] tabContents;

    private String headerTitle;
    private GTSwichView swTabs;
    private TextView tvHeader;
    private Toolbar toolbar;
    private ImageView ivHeader;
    private TextView tvHistoryDate;

    private PopupMenu menuMonth;  // popup views

    private TvMakeLinks tvLoginText;
    private FgBookHistory fgFlightHistory, fgHotelHistory, fgComboHistory;
    /**
     * All three children share this listener, so month data from any tab rebuilds the one month
     * menu.
     */
    private FgBookHistory.ChangeListener listener = monthData -> updateMonthMenu(monthData);
    /**
     * Lets a child switch tabs; any type other than FLIGHT or HOTEL ends up on the combo tab in
     * swapFragment.
     */
    private OnSwapFragment onSwapFragment = type -> swapFragment(type);

    public GTHistoryHeaderView topHeaderView;

    @Override
    public int onGetViewContentId() {
        return R.layout.history_fragment1;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        ivHeader = fV(R.id.ivHeader);
        topHeaderView = fV(R.id.gtHistoryHeaderView);
        // The swap is posted instead of run inline, so it happens on a later pass of the handler's
        // looper, after this callback returns. The runnable reads currentIndex when it runs, so
        // every posted run uses the latest index.
        topHeaderView.setListener((index) -> {
            currentIndex = index;
            handler.post(runnable);
        });
        sTap(R.id.btHistoryFilter, view -> showFilter());
        toolbar = fV(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);

        // The common header layout is inflated unattached and added to the toolbar below with zero
        // insets, so it fills the whole toolbar.
        View view = ViewHelper.getViewByInflate(this.getContext(), R.layout.headers_comon);
        goneOrVisibleBy(R.id.lnHistoryDate, true);
        tvHeader = view.findViewById(R.id.tvHeaderTitle);
        tvHistoryDate = fV(R.id.tvHistoryDate);
        tvLoginText = fV(R.id.tvHistoryNoresult);

        sTap(R.id.tvPickHistory, view12 -> showPopupMenu());

        tvHistoryDate.setText(String.format(getString(R.string.month_title_format), GtStringUtils.stringMMyyyy(new Date())));
        tvHistoryDate.setOnClickListener(v -> showPopupMenu());

        if (tvHeader != null)
            tvHeader.setText(getString(R.string.history_flight_title));
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        toolbar.addView(view, lp);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsRelative(0, 0);

        AppBarLayout appBarLayout = fV(R.id.appbar);
        // verticalOffset is 0 when the app bar is fully expanded and goes negative as it
        // collapses. The toolbar alpha is therefore 0 when expanded and reaches 1 at an offset of
        // -1.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout1, verticalOffset) -> {
            GTLogger.e("offset appbar" + verticalOffset);
            toolbar.setAlpha(verticalOffset * (-1));
        });


        if (GTAppSettings.userHasLogin(getContext())) {
            sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.GONE);
        } else {
            // For logged-out users, the empty-state text becomes a login link whose tap sends
            // "gotoLogin" through AppState, and the filter button is hidden.
            sViewDisplay(R.id.vNoresult, View.VISIBLE);
            tvLoginText.setText(R.string.history_noresult);
            String text = getString(R.string.login_or_register);
            tvLoginText.setClickable(true);
            if (tvLoginText != null)
                tvLoginText.makeLinkOfText(text, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        AppState.getIns().callBackWithString("gotoLogin");
                    }
                });
            sViewDisplay(R.id.btHistoryFilter, View.GONE);
        }
        // All three children are created anew on each view load and get the same month listener
        // and swap callback.
        fgFlightHistory = new FgBookHistory(listener);
        fgHotelHistory = new FgBookHistory(false, listener);
        fgComboHistory = new FgBookHistory(true, true, listener);
        fgFlightHistory.setOnSwapFragment(onSwapFragment);
        fgHotelHistory.setOnSwapFragment(onSwapFragment);
        fgComboHistory.setOnSwapFragment(onSwapFragment);

        // swapFragment uses the child fields, not tabContents, so it can run before the array
        // below is filled. The array must still be set before the filter or the month menu reads
        // it.
        if (userHasLogin()) {
            swapFragment(FLIGHT);
        }
        tabContents = new Fragment[3];
        tabContents[FLIGHT] = fgFlightHistory;
        tabContents[HOTEL] = fgHotelHistory;
        tabContents[COMBO] = fgComboHistory;
    }

    /**
     * Any option other than FLIGHT or HOTEL falls through to the combo title.
     */
    public void setTitle(int option) {
        if (option == FLIGHT)
            headerTitle = getString(R.string.history_flight_title);
        else if (option == HOTEL)
            headerTitle = getString(R.string.history_hotel_title);
        else
            headerTitle = getString(R.string.history_combo_title);
        tvHeader.setText(headerTitle);
    }

    private void showTab(int index) {
        setTitle(index);

        if (userHasLogin()) {
            Fragment fragment;
            fragment = tabContents[index];
            getChildFragmentManager().beginTransaction().replace(R.id.frContent, fragment).commit();
        }
    }

    private void showFilter() {

        FgHistoryFilter dialog = new FgHistoryFilter();
        // Only the flight tab opens the dialog with isFlight true; hotel and combo both pass
        // false.
        dialog.isFlight = currentIndex == FLIGHT;
        dialog.setCallBack(new FgHistoryFilter.Callback() {
            @Override
            public void onApplyFilter(HistoryFilterModel filter) {
                Fragment fragment = tabContents[currentIndex];
                if (fragment instanceof FgBookHistory)
                    ((FgBookHistory) fragment).loadBookWithFilter(filter);
            }
        });
        dialog.showAsDialogFullScreen(getContext());
    }

    /**
     * Does nothing until updateMonthMenu has built a menu at least once.
     */
    private void showPopupMenu() {
        if (menuMonth != null) menuMonth.show();
    }

    public void updateMonthMenu(HashMap<String, String> data) {
        if (!isAdded()) return;

        // A new PopupMenu starts with an empty menu, so the branch below depends only on whether
        // data is empty. The empty case returns before Collections.min, which throws on an empty
        // set.
        menuMonth = new PopupMenu(getActivity(), fV(R.id.tvPickHistory), Gravity.END);

        if (data.isEmpty() && menuMonth.getMenu().size() <= 0) {
            sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.VISIBLE);

            if (tvLoginText != null) {
                tvLoginText.setText(R.string.fg_history_no_result_title);
            }
            return;
        } else {
            if (menuMonth.getMenu() != null && menuMonth.getMenu().size() > 0)
                menuMonth.getMenu().clear();
            sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.GONE);
        }

        // The date row was set with true in onViewLoaded and is set with false only once at least
        // one month has arrived.
        goneOrVisibleBy(R.id.lnHistoryDate, false);

        // The header shows the entry with the lowest key, the first item in menu order. Values are
        // parsed as yyyy-MM-dd'T'HH:mm:ss and shown as MM/yyyy.
        String firstKey = Collections.min(data.keySet(), (a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        tvHistoryDate.setText(String.format(getString(R.string.month_title_format), GTDateUtils.converToFormatDateTime(data.get(firstKey), "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy")));

        // Each key is parsed as an int and used as both item id and item order, so a non-numeric
        // key throws NumberFormatException. Because the order value sorts the menu, HashMap order
        // does not matter: keys "2", "0", "1" show as 0, 1, 2.
        for (HashMap.Entry<String, String> entry : data.entrySet()) {
            GTLogger.log("MENU POSTION :: " + entry.getKey());
            GTLogger.log("MENU VALUE :: " + entry.getValue());
            menuMonth.getMenu().add(Menu.NONE, Integer.parseInt(entry.getKey()), Integer.parseInt(entry.getKey()), String.format(getString(R.string.month_title_format), GTDateUtils.converToFormatDateTime(entry.getValue(), "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy")));
        }

        // A picked month puts its title in the header and passes its key, through the item id, to
        // the current tab's gotoPosition.
        menuMonth.setOnMenuItemClickListener(item -> {
            tvHistoryDate.setText(item.getTitle());
            Fragment fragment = tabContents[currentIndex];
            if (fragment instanceof FgBookHistory)
                ((FgBookHistory) fragment).gotoPosition(item.getItemId());
            return false;
        });
    }

    /**
     * Starts on the flight tab and changes only through the header listener.
     */
    private int currentIndex = FLIGHT;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this fragment.
     */
    private Handler handler = new Handler();
    private final Runnable runnable = () -> swapFragment(currentIndex);

    /**
     * Puts the matching child into frContent without checking login; any type other than FLIGHT or
     * HOTEL shows the combo child. The same child objects are reused on every swap.
     */
    public void swapFragment(int type) {
        setTitle(type);
        FragmentManager manager = getChildFragmentManager();
        if (type == FLIGHT) {

            manager.beginTransaction().replace(R.id.frContent, fgFlightHistory).commit();
            fgFlightHistory.setMenuVisibility(true);

        } else if (type == HOTEL) {

            manager.beginTransaction().replace(R.id.frContent, fgHotelHistory).commit();
            fgHotelHistory.setMenuVisibility(true);

        } else {
            manager.beginTransaction().replace(R.id.frContent, fgComboHistory).commit();
            fgComboHistory.setMenuVisibility(true);
        }
    }
}
