/*
 * Lets the user filter booking history by booking code, by hotel name and by status and time
 * options. It then hands the result to a callback and closes the full-screen dialog. Each option
 * list appears in a RecyclerView of checkboxes, where the ALL entry and the specific entries
 * exclude each other. isFlight has to be set before the view loads, because it adds the PENDING
 * status and hides the hotel-name section. On apply, the text fields and the checked options are
 * copied into a HistoryFilterModel and passed to the callback.
 */
package com.vn.pelrira.lib.ui.history;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.HistoryFilterModel;
import com.vn.pelrira.lib.ui.base.FgBase;

import java.util.ArrayList;
import java.util.List;

public class FgHistoryFilter extends FgBase {

    private static final int MAX_STATUS_FLIGHT = 4;
    private static final int MAX_STATUS_HOTEL = 3;
    private static final int MAX_STATUS_TIME = 2;

    /* static final string status */
    //flight & hotel
    static final String ALL = "";
    /**
     * These keys become requestKey values; the ALL entry is told apart from specific entries
     * because its key is empty.
     */
    static final String STR_CONFIRMED = "CONFIRMED";
    static final String STR_BOOKED = "BOOKED";
    static final String STR_EXPIRED = "EXPIRED";
    static final String STR_PENDING = "PENDING";

    //sort time
    static final String FUTURE = "FUTURE";
    static final String PASS = "PASS";


    /**
     * This is optional; without a listener, apply only closes the dialog.
     */
    private Callback listener;
    public interface Callback {
        void onApplyFilter(HistoryFilterModel option);
    }
    /**
     * Public so the caller can set it before showing, because createSelectOption and the
     * hotel-section visibility read it.
     */
    public boolean isFlight = true;
    /**
     * This is the model that gets applied, and it is also the outer instance that every
     * SelectFilterOption is created from.
     */
    HistoryFilterModel filterOption;
    private ArrayList<HistoryFilterModel.SelectFilterOption> statusOptions = new ArrayList<>();
    private ArrayList<HistoryFilterModel.SelectFilterOption> timeOptions = new ArrayList<>();


    @Override
    public void showAsDialogFullScreen(Context context) {
        super.showAsDialogFullScreen(context);
        // The style is set after super has made the attached dialog, giving a full screen with no
        // title.
        getAttachDialog().setStyle(DialogFragment.STYLE_NO_TITLE,
                R.style.AppThemeWhite);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.history_filter;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        sTap(R.id.btApplyFilterHistory, v -> {
            // The model has to be filled before the callback reads it; dismissAllowingStateLoss
            // avoids an IllegalStateException once the state has been saved.
            applyFilter();
            if (listener != null) {
                listener.onApplyFilter(filterOption);
            }
            getAttachDialog().dismissAllowingStateLoss();
        });

        sTap(R.id.imgHistoryFilterClose, v -> {
            getAttachDialog().dismissAllowingStateLoss();
        });

        sTap(R.id.tvHistoryFilterReset, v -> {
            clearScreen();
        });
        // Hides the hotel-name search for flight history.
        goneOrVisibleBy(R.id.lnHistoryHotelHotel,isFlight);
        // A new model is made on each view load, so no earlier selection carries over.
        filterOption = new HistoryFilterModel();
        createSelectOption();
        initStatus();
        initTime();
    }

    public void setCallBack(Callback lt) {
        this.listener = lt;
    }

    /**
     * Builds both lists with nothing checked. Ids 0 to 7 are unique across both lists, type 1
     * marks status and type 2 marks time, and no type 0 header entries are made. The ALL entry
     * must be at index 0, because the adapter reads _items.get(0) as ALL. The flight status list
     * has five entries and the hotel list has four, with no PENDING.
     */
    private void createSelectOption() {
        /* reset screen */
        statusOptions = new ArrayList<>();
        timeOptions = new ArrayList<>();
        // status Filter
        statusOptions.add(
                filterOption.new SelectFilterOption(0,
                        1,
                        getString(R.string.s_all_title),
                        ALL,
                        false)
        );
        statusOptions.add(
                filterOption.new SelectFilterOption(1,
                        1,
                        getString(R.string.filter_history_success_title),
                        STR_CONFIRMED,
                        false)
        );
        statusOptions.add(
                filterOption.new SelectFilterOption(2,
                        1,
                        getString(R.string.filter_history_hold_title),
                        STR_BOOKED,
                        false)
        );
        if (isFlight) {
            statusOptions.add(
                    filterOption.new SelectFilterOption(3,
                            1,
                            getString(R.string.filter_history_pending),
                            STR_PENDING,
                            false)
            );
        }
        statusOptions.add(
                filterOption.new SelectFilterOption(4,
                        1,
                        getString(R.string.filter_history_expire_title),
                        STR_EXPIRED,
                        false)
        );

        //time Filter
        timeOptions.add(
                filterOption.new SelectFilterOption(5,
                        2,
                        getString(R.string.s_all_title),
                        ALL,
                        false)
        );
        timeOptions.add(
                filterOption.new SelectFilterOption(6,
                        2,
                        getString(R.string.s_coming_title),
                        FUTURE,
                        false)
        );
        timeOptions.add(
                filterOption.new SelectFilterOption(7,
                        2,
                        getString(R.string.s_pass_title),
                        PASS,
                        false)
        );

    }

