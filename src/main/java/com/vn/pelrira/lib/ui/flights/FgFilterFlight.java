/*
 * Lets the user pick flight search filters: time, stop count, cabin class and, for domestic trips
 * or departure results only, airline. Options come from a FlightFilter passed to showFragment, or
 * else from the server filter endpoint for the current search id. initFilterData flattens them
 * into one list of headers and options for FilterAdapter, whose checkboxes write isSelected
 * straight onto the option objects. Apply builds a new FlightFilter whose groups hold only the
 * selected options, passes it to the callback and closes the screen. Reset drops the filter and
 * fetches fresh options.
 */
package com.vn.pelrira.lib.ui.flights;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.AssetHelper;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.GTFlightStringUtils;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTFilterResponse;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.utils.GTNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FgFilterFlight extends FgBaseList<String> {

    /**
     * Flattened display list: each section is a header of type 0 followed by its options, and
     * applyFilter later walks this same list.
     */
    private List<FlightFilter.FilterOption> listFilter = new ArrayList<>();
    /**
     * sortAir holds the first MIN_AIR carriers by name and longAir holds every carrier; the
     * carrier header's toggle swaps one set for the other.
     */
    private List<FlightFilter.FilterOption> sortAir = new ArrayList<>();
    private List<FlightFilter.FilterOption> longAir = new ArrayList<>();
    private FlightFilter filter;
    private String searchId;
    /**
     * Stop value taken from the first stop option of the server response and passed to
     * setStopPoint.
     */
    private int stopPoint;
    private OnActionClickedListener mCallback;
    /**
     * Carrier count above which the airline section is cut down and gets a more/less toggle.
     */
    private static final int MIN_AIR = 4;

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_filter_search;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        sTap(R.id.imageBack, v -> {
            requireActivity().onBackPressed();
        });

        sTap(R.id.tv_filter_reset, v -> {
            //reset to get data from server
            filter = null;
            loadOption();
        });

        sTap(R.id.btApplyFlightFilter, v -> {
            //update trip filter result here
            applyFilter();
            if (mCallback != null && filter != null)
                mCallback.ActionCallBack("", filter);
            requireActivity().onBackPressed();
        });

        setRecyclerView(R.id.recycleView_flight_filter);
        loadOption();
    }

    public static FgFilterFlight showFragment(String searchId, OnActionClickedListener mCallback) {
        FgFilterFlight fgFilterFlight = new FgFilterFlight();
        fgFilterFlight.searchId = searchId;
        fgFilterFlight.mCallback = mCallback;
        return fgFilterFlight;
    }

    /**
     * With a prepared filter, loadOption builds the list from it with no server call.
     */
    public static FgFilterFlight showFragment(String searchId, FlightFilter filter, OnActionClickedListener mCallback) {
        FgFilterFlight fgFilterFlight = new FgFilterFlight();
        fgFilterFlight.searchId = searchId;
        fgFilterFlight.filter = filter;
        fgFilterFlight.mCallback = mCallback;
        return fgFilterFlight;
    }

    private void initFilterData() {
        // A new list on each call, so a reload after reset does not append to the old sections.
        listFilter = new ArrayList<>();
        String timeTitle = getString(R.string.pelrira_filter_time);
        // The numbers passed to getHeaderGroup identify the sections; the adapter treats a header
        // whose value parses to 3 as the carrier header.
        listFilter.add(filter.getHeaderGroup(-1, timeTitle));
        listFilter.addAll(filter.timeOption);

        // stop point
        if (filter.getAllTransitOption().size() > 0) {
            String stopTitle = getString(R.string.pelrira_filter_stop);
            listFilter.add(filter.getHeaderGroup(4, stopTitle));
            listFilter.addAll(filter.stopPointCounts);
        }
        // end stop point

        String flightTitle = getString(R.string.pelrira_filter_seat_class);
        listFilter.add(filter.getHeaderGroup(2, flightTitle));
        listFilter.addAll(filter.cabinClassOption);

        // The adapter is attached here, so the time, stop and cabin sections still show when the
        // carrier section is skipped below.
        FilterAdapter adapter = new FilterAdapter(listFilter);
        getRecycleView().setAdapter(adapter);

        // the airline filter is shown only for domestic trips or departure results
        if (!FlightTrip.getInstance().isDomestic && !GTAppSettings.isDepartureResult) {
            // Returning here leaves the list with no carrier header or options.
            return;
        }

        String airTitle = getString(R.string.pelrira_filter_carrier);
        listFilter.add(filter.getHeaderGroup(3, airTitle));

        for (FlightFilter.FilterOption f : filter.originAirlineOption)
            f.displayText = AssetHelper.getAirLineName(getContext(), f.value);

        Collections.sort(filter.originAirlineOption, (o1, o2) -> o1.displayText.compareTo(o2.displayText));

        // Cleared so a reload does not keep carriers from an earlier load.
        longAir.clear();
        sortAir.clear();
        // With 6 carriers, longAir holds all 6, sortAir the first 4 by name, and only those 4 are
        // listed until expanded; with 4 or fewer all are listed and no toggle appears.
        if (filter.originAirlineOption.size() > MIN_AIR) {
            longAir.addAll(filter.originAirlineOption);
            for (int i = 0; i < MIN_AIR; i++) {
                sortAir.add(filter.originAirlineOption.get(i));
            }
            listFilter.addAll(sortAir);
        } else {
            listFilter.addAll(filter.originAirlineOption);
        }

        // A new adapter is built so it covers the carrier items appended after the first one was
        // set.
        adapter = new FilterAdapter(listFilter);
        getRecycleView().setAdapter(adapter);
    }

    class FilterAdapter extends GTBaseComplexAdapter<FlightFilter.FilterOption> {

        private FilterAdapter(List<FlightFilter.FilterOption> items) {
            super(items);
            // Layout order matches getItemViewType: index 0 is the header and index 1 is an option
            // row.
            setArrItemLayoutId(new int[]{
                    R.layout.item_flight_filter_header,
                    R.layout.item_flight_filter
            });
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            FlightFilter.FilterOption item = getItem(position);

            // if this is header
            if (item.type == 0) {
                final TextView tv = holder.itemView.findViewById(R.id.tv_filter_header_more);
                // Rows are recycled, so the toggle is hidden and its listener cleared first; it is
                // shown again only on the carrier header.
                tv.setVisibility(View.GONE);
                tv.setOnClickListener(null);
                if (Integer.parseInt(item.value) == 3) {
                    if (filter.originAirlineOption.size() > MIN_AIR) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setOnClickListener(v -> {
                            // The toggle state is read from its label: the "more" text means
                            // collapsed. Expanding removes the short list and inserts all carriers
                            // just after the header; collapsing removes every carrier, including
                            // the short ones, then inserts the short list.
                            if (tv.getText().equals(getString(R.string.fg_flight_filter_air_more))) {
                                tv.setText(getString(R.string.fg_flight_filter_air_less));
                                _items.removeAll(sortAir);
                                _items.addAll(position + 1, longAir);
                            } else {
                                tv.setText(getString(R.string.fg_flight_filter_air_more));
                                _items.removeAll(longAir);
                                _items.addAll(position + 1, sortAir);
                            }
                            notifyDataSetChanged();

                        });
                    }
                }
                holder.sText(R.id.tv_filter_header_title, item.displayText);

            } else {// if this is option
                final CheckBox cb = holder.itemView.findViewById(R.id.cb_flight_filter);
                // The old listener is removed before setChecked, so a recycled row cannot write
                // the restored state into the option it showed before.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(item.isSelected);
                cb.setText(item.value);
                String cbText = "";
                switch (item.type) {
                    // Types -1 and 1 are both time options; their label comes from showTime only
                    // when the item is a FilterOptionTime.
                    case -1:
                    case 1:
                        if (item instanceof FlightFilter.FilterOptionTime) {
                            FlightFilter.FilterOptionTime timeFilter = (FlightFilter.FilterOptionTime) item;
                            cbText = timeFilter.showTime();
                        }
                        break;

                    case 2:
                        cbText = GTFlightStringUtils.getCabinClassName(getContext(), item.value);
                        break;

                    case 3:
                        cbText = item.displayText;
                        break;

                    case 4:
                        // requireNonNull throws if the fragment has no context when the row is
                        // bound.
                        cbText = GTFlightStringUtils.getStopPointFlight(Objects.requireNonNull(getContext()), Integer.parseInt(item.value));
                        break;

                    case 5:
                        cbText = item.value.equalsIgnoreCase("false") ? getString(R.string.pelrira_filter_refund) : getString(R.string.pelrira_filter_no_refund);
                        break;

                    default:
                        break;
                }
                cb.setText(cbText);

                // define the way we change the filter
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> item.isSelected = isChecked);
            }
        }

        @Override
        public int getItemViewType(int position) {
            FlightFilter.FilterOption item = getItem(position);
            // Every type other than 0 uses the option layout.
            if (item.type == 0) {
                return 0;
            }
            return 1;
        }
    }

    private void loadOption() {
        if (filter != null) {
            initFilterData();
            log("filter:" + filter.toString());
        } else {
            String id;
            // Return results use GTFlightAPI.currentReturnSearchId, and departure results use the
            // id given to showFragment.
            if (!GTAppSettings.isDepartureResult) id = GTFlightAPI.currentReturnSearchId;
            else id = searchId;

            // With no id nothing is requested, and the list stays as it was.
            if (TextUtils.isEmpty(id)) return;

            GTFlightAPI.getFilterOption(id, new APIListener<GTFilterResponse.Content>() {
                @Override
                public void onRequestSuccess(GTFilterResponse.Content response) {
                    log("response ::" + response);
                    // The filter is rebuilt from the response: cabin classes from the server, time
                    // options generated locally, airlines from the response, and the stop point
                    // only from the first stop option.
                    filter = new FlightFilter();
                    filter.cabinClassOption = filter.getAllTCabinClassOption(response.itineraryFilter.cabinClassOptions);
                    filter.timeOption = filter.getAllTimeOption(true);
                    filter.setAirLineSource(response.itineraryFilter.airlineOptions);
                    if (response.itineraryFilter.stopOptions.size() > 0) {
                        stopPoint = GTNumberUtils.getInt(response.itineraryFilter.stopOptions.get(0));
                        filter.setStopPoint(stopPoint);
                    }
                    initFilterData();
                }

                @Override
                public void onRequestError(int code, String messageError) {
                    // Errors are only logged, and the screen keeps its current list.
                    log("error :: " + code + "::" + messageError);
                }
            });
        }
    }

    private void applyFilter() {
        // With nothing loaded there is nothing to apply, and filter stays null.
        if (this.filter == null) return;
        FlightFilter filter = new FlightFilter();
        filter.searchId = searchId;
        // Groups follow runs of one type: a group for type 1 is opened first, and each change of
        // type among non-header items opens a new group. For time options of type -1, stops of
        // type 4 and cabins of type 2, groups 1, -1, 4 and 2 are created, and group 1 stays empty.
        int lastType = 1;
        FlightFilter.FilterOptionGroup group = filter.getGroupOption(1);
        filter.optionGroups.add(group);
        for (FlightFilter.FilterOption option : listFilter) {
            // skip headers
            if (option.type == 0) {
                continue;
            }

            if (lastType != option.type) {
                group = filter.getGroupOption(option.type);
                filter.optionGroups.add(group);
                lastType = option.type;
            }

            // Only selected options go into a group, but a group is still created for a section
            // with none selected.
            if (option.isSelected)
                group.listOption.add(option);
        }

        // The full option lists are carried over, so reopening with this filter rebuilds the same
        // sections with their selections.
        filter.timeOption = this.filter.timeOption;
        filter.cabinClassOption = this.filter.cabinClassOption;
        filter.originAirlineOption = this.filter.originAirlineOption;
        filter.stopPointCounts = this.filter.stopPointCounts;
        // Replacing the field means the callback receives the new filter and a later loadOption
        // rebuilds from it.
        this.filter = filter;
    }

    /**
     * Receives the chosen filter; the action string passed from this screen is empty.
     */
    public interface OnActionClickedListener {
        void ActionCallBack(String action, FlightFilter filterSelected);
    }
}
