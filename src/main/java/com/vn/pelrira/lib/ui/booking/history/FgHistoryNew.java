/*
 * Shows the booking history screen. A two-option switch chooses between a flight list and a hotel
 * list, each an FgBookHistory child placed in frContent, under a toolbar with a custom header and
 * a month picker. onViewLoaded creates both children up front and gives each one listener. When a
 * child reports its months, updateMonthMenu rebuilds the popup menu and the header date. Picking a
 * month calls gotoPosition on the child for the current switch option, and the filter dialog
 * passes its result to that same child's loadBookWithFilter. Without a login, the no-result view
 * shows a login link and no child is attached.
 */
package com.vn.pelrira.lib.ui.booking.history;

import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.vn.pelrira.core.ui.GTSwichView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.history.FgHistoryFilter;
import com.vn.pelrira.lib.utils.GTDateUtils;
import com.vn.pelrira.lib.widgets.TvMakeLinks;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Tab lịch sử đặt
 * 1. Chuyến bay
 * 2. Khách sạn
 *
 */
public class FgHistoryNew extends FgBase {
    /**
     * These values are both switch option indexes and indexes into tabContents, so callbacks look
     * up the active child with swTabs.getCurrentOption() directly.
     */
    private static final int FLIGHT = 0;
    private static final int HOTEL = 1;

    private Toolbar toolbar;
    private TextView tvHeader;
    private GTSwichView swTabs;
    private String headerTitle;
    private TextView tvHistoryDate;
    /**
     * Null until a child first reports its months through updateMonthMenu, so showPopupMenu does
     * nothing before then.
     */
    private PopupMenu menuMonth;
    private TvMakeLinks tvLoginText;

    private Fragment[] tabContents;
    /**
     * Both children share this callback, and each call replaces menuMonth, so the last child to
     * report sets the month menu.
     */
    private FgBookHistory.ChangeListener listener = this::updateMonthMenu;

