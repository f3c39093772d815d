/*
 * Shows the return-leg flights for the departure flight already stored in the shared FlightTrip
 * instance, then takes the user on to booking. onViewLoaded wires the header, the departure
 * summary box and the sort, filter, date and share taps, then calls getReturnFlights; each
 * successful page goes into the inherited item list and triggers loadCurrentFilter, which on first
 * use fetches filter options, builds currentFilter and reloads through loadFilterFirst. Later
 * pages come from onReachEndList, using pageIndex and hasLoadMore from FgBaseList. Picking a
 * flight either opens FgFlightOption for domestic trips or shows a price dialog whose button
 * creates a draft booking and opens ActivityBooking. State is shared through FlightTrip,
 * GTAppSettings statics and the static FlightFilter.step.
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTDraffBookingResponse;
import com.vn.pelrira.gtdflight.response.GTFilterResponse;
import com.vn.pelrira.lib.ActivityFilterSearch;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.dialog.GTFilghtLoadingDialog;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.ui.GTColors;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.custom.GTFlightView;
import com.vn.pelrira.lib.ui.flights.FgFlightOption;
import com.vn.pelrira.lib.ui.flights.FgFlightTripDetail;
import com.vn.pelrira.lib.ui.flights.FgSortFlight;
import com.vn.pelrira.lib.ui.flights.flightdetails.FgFareRule;
import com.vn.pelrira.lib.ui.hotels.FgDatePickerHorizital;
import com.vn.pelrira.lib.ui.user.FgMoreDetailsProfile;
import com.vn.pelrira.lib.utils.GTNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Observer is java.util.Observer; update closes the host activity when asked to research.
 * FlightModel is the row model passed to onBindItemView and onItemViewClick.
 */
public class FgFlightsReturnVerisonNew extends FgBaseList<FlightModel> implements Observer {
    TextView lblNote;