    private void initStatus() {
        RecyclerView recyclerView = fV(R.id.rlVHistoryFilterStatus);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new FilterAdapter(statusOptions));
    }

    private void initTime() {
        RecyclerView recyclerView = fV(R.id.rlVHistoryFilterTime);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new FilterAdapter(timeOptions));
    }

    /**
     * Changes only the specific entries, so the ALL entry keeps its state.
     */
    private void selectAll(boolean isSelect, List<HistoryFilterModel.SelectFilterOption> list) {
        for (HistoryFilterModel.SelectFilterOption item : list) {
            if (!TextUtils.isEmpty(item.requestKey)) {
                item.isSelect = isSelect;
            }
        }
    }

    /**
     * Resets to all unchecked and attaches new adapters. filterOption keeps its earlier values
     * until applyFilter writes over all four of its fields.
     */
    private void clearScreen() {
        createSelectOption();
        initTime();
        initStatus();
        ((EditText) fV(R.id.txtSearchCode)).setText("");
        ((EditText) findViewById(R.id.txtSearchHotelName)).setText("");

    }

    /**
     * Returns true when the count of checked specific options, not counting All, equals size - 1.
     * For example, in the five-entry flight status list, four checked specific entries give true.
     */
    private boolean isAllSelectFollowType(List<HistoryFilterModel.SelectFilterOption> list) {
        int col = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect && !TextUtils.isEmpty(list.get(i).requestKey)) {
                col += 1;
            }
        }
        return col == list.size() - 1;
    }

    /**
     * A checked ALL entry is included, so the result may hold only ALL; if nothing is checked, the
     * result is empty.
     */
    private ArrayList<HistoryFilterModel.SelectFilterOption> selectedList(List<HistoryFilterModel.SelectFilterOption> list) {
        ArrayList<HistoryFilterModel.SelectFilterOption> selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect) {
                selectList.add(list.get(i));
            }
        }
        return selectList;
    }

    private void applyFilter() {
        filterOption.bookingNumber = ((EditText) fV(R.id.txtSearchCode)).getText().toString().trim();
        // The hotel name is read even for flight history, where its section is hidden.
        filterOption.hotelName = ((EditText) findViewById(R.id.txtSearchHotelName)).getText().toString().trim();
        filterOption.status = selectedList(statusOptions);
        filterOption.time = selectedList(timeOptions);
    }

    /**
     * This is an inner class, so it changes the fragment's shared option objects, which
     * applyFilter later reads.
     */
    class FilterAdapter extends GTBaseComplexAdapter<HistoryFilterModel.SelectFilterOption> {

        public FilterAdapter(List<HistoryFilterModel.SelectFilterOption> _list) {
            super(_list);
            setArrItemLayoutId(new int[]{R.layout.item_flight_filter});

        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            HistoryFilterModel.SelectFilterOption item = getItem(position);

            // Type 0 would draw a header row, but createSelectOption never makes one, so every row
            // here is a checkbox.
            if (item.type == 0) {
                ((TextView) holder.itemView.findViewById(R.id.tv_filter_header_title)).setText(item.displayTitle);
            } else {
                CheckBox checkBox = holder.itemView.findViewById(R.id.cb_flight_filter);
                checkBox.setChecked(item.isSelect);
                checkBox.setText(item.displayTitle);
                // The checkbox has already toggled itself, and the model is toggled to match.
                // Checking ALL clears the specific entries. Checking the last unchecked specific
                // entry switches to ALL instead. Example: with CONFIRMED, BOOKED and PENDING
                // checked, checking EXPIRED gives a count of 4, which equals 5 - 1, so ALL is
                // checked and the four are cleared. Any other change unchecks ALL.
                checkBox.setOnClickListener(v -> {
                    item.isSelect = !item.isSelect;
                    if (TextUtils.isEmpty(item.requestKey) && item.isSelect) {
                        /// select all
                        selectAll(false, _items);
                        // The whole list is redrawn because rows other than the clicked one
                        // changed.
                        notifyDataSetChanged();
                    } else if (!TextUtils.isEmpty(item.requestKey) && isAllSelectFollowType(_items)) {
                        /// select all
                        _items.get(0).isSelect = true;
                        selectAll(false, _items);
                        notifyDataSetChanged();
                    } else {
                        if (_items.get(0).isSelect) {
                            _items.get(0).isSelect = false;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