    @Override
    public int onGetViewContentId() {
        return R.layout.booking_history;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        swTabs = fV(R.id.swTabHistory);
        // The switch passes the chosen option index, which showTab uses as the tabContents index.
        swTabs.setGTSwitchListener(this::showTab);

        sTap(R.id.btHistoryFilter, v -> showFilter());
        toolbar = fV(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        // The header is inflated on its own and added to the toolbar below with MATCH_PARENT
        // params; the zero content insets let it span the full toolbar width.
        View header = ViewHelper.getViewByInflate(getContext(), R.layout.headers_comon);
        tvHeader = header.findViewById(R.id.tvHeaderTitle);
        tvHistoryDate = fV(R.id.tvHistoryDate);
        tvLoginText = fV(R.id.tvHistoryNoresult);


        sTap(R.id.tvPickHistory, v -> {
            showPopupMenu();
        });

        // Shows the current month until a child supplies its own month list.
        tvHistoryDate.setText(String.format(getString(R.string.month_title_format), GtStringUtils.stringMMyyyy(new Date())));
        tvHistoryDate.setOnClickListener(v -> {
            showPopupMenu();
        });
        if (tvHeader != null) {
            tvHeader.setText(getString(R.string.history_flight_title));
        }
        final Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.MATCH_PARENT
        );

        toolbar.addView(header, lp);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsRelative(0, 0);

        AppBarLayout appBarLayout = fV(R.id.appbar);
        // Alpha is the negated offset, which is 0 when the bar is fully expanded (toolbar
        // transparent) and negative while it collapses, so an offset of -1 already gives alpha 1.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout1, verticalOffset) -> {
            GTLogger.e("offset appbar" + String.valueOf(verticalOffset));
            toolbar.setAlpha(verticalOffset * -1);
        });

        // Logged-in users get the filter button; otherwise the no-result text gets a login link
        // that sends "gotoLogin" through AppState.
        if (GTAppSettings.userHasLogin(getContext())) {
            sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.GONE);
        } else {
            sViewDisplay(R.id.vNoresult, View.VISIBLE);
            tvLoginText.setText(R.string.history_noresult);
            String titleLogin = getString(R.string.login_or_register);
            tvLoginText.setClickable(true);
            if (tvLoginText != null)
                tvLoginText.makeLinkOfText(titleLogin, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        AppState.getIns().callBackWithString("gotoLogin");
                    }
                });
            sViewDisplay(R.id.btHistoryFilter, View.GONE);

        }
        // Both children are built once and kept, so switching back to a tab re-attaches the same
        // instance with its loaded state instead of creating a new one.
        tabContents = new Fragment[2];
        tabContents[FLIGHT] = new FgBookHistory(listener);
        tabContents[HOTEL] = new FgBookHistory(false, listener);
        loadBooking();
    }

    /**
     * Any tab value other than FLIGHT gets the hotel title; tvHeader is only assigned in
     * onViewLoaded, so this must run after it.
     */
    public void setTitle(int tab) {
        if (tab == FLIGHT) headerTitle = getString(R.string.history_flight_title);
        else headerTitle = getString(R.string.history_hotel_title);
        tvHeader.setText(headerTitle);
    }

    private void showTab(int tab) {
        setTitle(tab);
        // Without a login the title still changes, but nothing is placed in frContent.
        if (userHasLogin()) {
            final Fragment fragment = tabContents[tab];
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frContent, fragment)
                    .commit();
        }
    }

    private void showFilter() {
        if (!userHasLogin()) return;

        final FgHistoryFilter fgFilter = new FgHistoryFilter();
        fgFilter.isFlight = swTabs.getCurrentOption() == FLIGHT;
        fgFilter.setCallBack(historyFilterModel -> {
            if (tabContents[swTabs.getCurrentOption()] instanceof FgBookHistory) {
                ((FgBookHistory) tabContents[swTabs.getCurrentOption()]).loadBookWithFilter(historyFilterModel);
            }
        });
        fgFilter.showAsDialogFullScreen(getContext());
    }

    private void showPopupMenu() {
        if (menuMonth != null)
            menuMonth.show();
    }

    public void updateMonthMenu(HashMap<String, String> listMonth) {
        if (!isAdded()) return;
        // A fresh menu anchored at the end edge of tvPickHistory replaces the old one on every
        // report, so no items from an earlier list carry over.
        menuMonth = new PopupMenu(getActivity(), fV(R.id.tvPickHistory), Gravity.END);

        // An empty month list shows the no-result view with its "no result" text and leaves the
        // header date as it was, while the filter button stays visible.
        if (listMonth.isEmpty() && menuMonth.getMenu().size() <= 0) {
            sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.VISIBLE);
            if (tvLoginText != null) {
                tvLoginText.setText(R.string.fg_history_no_result_title);
            }
            return;
        }

        if (menuMonth.getMenu() != null && menuMonth.getMenu().size() > 0)
            menuMonth.getMenu().clear();

        sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
        sViewDisplay(R.id.vNoresult, View.GONE);

        goneOrVisibleBy(R.id.lnHistoryDate, false);
        // The header uses the entry with the lowest key, the first item in menu order. Values are
        // reformatted from yyyy-MM-dd'T'HH:mm:ss to MM/yyyy.
        String firstKey = Collections.min(listMonth.keySet(), (a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        tvHistoryDate.setText(String.format(getString(R.string.month_title_format), GTDateUtils.converToFormatDateTime(listMonth.get(firstKey), "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy")));

        // Each key becomes both the item id and its order, so items sort by key whatever the
        // HashMap iteration order; key "3" gives id 3, which gotoPosition later receives.
        for (Map.Entry<String, String> menu : listMonth.entrySet()) {
            GTLogger.log("MENU POSTION :: " + menu.getKey());
            GTLogger.log("MENU VALUE :: " + menu.getValue());
            menuMonth.getMenu().add(Menu.NONE, Integer.parseInt(menu.getKey()), Integer.parseInt(menu.getKey()), String.format(getString(R.string.month_title_format), GTDateUtils.converToFormatDateTime(menu.getValue(), "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy")));
        }

        // The header takes the picked item's title as is, and returning false leaves the click
        // unconsumed.
        menuMonth.setOnMenuItemClickListener(item -> {
            tvHistoryDate.setText(item.getTitle());
            if (tabContents[swTabs.getCurrentOption()] instanceof FgBookHistory) {
                ((FgBookHistory) tabContents[swTabs.getCurrentOption()]).gotoPosition(item.getItemId());
            }
            return false;
        });
    }

    /**
     * Runs once from onViewLoaded and starts on the flight list, only for logged-in users.
     */
    private void loadBooking() {
        if (!userHasLogin()) return;
        showTab(FLIGHT);
    }
}