    /**
     * Stays null until loadCurrentFilter builds one from server options or the filter screen
     * returns one. While it is null, loadCurrentFilter fetches options; once it is set,
     * international paging goes through the filtered request.
     */
    private FlightFilter currentFilter = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_result_b2c;
    }


    /**
     * Static and not final, so all instances share one value. A page shorter than this ends
     * paging, and filterFlight also sends it as the page size.
     */
    static int PAGE_SIZE = 100;

    /**
     * Sent with every return-flight request. Starts from GTHomeData's indexString and is replaced
     * by the choice made in showSort.
     */
    private String sortType;
    private FlightModel _selectFlight;

    /**
     * Registered in onViewLoaded, then unregistered and cleared in onDestroyView, so each view
     * lifetime owns one receiver.
     */
    private BroadcastTohome mBroadcast;


    TextView tvDate;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        myReceiver();

        _selectFlight = FlightTrip.getInstance().departureFlight;
        sortType = GTHomeData.getInstance().indexString;
        // Marks this screen as the return step. showDateHorizon passes the flag to the date picker
        // and the sort tap reads it.
        GTAppSettings.isDepartureResult = false;
        getRootView().setBackgroundColor(GTColors.COLOR_GRAY_BG);
        // lblNote must be looked up before updateSubTitle, which writes to it.
        lblNote = findViewById(R.id.lblNote);
        updateSubTitle();
        setLoadMoreEnable(true);
        setItemViewId(R.layout.v_item_flight_search_b2c);
        GTFlightView box = fV(R.id.gtFlightBookDeparture);

        GTHeaderViewNew gtHeader = fV(R.id.gtHeader);
        tvDate = fV(R.id.tvDate);
        box.setVisibility(View.VISIBLE);

        box.setValue(FlightTrip.getInstance().departureFlight);

        // Pops once for each entry counted at tap time, which empties the fragment back stack.
        box.findViewById(R.id.tcChangeDepa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = getGTActivity().getSupportFragmentManager().getBackStackEntryCount();
                for (int i = 0; i < count; ++i) {
                    getGTActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        box.findViewById(R.id.GTImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a trip that has no departure flight stored.
                if (FlightTrip.getInstance().departureFlight != null) {
                    GTActivityFragment.showFragment(getGTActivity(),FgFlightTripDetail.Ins(FlightTrip.getInstance().departureFlight));
                }
            }
        });


        sTap(R.id.lnChangeDate, view -> {
            showDateHorizon();
        });


        sTap(R.id.lnFlightSearch, view -> {
            // firstShowFilterRe counts sort taps made while isDepartureResult is false, which
            // onViewLoaded sets on this screen; a tap with the flag true resets the count to zero.
            if (!GTAppSettings.isDepartureResult) {
                GTAppSettings.firstShowFilterRe += 1;
            } else {
                GTAppSettings.firstShowFilterRe = 0;
            }
            showSort();
        });


        sTap(R.id.lnFilter, view -> {
            if (currentFilter != null) {
                // The filter screen returns an edited filter. It becomes currentFilter and the
                // list restarts at page 0, through the filtered return request for international
                // trips or through filterFlight for domestic ones.
                ActivityFilterSearch.showFilter(getGTActivity(), GTFlightAPI.currentReturnSearchId, currentFilter, (id, filterModel) -> {
                    log("filter:" + filterModel.toString());
                    currentFilter = filterModel;
                    pageIndex = 0;
                    if (!FlightTrip.getInstance().isDomestic) {
                        getReturnFlights(currentFilter);
                    } else {
                        filterFlight();
                    }
                });
            } else {
                ActivityFilterSearch.showFilter(getGTActivity(), GTFlightAPI.currentReturnSearchId, currentFilter, (id, filterModel) -> {
                    log("filter:" + filterModel.toString());
                    currentFilter = filterModel;
                    pageIndex = 0;
                    if (!FlightTrip.getInstance().isDomestic) {
                        getReturnFlights(currentFilter);
                    }else{
                        filterFlight();
                    }
                });
            }
        });

        sTap(R.id.btShare, view -> {
            shareDefault();
        });

        // The share button shows only on the B2B channel.
        if (GTAppSettings.isB2BChannel) {
            sViewDisplay(R.id.btShare, View.VISIBLE);
        } else {
            sViewDisplay(R.id.btShare, View.GONE);
        }

        // Runs after the tap handler above is attached. The row stays enabled but is marked not
        // clickable, and every child is disabled.
        LinearLayout lnChangeDate = fV(R.id.lnChangeDate);
        lnChangeDate.setClickable(false);
        lnChangeDate.setEnabled(true);
        for (int i = 0; i < lnChangeDate.getChildCount(); i++) {
            View child = lnChangeDate.getChildAt(i);
            child.setEnabled(false);
        }
        // Starting at page 0 makes the first success handler replace the list instead of appending
        // to it.
        pageIndex = 0;

        sTap(R.id.btShare, view -> {
            shareDefault();
        });


        setLoadMoreEnable(true);
        // Replaces the departure-price note that updateSubTitle wrote with a return or round-trip
        // note.
        if (FlightTrip.getInstance().isDomestic) {
            lblNote.setText(R.string.txt_return_price);
        } else {
            lblNote.setText(R.string.txt_price_roundtrip_);
        }

        tvDate.setText(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
        getReturnFlights();
    }


    /**
     * Holds only the most recent page from any list request, not the accumulated list.
     * loadCurrentFilter derives international cabin classes from it.
     */
    List<FlightModel> resultLocal = new ArrayList<>();

    /**
     * Requests page pageIndex of return flights for the stored departure flight with the current
     * sortType and no filter. Page 0 replaces the list and reloads it; later pages append and
     * notify. After each success it picks searchId (currentReturnSearchId for domestic trips, the
     * departure flight's searchId otherwise) and calls loadCurrentFilter. An error shows, for
     * example, "Error:Timeout[500]".
     */
    public void getReturnFlights() {
        showLoading();
        GTFlightAPI.getReturnFlights(pageIndex, FlightTrip.getInstance().departureFlight, sortType
                , new APIListener<List<FlightModel>>() {
                    @Override
                    public void onRequestSuccess(List<FlightModel> result) {
                        hideLoading();
                        resultLocal = result;
                        if (pageIndex == 0) {
                            getItems().clear();
                            getItems().addAll(result);
                            reloadData();
                        } else {
                            getItems().addAll(result);
                            notifyDatasetchange();
                        }

                        log("page:" + pageIndex + ",has " + result.size() + " flights.");

                        // Paging stops when a page is empty or holds fewer than PAGE_SIZE (100)
                        // flights. A page of 40 clears hasLoadMore; a page of exactly 100 does
                        // not.
                        if (result.size() == 0 || result.size() < PAGE_SIZE) {
                            hasLoadMore = false;
                        }


                        if (FlightTrip.getInstance().isDomestic) {
                            searchId = GTFlightAPI.currentReturnSearchId;
                        } else {
                            searchId = FlightTrip.getInstance().departureFlight.searchId;
                        }

                        // On the first load this builds the filter and starts a second load
                        // through loadFilterFirst. When that second load reaches this call,
                        // currentFilter is already set, so the chain stops.
                        loadCurrentFilter();


                    }

                    @Override
                    public void onRequestError(int errorCode, String message) {
                        hideLoading();
                        alert("Error:" + message + "[" + errorCode + "]");
                    }
                });
    }

    /**
     * Uses the same page handling, searchId choice and loadCurrentFilter call as
     * getReturnFlights(), but the request carries the given filter. It runs from the filter screen
     * for international trips and from onReachEndList once a filter exists.
     */
    public void getReturnFlights(FlightFilter flightFilter) {

        showLoading();
        GTFlightAPI.getReturnFlightsFilter(flightFilter, pageIndex, FlightTrip.getInstance().departureFlight, sortType
                , new APIListener<List<FlightModel>>() {
                    @Override
                    public void onRequestSuccess(List<FlightModel> result) {
                        hideLoading();
                        resultLocal = result;
                        if (pageIndex == 0) {
                            getItems().clear();
                            getItems().addAll(result);
                            reloadData();
                        } else {
                            getItems().addAll(result);
                            notifyDatasetchange();
                        }

                        log("page:" + pageIndex + ",has " + result.size() + " flights.");

                        if (result.size() == 0 || result.size() < PAGE_SIZE) {
                            hasLoadMore = false;
                        }

                        if (FlightTrip.getInstance().isDomestic) {
                            searchId = GTFlightAPI.currentReturnSearchId;
                        } else {
                            searchId = FlightTrip.getInstance().departureFlight.searchId;
                        }

                        loadCurrentFilter();


                    }

                    @Override
                    public void onRequestError(int errorCode, String message) {
                        hideLoading();
                        alert("Error:" + message + "[" + errorCode + "]");
                    }
                });

    }

    @Override
    public void onReachEndList() {
        super.onReachEndList();
        // International trips with a filter load later pages through the filtered
        // getReturnFlights(FlightFilter); others use getReturnFlights(). Both use the current
        // sortType and the next pageIndex.
        if (hasLoadMore) {
            // Incremented before the request so that its success handler appends rather than
            // replaces.
            pageIndex = pageIndex + 1;
            if (currentFilter != null && !FlightTrip.getInstance().isDomestic) {
                getReturnFlights(currentFilter);
            } else {
                getReturnFlights();
            }
        }
    }


    /**
     * Gives the header route with the destination first and the departure second, matching the leg
     * flying back, and shows passenger counts from FlightTrip. It also writes a departure-price
     * note into lblNote, which onViewLoaded later replaces.
     */
    public void updateSubTitle() {
        headerView.setFlightLocationTitle(FlightTrip.getInstance().getDestinationString(),
                FlightTrip.getInstance().getArriveAirport().code,
                FlightTrip.getInstance().getDepartureString(),
                FlightTrip.getInstance().getDepartureAirport().code);


        String strOption = getString(R.string.flight_oneway);
        lblNote.setText(R.string.txt_departure_price);

        strOption = getString(R.string.return_fly_meat);
        headerView.setHeaderTitle(strOption);
        headerView.setPaxQty(FlightTrip.getInstance().getAdults(), FlightTrip.getInstance().getChilds(), FlightTrip.getInstance()
                .getInfants());

        headerView.setHeaderTitle(strOption);

    }


    /**
     * Registers on the host activity, so getActivity() must be non-null here; onDestroyView undoes
     * it.
     */
    private void myReceiver() {
        mBroadcast = new BroadcastTohome();

        IntentFilter filter = new IntentFilter();
        filter.addAction(GTSettings.ACTION_BACK_HOME);
        filter.addAction(GTSettings.ACTION_BACK_HOME1);
        this.getActivity().registerReceiver(mBroadcast,
                filter);
    }

    /**
     * Only two actions are registered. ACTION_BACK_HOME is received and ignored; ACTION_BACK_HOME1
     * finishes the host activity, or closes this fragment when no activity is attached.
     */
    public class BroadcastTohome extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GTSettings.ACTION_BACK_HOME)) {

            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    closeFragment();
                }
            }

        }
    }


    /**
     * The rule-row listener is set on every bind because row views are recycled and the lambda
     * captures this row's item. It opens the trip detail for that flight.
     */
    @Override
    public void onBindItemView(GTBaseViewHolder holder, FlightModel item, int index) {
        super.onBindItemView(holder, item, index);
        GTFlightView box = holder.itemView.findViewById(R.id.gtFlightView);

        box.findViewById(R.id.llRule).setOnClickListener(view -> {
            GTActivityFragment.showFragment(getGTActivity(),FgFlightTripDetail.Ins(item));

        });

        box.setValue(item);


    }

    /**
     * Set in onItemViewClick and read by createFlightBooking, so a booking is only created after a
     * row has been clicked.
     */
    private FlightTrip flightTrip;

    @Override
    public void onItemViewClick(int index, FlightModel item) {
        flightTrip = FlightTrip.getInstance();
        if (flightTrip.isDomestic) {
            //render page booking
            pushAddFragment(FgFlightOption.InsReturn(item, currentFilter));

        } else {
            //render view summary
            FlightTrip.getInstance().returnFlight = item;
            // The return leg takes the departure flight's returnSearchId before the summary dialog
            // opens.
            FlightTrip.getInstance().returnFlight.searchId = FlightTrip.getInstance().departureFlight.returnSearchId;
            dialogTotalTemp(item);

        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down and nulls the field, so a repeat call does
        // nothing. This step is skipped when the fragment has no activity.
        if (mBroadcast != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Requests a page of return flights through the filter endpoint with sortType, pageIndex and
     * PAGE_SIZE, and returns at once when there is no filter. Domestic trips attach the departure
     * flight's group, search id, fare source, supplier and airline as the departure itinerary.
     * Otherwise step is set to 2 and only the group and search id are sent.
     */
    private void filterFlight() {

        if (currentFilter == null) {
            return;
        }
        if (FlightTrip.getInstance().isDomestic) {

            FlightFilter.DepartureItinerary itineraryFilter = new FlightFilter.DepartureItinerary();
            itineraryFilter.groupId = FlightTrip.getInstance().departureFlight.groupId;
            itineraryFilter.searchId = FlightTrip.getInstance().departureFlight.searchId;
            itineraryFilter.fareSourceCode = FlightTrip.getInstance().departureFlight.fareSourceCode;
            itineraryFilter.supplierCode = FlightTrip.getInstance().departureFlight.airSupplier;
            itineraryFilter.airlineCode = FlightTrip.getInstance().departureFlight.airlineCode;
            currentFilter.departureItinerary = itineraryFilter;
        } else {
            FlightFilter.step = 2;
            currentFilter.searchId = FlightTrip.getInstance().departureFlight.searchId;

            FlightFilter.DepartureItinerary itineraryFilter = new FlightFilter.DepartureItinerary();
            itineraryFilter.groupId = FlightTrip.getInstance().departureFlight.groupId;
            itineraryFilter.searchId = FlightTrip.getInstance().departureFlight.searchId;

            currentFilter.departureItinerary = itineraryFilter;
        }


        GTFlightAPI.getFlightFilterReturnInter(sortType, pageIndex, PAGE_SIZE, currentFilter,
                new APIListener<List<FlightModel>>() {
                    @Override
                    public void onRequestSuccess(List<FlightModel> result) {
                        hideLoading();
                        resultLocal = result;
                        if (pageIndex == 0) {
                            getItems().clear();
                            getItems().addAll(result);
                            reloadData();
                        } else {
                            getItems().addAll(result);
                            notifyDatasetchange();
                        }

                        log("page:" + pageIndex + ",has " + result.size() + " flights.");

                        if (result.size() == 0 || result.size() < PAGE_SIZE) {
                            hasLoadMore = false;
                        }
                        // Puts the shared static step back to 1 once a page arrives, so the value
                        // 2 set above does not outlast a successful request.
                        FlightFilter.step = 1;
                    }

                    @Override
                    public void onRequestError(int errorCode, String message) {
                        hideLoading();
                        // Errors here are only logged; no alert is shown.
                        log("error :: code:: " + errorCode + " msg:: " + message);
                    }
                }

        );
    }

    /**
     * Runs a new search for the whole trip with new dates; a null date leaves that date unchanged.
     * With isReleadDateOnly, the date picker's own progress and dialog are used instead of the
     * screen's loading indicator. The calendar path passes a null departure and the picked return
     * date.
     */
    public void reSearchFlight(Date departure, Date ret, boolean isReleadDateOnly) {
        if (isReleadDateOnly) {
            fgDatePickerHorizital.startProcess();
        } else {
            showLoading();
        }


        // pageIndex is reset before the request, so the success handler normally replaces the list
        // with the new results.
        pageIndex = 0;
        GTFlightAPI
                .getFlights(pageIndex, FlightTrip.getInstance(), departure, ret,
                        new APIListener<List<FlightModel>>() {
                            @Override
                            public void onRequestSuccess(List<FlightModel> results) {
                                if (isReleadDateOnly) {
                                    fgDatePickerHorizital.stopProcess();
                                    fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                                } else {
                                    hideLoading();
                                }
                                if (departure != null) {
                                    FlightTrip.getInstance().setDateDeparture(departure);
                                    headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
                                }
                                // When both dates are given, the subtitle ends up showing the
                                // return date because it is written second.
                                if (ret != null) {
                                    FlightTrip.getInstance().setDateReturn(ret);
                                    headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
                                }

                                if (pageIndex == 0) {

                                    reloadData(results);

                                } else {

                                    getItems().addAll(results);
                                    reloadData();


                                }
                                // Cleared once the new search has succeeded; update sets it.
                                isSearchNewTrip = false;
                            }

                            @Override
                            public void onRequestError(int errorCode, String message) {
                                // Code -4 ends the handler with no further action.
                                if (errorCode == -4) {
                                    return;
                                }
                                // 417 and 401 mean the auth token is no longer valid
                                if (errorCode == 417 || errorCode == 401) {
                                    // Clears the token both in saved settings and on the Retrofit
                                    // client, so later requests go out without it.
                                    GTAppSettings.saveToken(getContext(), "");
                                    RetrofitClient.setAuthToken("");

                                    if (isReleadDateOnly) {
                                        fgDatePickerHorizital.stopProcess();
                                        fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                                        updateSubTitle();
                                    } else {
                                        hideLoading();
                                    }
                                    alert(errorCode + "," + message);
                                } else {

                                    // Any other error is handled as an empty search through
                                    // showNoResult.
                                    showNoResult();

                                }

                            }
                        }
                );
    }

    /**
     * Set after each list page. loadCurrentFilter uses it to fetch filter options and copies it
     * into the new filter.
     */
    public String searchId;

    /**
     * Fetches filter options only while currentFilter is null; once a filter exists, it just hides
     * the loading indicator.
     */
    public void loadCurrentFilter() {
        if (currentFilter != null) {
            hideLoading();
            return;
        }

        GTFlightAPI.getFilterOption(searchId
                , new APIListener<GTFilterResponse.Content>() {
                    @Override
                    public void onRequestSuccess(GTFilterResponse.Content filterResponse) {
                        log("response ::" + filterResponse);

                        FlightFilter filter = new FlightFilter();
                        if (FlightTrip.getInstance().isDomestic || !FlightTrip.getInstance().isRoundTrip) {
                            // Domestic or one-way trips take cabin classes from the server's
                            // itinerary options. International round trips derive them from
                            // resultLocal, which holds only the last page loaded.
                            filter.cabinClassOption = filter.getAllTCabinClassOption(filterResponse.itineraryFilter.cabinClassOptions);
                        } else {
                            filter.cabinClassOption = filter.getCabinClassOptionInternational(resultLocal);
                        }

                        filter.timeOption = filter.getAllTimeOption(false);
                        filter.setAirLineSource(filterResponse.itineraryFilter.airlineOptions);

                        // Only the first stop option is used, converted by GTNumberUtils.getInt.
                        // An empty list leaves stopPoint at its previous value and setStopPoint is
                        // not called.
                        if (filterResponse.itineraryFilter.stopOptions.size() > 0) {
                            stopPoint = GTNumberUtils.getInt(filterResponse.itineraryFilter.stopOptions.get(0));
                            filter.setStopPoint(stopPoint);
                        }

                        currentFilter = filter;

                        currentFilter.searchId = searchId;

                        // Building the filter then reloads the list, so the rows come from the
                        // same path that later filter changes use.
                        loadFilterFirst();

                    }

                    @Override
                    public void onRequestError(int errorCode, String message) {
                        log("error :: " + errorCode + "::" + message);
                        hideLoading();
                    }
                });
    }

    /**
     * Defaults to 1 until a server stop option replaces it.
     */
    int stopPoint = 1;

    /**
     * International trips reload through the unfiltered getReturnFlights(); domestic ones go
     * through filterFlight with the filter just built.
     */
    private void loadFilterFirst() {

        if (!FlightTrip.getInstance().isDomestic) {
            getReturnFlights();
        } else {
            filterFlight();
        }


    }

    boolean isSearchNewTrip = false;

    /**
     * Called by an Observable. Only the message "research_flight" acts, setting isSearchNewTrip
     * and finishing the host activity.
     */
    @Override
    public void update(Observable observable, Object o) {
        log("receive observer update:" + o);
        if (o.toString().equals("research_flight")) {
            isSearchNewTrip = true;
            if (getActivity() != null) {
                GTLogger.log("CLOSE RESULT");
                getActivity().finish();
            }
        }
    }


    /**
     * Replaced by a fresh instance on every showSort call.
     */
    FgSortFlight fgSortFlight = new FgSortFlight();

    /**
     * Does nothing past page 0, so a failed later page keeps the rows already shown. On page 0,
     * the alert's button hides loading and finishes the host activity.
     */
    public void showNoResult() {
        if (pageIndex > 0) {
            return;
        }
        alert(R.string.search_flight_no_result, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideLoading();
                getActivity().finish();

            }
        });
    }

    public FgDatePickerHorizital fgDatePickerHorizital;

    /**
     * show calendar horizontal calendar
     */
    private void showDateHorizon() {
        // Created once and reused on later taps.
        if (fgDatePickerHorizital == null) {
            fgDatePickerHorizital = new FgDatePickerHorizital();
        }
        // Passes isDepartureResult, which is false on this screen, and re-searches with only the
        // return date changed.
        fgDatePickerHorizital.showAsDialog(getContext(), GTAppSettings.isDepartureResult, (t) -> {
            reSearchFlight(null, t.toDate(), true);
        });
    }

    /**
     * Each call opens a new sort dialog. A choice replaces sortType and reloads from page 0
     * through the unfiltered getReturnFlights().
     */
    private void showSort() {
        fgSortFlight = new FgSortFlight();
        fgSortFlight.showAsDialog(getContext(), (s) -> {
            log("sort type:" + s);
            sortType = s;
            pageIndex = 0;
            getReturnFlights();
        });
    }


    private void showFareRule(FlightModel airRoute) {
        addModalFragment(FgFareRule.Ins(airRoute));
    }

    /**
     * Returns early on an empty list because Collections.min throws on an empty collection. The
     * quoted price is the cheapest loaded return flight plus the departure flight's minPriceShare:
     * 1,200,000 plus 800,000 quotes 2,000,000. International trips compare
     * priceOneGuestAdultReturnInter and format with priceString; domestic ones compare
     * getPriceTaxOnePerson and append "VND". Only pages loaded so far are considered.
     */
    public void shareDefault() {
        if (getItems().size() == 0) {
            return;
        }
        StringBuilder strBuilder = new StringBuilder("Giá vé khứ hồi");
        sendEventFirebase("F_Quote_Price");
        String priceStr = "";
        if (!FlightTrip.getInstance().isDomestic) {
            FlightModel charmin = Collections.min(getItems(), Comparator.comparing(m -> m.priceOneGuestAdultReturnInter));

            priceStr = GTStringUtils.priceString(charmin.priceOneGuestAdultReturnInter + FlightTrip.getInstance().departureFlight.minPriceShare).toString();
        } else {
            FlightModel charmin = Collections.min(getItems(), Comparator.comparing(m -> m.getPriceTaxOnePerson()));
            priceStr = getNumberString(charmin.getPriceTaxOnePerson() + FlightTrip.getInstance().departureFlight.minPriceShare) + "VND";
        }
        // The Vietnamese message adds the route, both dates and the price, then opens in
        // FgShareFlight full screen.
        strBuilder.append(" " + FlightTrip.getInstance().getDepartureLocationName()
                + " - " + FlightTrip.getInstance().getDestinationLocationName() + " ");
        strBuilder.append("ngày đi: " + GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
        strBuilder.append(" ngày về: " + GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
        strBuilder.append(" chỉ từ " + priceStr);
        strBuilder.append(". Mọi người có nhu cầu đi đâu thì liên hệ mình nhé.");

        FgShareFlight fgShareFlight = new FgShareFlight(strBuilder.toString());
        fgShareFlight.showAsDialogFullScreen(getContext());
    }


    /**
     * Holds the most recent price dialog so that its continue button can dismiss it.
     */
    AlertDialog dialog;


    /**
     * Builds the price breakdown dialog for an international return flight. It has one row each
     * for adults, children and infants, plus a service fee, a total and a button that creates the
     * booking.
     */
    private void dialogTotalTemp(FlightModel item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(com.vn.pelrira.core.R.layout.dialog_total_temp_option, null);
        builder.setView(dialogLayout);
        dialog = builder.create();
        // requestFeature must run before the dialog is shown. The transparent background and
        // full-width attributes leave the visible background to the inflated layout.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        LinearLayout llMore = dialogLayout.findViewById(com.vn.pelrira.core.R.id.llMore);
        LinearLayout llAdult = dialogLayout.findViewById(com.vn.pelrira.core.R.id.llAdult);
        LinearLayout llChilds = dialogLayout.findViewById(com.vn.pelrira.core.R.id.llChilds);
        LinearLayout llInfant = dialogLayout.findViewById(com.vn.pelrira.core.R.id.llInfant);
        LinearLayout llFee = dialogLayout.findViewById(com.vn.pelrira.core.R.id.llFee);
        TextView txtTitle = dialogLayout.findViewById(com.vn.pelrira.core.R.id.txtTitle);
        TextView tvNight = dialogLayout.findViewById(com.vn.pelrira.core.R.id.tvNight);
        TextView txtTicketChid = dialogLayout.findViewById(com.vn.pelrira.core.R.id.txtTicketChid); //ve cho tre em
        TextView tvBasePrice = dialogLayout.findViewById(com.vn.pelrira.core.R.id.tvBasePrice); // gia goc cua NL
        TextView tvBasePriceChild = dialogLayout.findViewById(com.vn.pelrira.core.R.id.tvBasePriceChild); //gia goc cua TE
        TextView tvTax = dialogLayout.findViewById(com.vn.pelrira.core.R.id.txtTax);
        TextView tvTaxChild = dialogLayout.findViewById(com.vn.pelrira.core.R.id.txtTaxChild);
        TextView txtTicketInfant = dialogLayout.findViewById(com.vn.pelrira.core.R.id.txtTicketInfant);
        TextView tvBasePriceInfant = dialogLayout.findViewById(com.vn.pelrira.core.R.id.tvBasePriceInfant);
        TextView tvTaxInfant = dialogLayout.findViewById(com.vn.pelrira.core.R.id.txtTaxInfant);
        TextView tvToTalTemp = dialogLayout.findViewById(com.vn.pelrira.core.R.id.txtTotal);
        TextView btContinueBook = dialogLayout.findViewById(com.vn.pelrira.core.R.id.btContinueBook);
        TextView serviceCV = dialogLayout.findViewById(com.vn.pelrira.core.R.id.txtServiceFee);

        // Writes the trip's passenger counts onto the model itself; the price rows below multiply
        // by them.
        item.adults = FlightTrip.getInstance().getAdults();
        item.childs = FlightTrip.getInstance().getChilds();
        item.infant = FlightTrip.getInstance().getInfants();

        txtTitle.setVisibility(View.VISIBLE);

        // A passenger type with a count of 0 has its whole row hidden.
        if (item.adults == 0) {
            llAdult.setVisibility(View.GONE);
        }
        if (item.childs == 0) {
            llChilds.setVisibility(View.GONE);
        }
        if (item.infant == 0) {
            llInfant.setVisibility(View.GONE);
        }

        serviceCV.setText(GTStringUtils.priceString(FlightTrip.getInstance().getServiceFare()) + " VND");
        btContinueBook.setText(R.string.txt_choose_tickets);

        tvNight.setText(getString(R.string.txt_adultx) + " " + item.adults);
        // When the per-guest price is 0, the fare and tax fields are used instead. For example, 2
        // adults with adultFare 1,000,000 and adultTax 300,000 show 2,000,000 base and 600,000
        // tax.
        if (item.priceOneGuestAdultNoTax == 0) {
            tvBasePrice.setText(GTStringUtils.priceString(item.adultFare * item.adults) + " VND");
            tvTax.setText(GTStringUtils.priceString(item.adultTax * item.adults) + " VND");
        } else {
            tvBasePrice.setText(GTStringUtils.priceString(item.priceOneGuestAdultNoTax * item.adults) + " VND");
            tvTax.setText(GTStringUtils.priceString(item.taxAdult * item.adults) + " VND");
        }

        txtTicketChid.setText(getString(R.string.txt_childx) + item.childs);
        // Children and infants follow the same rule as adults.
        if (item.priceOneGuestChildNoTax == 0) {
            tvBasePriceChild.setText(GTStringUtils.priceString(item.childFare * item.childs) + " VND");
            tvTaxChild.setText(GTStringUtils.priceString(item.childTax * item.childs) + " VND");
        } else {
            tvBasePriceChild.setText(GTStringUtils.priceString(item.priceOneGuestChildNoTax * item.childs) + " VND");
            tvTaxChild.setText(GTStringUtils.priceString(item.taxChild * item.childs) + " VND");
        }

        txtTicketInfant.setText(getString(R.string.txt_infantx) + item.infant);
        if (item.priceOneGuestInfantNoTax == 0) {
            tvBasePriceInfant.setText(GTStringUtils.priceString(item.infantFare * item.infant) + " VND");
            tvTaxInfant.setText(GTStringUtils.priceString(item.infantTax * item.infant) + " VND");
        } else {
            tvBasePriceInfant.setText(GTStringUtils.priceString(item.priceOneGuestInfantNoTax * item.infant) + " VND");
            tvTaxInfant.setText(GTStringUtils.priceString(item.taxInfant * item.infant) + " VND");
        }
        // The total is item.totalFare as given, not the sum of the rows shown above.
        tvToTalTemp.setText(GTStringUtils.priceString(item.totalFare) + " VND");

        llMore.setOnClickListener(v -> {
            new FgMoreDetailsProfile().showAsDialogFullScreen(getContext());
        });

        // Clears isDepartureResult, shows loading and starts the draft booking before dismissing
        // the dialog. createFlightBooking hides loading on each of its outcomes.
        btContinueBook.setOnClickListener(v -> {
            FlightTrip.getInstance().returnFlight.fareSourceCode = item.fareSourceCode;
            GTAppSettings.isDepartureResult = false;
            showLoading();
            createFlightBooking();
            dialog.dismiss();
        });
        dialog.show();

    }


    /**
     * Sends flightTrip, captured in onItemViewClick, to create a draft booking. With no network it
     * hides loading and returns silently. A reply missing the result, the booking code or the
     * booking number shows the retry alert. A booking number opens ActivityBooking with it, and a
     * request error shows the server-connection alert.
     */
    private void createFlightBooking() {
        if (!isNetworkAvailable()) {
            hideLoading();
            return;
        }
        GTFlightAPI.createFlightBooking(flightTrip, new APIListener<GTDraffBookingResponse>() {
            @Override
            public void onRequestSuccess(GTDraffBookingResponse result) {
                hideLoading();
                if (result == null) {
                    alert(getString(R.string.error_try_again));
                    return;
                }
                if (result.getBookingCode() != null) {
                    if (result.getBookingCode().getBookingNumber() == null) {
                        alert(getString(R.string.error_try_again));
                    } else {
                        String bookingNumber = result.getBookingCode().getBookingNumber();
                        log("created draff-booking :" + bookingNumber);
                        ActivityBooking.createBookFlight(getGTActivity(), bookingNumber);
                    }
                } else {
                    alert(getString(R.string.error_try_again));
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                showAlertServerConnection();
            }
        });
    }

    GTFilghtLoadingDialog dg;

}
