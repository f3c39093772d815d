/*
 * Runs a two-tab booking history screen for flight and hotel, where a GTSwichView picks the tab
 * and showTab puts the matching FgBookHistory child into frContent. No tab index is stored here:
 * the filter and month-menu actions read swTabs.getCurrentOption() each time and use it to index
 * tabContents. Both children share a ChangeListener that rebuilds the popup month menu, and a
 * picked month is sent to the current child with gotoPosition. Logged-out users get a login link
 * and no child fragment.
 */
package com.vn.pelrira.lib.ui.booking.history;

import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.vn.pelrira.lib.models.HistoryFilterModel;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.history.FgHistoryFilter;
import com.vn.pelrira.lib.utils.GTDateUtils;
import com.vn.pelrira.lib.widgets.TvMakeLinks;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class FgHistoryAddInVoice extends FgBase {

    private static final int FLIGHT = 0;
    private static final int HOTEL = 1;
    /**
     * Held only to make the button visible at load; later visibility changes go through
     * sViewDisplay by id.
     */
    private LinearLayout btHistoryFilter;
    private Fragment[] tabContents;
    private String headerTitle;
    private GTSwichView swTabs;
    private TextView tvHeader;
    private Toolbar toolbar;
    private TextView tvHistoryDate;
    private PopupMenu menuMonth;  // popup views
    private TvMakeLinks tvLoginText;
    /**
     * Both children share this listener, so month data from either tab rebuilds the one month
     * menu.
     */
    private FgBookHistory.ChangeListener listener = data -> updateMonthMenu(data);

    @Override
    public int onGetViewContentId() {
        return R.layout.history_fragment_add_invoice;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        swTabs = fV(R.id.swTabHistory);
        btHistoryFilter = fV(R.id.btHistoryFilter);

        btHistoryFilter.setVisibility(View.VISIBLE);
        // The option is used as an index into tabContents, which has two slots, so only 0 or 1 is
        // valid.
        swTabs.setGTSwitchListener(option->showTab(option));
        sTap(R.id.btHistoryFilter, view -> showFilter());
        toolbar = fV(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);

        View view = ViewHelper.getViewByInflate(this.getContext(), R.layout.headers_comon);
        goneOrVisibleBy(R.id.lnHistoryDate, true);
        tvHeader = view.findViewById(R.id.tvHeaderTitle);
        tvHistoryDate = fV(R.id.tvHistoryDate);
        tvLoginText = fV(R.id.tvHistoryNoresult);

        sTap(R.id.tvPickHistory,  view12 -> showPopupMenu());

        // set current date
        tvHistoryDate.setText(String.format(getString(R.string.month_title_format), GtStringUtils.stringMMyyyy(new Date())));
        tvHistoryDate.setOnClickListener(v -> showPopupMenu());

        // Only the setText is under this null check; the LayoutParams and toolbar lines below run
        // whether or not tvHeader was found.
        if (tvHeader != null)
            tvHeader.setText(getString(R.string.history_flight_title));
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            toolbar.addView(view, lp);
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setContentInsetsRelative(0, 0);

        AppBarLayout appBarLayout = fV(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                GTLogger.e("offset appbar" + verticalOffset);
                // verticalOffset is 0 when the bar is fully expanded and negative while
                // collapsing, so the toolbar alpha goes from 0 to 1 by an offset of -1.
                toolbar.setAlpha(verticalOffset * (-1));
            }
        });


        if (GTAppSettings.userHasLogin(getContext())) {
            sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.GONE);
        } else {
            // For logged-out users, a login link that sends "gotoLogin" through AppState replaces
            // the content, and the filter button is hidden.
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

        // tabContents must be filled before showTab, which indexes it; the first tab is shown only
        // for logged-in users.
        tabContents = new Fragment[2];
        tabContents[FLIGHT] = new FgBookHistory(listener);
        tabContents[HOTEL] = new FgBookHistory(false, listener);
        if (userHasLogin()) {
            showTab(FLIGHT);
        }
    }


    /**
     * Any option other than FLIGHT gets the hotel title.
     */
    public void setTitle(int option) {
        if (option == FLIGHT)
            headerTitle = getString(R.string.history_flight_title);
        else
            headerTitle = getString(R.string.history_hotel_title);
        tvHeader.setText(headerTitle);
    }

    private void showTab(int index) {
        setTitle(index);
        // When logged out, the title still changes but frContent is left as it is.
        if(userHasLogin()) {
            Fragment fragment;
            fragment = tabContents[index];
            getChildFragmentManager().beginTransaction().replace(R.id.frContent, fragment).commit();
        }
    }

    private void showFilter() {

        FgHistoryFilter dialog = new FgHistoryFilter();
        // The tab is read when the dialog opens, to set isFlight.
        dialog.isFlight = swTabs.getCurrentOption()==FLIGHT;
        dialog.setCallBack(new FgHistoryFilter.Callback() {
            @Override
            public void onApplyFilter(HistoryFilterModel filter) {
                // The tab is read again when the filter is applied, so a switch while the dialog
                // is open sends the filter to the new tab.
                if(tabContents[swTabs.getCurrentOption()] instanceof FgBookHistory)
                    ((FgBookHistory) tabContents[swTabs.getCurrentOption()]).loadBookWithFilter(filter);
            }
        });
        dialog.showAsDialogFullScreen(getContext());
    }

    private void showPopupMenu() {
        // Does nothing until month data has built a menu.
        if (menuMonth != null) menuMonth.show();
    }

    public void updateMonthMenu(HashMap<String, String> data) {
        if (!isAdded()) return;

        // A new PopupMenu starts with an empty menu, so the branch below depends only on data. An
        // empty map returns before Collections.min, which would throw on an empty set.
        menuMonth = new PopupMenu(getActivity(), fV(R.id.tvPickHistory), Gravity.END);

        if(data.isEmpty() && menuMonth.getMenu().size()<=0){
            sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.VISIBLE);

            if (tvLoginText != null) {
                tvLoginText.setText(R.string.fg_history_no_result_title);
            }
            return;
        }else{
            if(menuMonth.getMenu()!=null && menuMonth.getMenu().size()>0)
                menuMonth.getMenu().clear();
            sViewDisplay(R.id.btHistoryFilter, View.VISIBLE);
            sViewDisplay(R.id.vNoresult, View.GONE);
        }

        // The date row was set with true at load and is set with false only once months exist.
        goneOrVisibleBy(R.id.lnHistoryDate, false);

        // The header month comes from the entry with the lowest key, which is also the first
        // menu item.
        String firstKey = Collections.min(data.keySet(), (a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        tvHistoryDate.setText(String.format(getString(R.string.month_title_format), GTDateUtils.converToFormatDateTime(data.get(firstKey), "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy")));

        // Keys must parse as ints; each one is both the item id and the item order, so the menu is
        // sorted by key whatever the HashMap order is.
        for (HashMap.Entry<String, String> entry : data.entrySet()) {
            GTLogger.log("MENU POSTION :: " + entry.getKey());
            GTLogger.log("MENU VALUE :: " + entry.getValue());
            menuMonth.getMenu().add(Menu.NONE, Integer.parseInt(entry.getKey()), Integer.parseInt(entry.getKey()), String.format(getString(R.string.month_title_format), GTDateUtils.converToFormatDateTime(entry.getValue(), "yyyy-MM-dd'T'HH:mm:ss", "MM/yyyy")));
        }

        // A picked month shows its title and sends its key, through the item id, to gotoPosition
        // on whichever tab the switch shows at click time.
        menuMonth.setOnMenuItemClickListener(item -> {
            tvHistoryDate.setText(item.getTitle());
            if(tabContents[swTabs.getCurrentOption()] instanceof FgBookHistory)
                ((FgBookHistory) tabContents[swTabs.getCurrentOption()]).gotoPosition(item.getItemId());
            return false;
        });
    }

}
