/*
 * Shows the flight search results for one leg of the trip in FlightTrip's singleton and lets the
 * user sort, filter, page, change the date, share the cheapest fare or pick a flight. On load the
 * fragment runs doSearch, which only checks that the search returned flights and records its
 * searchId. It then calls loadCurrentFilter to build a FlightFilter from the server's filter
 * options, and filterFlight fills the list with pages of 100 using that filter and sortType. The
 * sort dialog, the filter screen and scrolling to the end all go back through filterFlight, and
 * the date picker goes through reSearchFlight. Static flags in GTAppSettings, the FlightTrip
 * singleton and the pageIndex inherited from FgBaseList are shared across these calls. A broadcast
 * receiver and an AppState observer, both removed in onDestroy, let other screens close this one.
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTFilterResponse;
import com.vn.pelrira.lib.ActivityFilterSearch;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTFilghtLoadingDialog;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.ui.GTColors;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.custom.GTFlightView;
import com.vn.pelrira.lib.ui.flights.FgFlightOption;
import com.vn.pelrira.lib.ui.flights.FgFlightTripDetail;
import com.vn.pelrira.lib.ui.flights.FgSortFlight;
import com.vn.pelrira.lib.ui.flights.flightdetails.FgFareRule;
import com.vn.pelrira.lib.ui.hotels.FgDatePickerHorizital;
import com.vn.pelrira.lib.utils.GTNumberUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered as an AppState observer in onViewLoaded so update can close the screen when another
 * screen asks for a new search.
 */
public class FgFlights extends FgBaseList<FlightModel> implements Observer {

    /**
     * Set to true by update on "research_flight" and back to false after reSearchFlight succeeds.
     */
    boolean isSearchNewTrip =false;
    TextView lblNote;


    /**
     * The given flights only seed the list; once the filter path loads page 0, filterFlight clears
     * them and replaces them with the filtered page.
     */
    public static FgFlights Ins(List<FlightModel> list) {
        FgFlights fg = new FgFlights();
        fg.getItems().addAll(list);
        return fg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_result_b2c;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        AdjustTrackerUtils.trackEvent("r8s8yh");
        // Forces departure mode, so updateSubTitle labels the departure date and the check before
        // doSearch passes on this load.
        GTAppSettings.isDepartureResult = true;
        getRootView().setBackgroundColor(GTColors.COLOR_GRAY_BG);
        lblNote = findViewById(R.id.lblNote);
        updateSubTitle();
        setLoadMoreEnable(true);
        setItemViewId(R.layout.v_item_flight_search_b2c);
        ((GTFlightView) fV(R.id.gtFlightBookDeparture)).setVisibility(View.GONE);

        sTap(R.id.lnChangeDate, v -> {

            showDateHorizon();
        });
        sTap(R.id.lnFlightSearch, v -> {
            // The counter is reset to 0 for departure results and counts up on each sort tap
            // otherwise, before the sort dialog opens.
            if (GTAppSettings.isDepartureResult == false) {
                GTAppSettings.firstShowFilterRe++;
            } else {
                GTAppSettings.firstShowFilterRe = 0;
            }
            showSort();
        });
        sTap(R.id.lnFilter, v -> {
            // The callback replaces currentFilter and refetches from the first page with the
            // current sortType.
            ActivityFilterSearch.showFilter(getGTActivity(), GTFlightAPI.currentFlightSearchId,currentFilter, (airline, currentFilter) -> {
                log("filter:" + currentFilter.toString());
                this.currentFilter = currentFilter;
                pageIndex = 0;
                filterFlight();
            });
        });

        sTap(R.id.btShare, v -> {
            shareDefault();
        });

        // The share button is only visible on the B2B channel.
        if (GTAppSettings.isB2BChannel == true) {
            sViewDisplay(R.id.btShare, View.VISIBLE);
        } else {
            sViewDisplay(R.id.btShare, View.GONE);
        }

        // Both registrations are undone in onDestroy. Without that, the activity and AppState
        // would keep calling a destroyed fragment.
        myReceiver();
        AppState.getIns().addObserver(this);

        if (GTAppSettings.isDepartureResult) {
            doSearch();
        }

    }

    public String searchId;

    /**
     * Fills the header with the route and passenger counts. The subtitle shows the departure or
     * return date depending on isDepartureResult. The title is one-way by default and becomes the
     * departure or return label for round trips. International round trips also switch the price
     * note.
     */
    public void updateSubTitle() {
        this.headerView.setFlightLocationTitle(FlightTrip.getInstance().getDepartureString(), FlightTrip.getInstance().getDepartureAirport().code
                , FlightTrip.getInstance().getDestinationString(), FlightTrip.getInstance().getArriveAirport().code
        );

        String title = getString(R.string.flight_oneway);
        lblNote.setText(R.string.txt_departure_price);
        if (GTAppSettings.isDepartureResult) {
            lblNote.setText(R.string.txt_departure_price);
            this.headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
        } else {
            this.headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
            lblNote.setText(R.string.txt_departure_price);
        }

        if (FlightTrip.getInstance().isRoundTrip) {
            if (GTAppSettings.isDepartureResult) {
                title = getString(R.string.departure);

            } else {
                title = getString(R.string.return_fly_meat);
            }
        }

        if(FlightTrip.getInstance().isRoundTrip
                && FlightTrip.getInstance().isDomestic == false){
            if (GTAppSettings.isDepartureResult) {
                title = getString(R.string.departure);
                lblNote.setText(R.string.txt_roundtrip_price);
            } else {
                title = getString(R.string.return_fly_meat);
                lblNote.setText("Giá khứ hồi, mỗi khách1");
            }
        }

        this.headerView.setHeaderTitle(title);

        this.headerView.setPaxQty(FlightTrip.getInstance().getAdults(), FlightTrip.getInstance().getChilds(), FlightTrip.getInstance().getInfants());

        this.headerView.setHeaderTitle(title);
    }

    private BroadcastTohome mBroadcast;

    @Override
    public void onDestroy() {
        AppState.getIns().deleteObserver(this);
        if (mBroadcast != null) {
            // Uses the same receiver instance that myReceiver registered, then nulls it so a
            // second destroy does not unregister it twice.
            requireActivity().unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        super.onDestroy();
    }

    private void myReceiver() {
        // Unregisters any earlier receiver first, so calling this again leaves only one receiver
        // registered for the two actions.
        if (this.mBroadcast != null) {
            requireActivity().unregisterReceiver(mBroadcast);
        }
        this.mBroadcast = new FgFlights.BroadcastTohome();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GTSettings.ACTION_BACK_HOME);
        filter.addAction(GTSettings.ACTION_BACK_HOME1);
        requireActivity().registerReceiver(mBroadcast, filter);
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, FlightModel t, int index) {
        super.onBindItemView(holder, t, index);
        // The rule area of each row opens the trip detail for that row's flight; the rest of the
        // row goes to onItemViewClick.
        GTFlightView gtFlightView = holder.itemView.findViewById(R.id.gtFlightView);
        gtFlightView.findViewById(R.id.llRule).setOnClickListener(view1 -> GTActivityFragment.showFragment(getGTActivity(), FgFlightTripDetail.Ins(t)));
        gtFlightView.setValue(t);

    }

    @Override
    public void onItemViewClick(int positions, FlightModel departureFlight) {
        // Stores the chosen flight in the shared trip and records its per-person tax-inclusive
        // price for sharing. The current filter is then passed on to the option screen.
        FlightTrip.getInstance().departureFlight = departureFlight;
        FlightTrip.getInstance().departureFlight.minPriceShare = departureFlight.getPriceTaxOnePerson();
        //Add fragment search return
        pushAddFragment(FgFlightOption.Ins(departureFlight, currentFilter));
    }

    /**
     * Defaults to 1 and is replaced by the first stop option returned with the filter options.
     */
    int stopPoint = 1;
    FgSortFlight fgSortFlight = new FgSortFlight();

    /**
     * Uses the same per-person tax-inclusive price that shareDefault minimises over.
     */
    private static Double priceOf(FlightModel fl) {
        return fl.getPriceTaxOnePerson();
    }

    /**
     * Null until the sort dialog returns a value; it is passed unchanged to every filtered page
     * request.
     */
    public String sortType;
    static int PAGE_SIZE = 100;
    /**
     * Null until loadCurrentFilter builds it or the filter screen returns one; filterFlight does
     * nothing while it is null.
     */
    private FlightFilter currentFilter = null;

    /**
     * This does nothing until a filter exists, from loadCurrentFilter or the filter screen. Page 0
     * replaces the list and later pages append to it. With PAGE_SIZE 100, any page of fewer than 100
     * flights turns hasLoadMore off, and a full page turns it on.
     */
    private void filterFlight() {
        if (currentFilter == null) {
            return;
        }
        GTFlightAPI.getFlightFilter(this.sortType, pageIndex, PAGE_SIZE, currentFilter, new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> response) {
                // pageIndex is read when the response arrives, so it decides whether this page
                // replaces the list or extends it.
                if (pageIndex == 0) {
                    getItems().clear();
                    getItems().addAll(response);
                    reloadData();
                } else {
                    getItems().addAll(response);
                    notifyDatasetchange();
                }
                log("page:" + pageIndex + ",has " + response.size() + " flights.");
                hasLoadMore = response.size() >= PAGE_SIZE;
                hideLoading();
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                log("error :: code:: " + code + " msg:: " + message);
            }
        });

    }

    @Override
    public void onReachEndList() {
        super.onReachEndList();
        log("end list with size:" + getItems().size());
        if (hasLoadMore) {
            pageIndex++;
            filterFlight();
        }
    }

    /**
     * A null date leaves that leg's date unchanged. With isChangeDate the date picker shows
     * progress and fgDatePickerHorizital must already exist; otherwise the loading dialog is used.
     */
    public void reSearchFlight(Date mCurrentDepartureDate, Date mCurrentReturnDate, boolean isChangeDate) {

        if (isChangeDate) {
            fgDatePickerHorizital.startProcess();
        } else {
            showLoading();
        }
        // Starting from page 0 means a successful response replaces the list through
        // reloadData(response) and not the appending branch.
        pageIndex = 0;
        GTFlightAPI.getFlights(pageIndex, FlightTrip.getInstance(), mCurrentDepartureDate, mCurrentReturnDate, new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> response) {
                if (isChangeDate) {
                    fgDatePickerHorizital.stopProcess();
                    fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                } else {
                    hideLoading();
                }

                if (mCurrentDepartureDate != null) {
                    FlightTrip.getInstance().setDateDeparture(mCurrentDepartureDate);
                    headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
                }
                // If both dates are given, the return date is written last, so it ends up in the
                // subtitle.
                if (mCurrentReturnDate != null) {
                    FlightTrip.getInstance().setDateReturn(mCurrentReturnDate);
                    headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
                }
                // Copies the new searchId into an existing filter, so later sort, filter and
                // paging requests query this new search.
                searchId = GTFlightAPI.currentFlightSearchId;
                if (currentFilter != null) {
                    currentFilter.searchId = searchId;
                }
                if (pageIndex == 0) {
                    reloadData(response);
                } else {
                    getItems().addAll(response);
                    reloadData();
                }

                isSearchNewTrip = false;
            }

            @Override
            public void onRequestError(int code, String message) {
                // request cancelled by the user
                if (code == -4) {
                    return;
                }
                // On 417 or 401 the stored token and the client's auth token are both cleared
                // before the alert shows the code and message. In the date-change case the header
                // is restored from the trip.
                if (code == 417 || code == 401) {
                    GTAppSettings.saveToken(getContext(), "");
                    RetrofitClient.setAuthToken("");
                    if (isChangeDate) {
                        fgDatePickerHorizital.stopProcess();
                        fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                        updateSubTitle();
                    } else {
                        hideLoading();
                    }
                    alert(code + "," + message);
                } else {
                    // Any other error goes to showNoResult, which only alerts while on page 0.
                    showNoResult();
                }
            }
        });
    }

    /**
     * A filter that already exists is reused, so only the loading dialog from doSearch is closed.
     * Otherwise the dialog stays open until filterFlight's callback hides it.
     */
    public void loadCurrentFilter() {
        if (currentFilter != null) {
            hideLoading();
            return;
        }
        GTFlightAPI.getFilterOption(searchId, new APIListener<GTFilterResponse.Content>() {
            @Override
            public void onRequestSuccess(GTFilterResponse.Content content) {
                log("response ::" + content);
                FlightFilter filterModel = new FlightFilter();
                // The cabin classes and airlines come from the server options, while every time
                // option is enabled.
                filterModel.cabinClassOption = filterModel.getAllTCabinClassOption(content.itineraryFilter.cabinClassOptions);
                filterModel.timeOption = filterModel.getAllTimeOption(true);
                filterModel.setAirLineSource(content.itineraryFilter.airlineOptions);
                // Only the first stop option is used, converted with GTNumberUtils.getInt.
                if (content.itineraryFilter.stopOptions.size() > 0) {
                    stopPoint = GTNumberUtils.getInt(content.itineraryFilter.stopOptions.get(0));
                    filterModel.setStopPoint(stopPoint);
                }

                currentFilter = filterModel;
                // The filter carries the current searchId, so filtered pages belong to that
                // search.
                currentFilter.searchId = searchId;
                loadFilterFirst();
            }

            @Override
            public void onRequestError(int code, String message) {
                log("error :: " + code + "::" + message);
                hideLoading();
            }
        });
    }

    /**
     * With a freshly built filter and pageIndex at 0, this loads the first filtered page, which
     * replaces the list.
     */
    private void loadFilterFirst() {
        filterFlight();
    }

    /**
     * ACTION_BACK_HOME1 finishes the whole host activity, or only closes the fragment when it is
     * detached. ACTION_BACK_HOME, the other registered action, only closes this fragment.
     */
    public class BroadcastTohome extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
           if( arg1.getAction().equals(GTSettings.ACTION_BACK_HOME1)){
               if(getActivity() != null){
                   getActivity().finish();
               }else{
                   closeFragment();
               }
           }else{
               closeFragment();
           }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        log("receive observer update:" + arg);
        // Only the "research_flight" message acts; it marks a new trip and finishes the host
        // activity if one is attached.
        if (arg.toString().equals("research_flight")) {
            isSearchNewTrip = true;

            if(getActivity() != null) {
                GTLogger.log("CLOSE RESULT");
                getActivity().finish();
            }
        }
    }


    @Override
    public void showLoading() {
        dg = new GTFilghtLoadingDialog(getContext());
        dg.show();
    }

    GTFilghtLoadingDialog dg;

    @Override
    public void hideLoading() {
        // Any exception thrown while dismissing is caught and ignored.
        try {
            if (dg != null) {
                if (dg.isShowing()) {
                    dg.dismiss();
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Created lazily by showDateHorizon and reused afterwards; reSearchFlight with isChangeDate
     * relies on it.
     */
    public FgDatePickerHorizital fgDatePickerHorizital;


    public void doSearch() {
        showLoading();
        // The flights in this response are not shown; they only prove the search has results. The
        // list is filled later by loadCurrentFilter and filterFlight.
        GTFlightAPI.getFlights(pageIndex, FlightTrip.getInstance(), new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> response) {
                if (response.size() > 0) {
                    log("flights:" + response.size());
                    searchId = GTFlightAPI.currentFlightSearchId;
                    pageIndex = 0;
                    loadCurrentFilter();
                } else {
                    // An empty search hides loading, shows the no-result alert and sends an
                    // empty-result analytics event.
                    hideLoading();
                    showNoResult();
                    FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_SEARCH_RESULT_EMPTY);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                // A cancel is only logged. Every other error shows the no-result alert, and 417 or
                // 401 also clear both tokens first.
                if (code == -4) {
                    log("CANCEL by USER");
                } else {
                    log("error:" + message + "[" + code + "]");
                    if (code == 417 || code == 401) {
                        GTAppSettings.saveToken(getContext(), "");
                        RetrofitClient.setAuthToken("");
                        hideLoading();
                    }
                    // request timed out
                    if (code == -2) {
                        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_SEARCH_RESULT_TIMEOUT);
                    }
                    showNoResult();
                }
            }
        });
    }

    /**
     * After the first page the alert is suppressed, so a later failing page does not close the
     * screen. Confirming the alert hides loading and finishes the activity.
     */
    public void showNoResult() {
        if (pageIndex > 0) {
            return;
        }
        alert(R.string.search_flight_no_result, v -> {
            hideLoading();
            getActivity().finish();
        });
    }

    private void showDateHorizon() {
        if (fgDatePickerHorizital == null) {
            fgDatePickerHorizital = new FgDatePickerHorizital();
        }
        // The picked date replaces the departure date in departure mode and the return date
        // otherwise, always through the date-change path.
        fgDatePickerHorizital.showAsDialog(getContext(), GTAppSettings.isDepartureResult, dateTime -> {
            if (GTAppSettings.isDepartureResult == true) {
                reSearchFlight(dateTime.toDate(), null, true);
            } else {

                reSearchFlight(null, dateTime.toDate(), true);
            }

        });

    }

    private void showSort() {
        fgSortFlight = new FgSortFlight();
        // The new sort type is also saved in GTHomeData.indexString and paging restarts at 0.
        // Before a filter exists, filterFlight sends no request.
        fgSortFlight.showAsDialog(getContext(), sorType -> {
            log("sort type:" + sorType);
            FgFlights.this.sortType = sorType;
            GTHomeData.getInstance().indexString = FgFlights.this.sortType;
            pageIndex = 0;
            filterFlight();
        });
    }

    private void showFareRule(FlightModel flightModel) {
        addModalFragment(FgFareRule.Ins(flightModel));
    }

    /**
     * The share event is sent even when the list is empty. The empty check has to come before
     * Collections.min, which needs at least one item.
     */
    public void shareDefault() {
        sendEventFirebase("F_Quote_Price");
        if (getItems().size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();

        // The round-trip wording is only used for international round trips; domestic trips always
        // get the one-way wording.
        if(FlightTrip.getInstance().isDomestic == false){
            if(FlightTrip.getInstance().isRoundTrip){
                builder.append("Giá vé khứ hồi");
            }else{
                builder.append("Giá vé 1 chiều ");
            }
        }else{
            builder.append("Giá vé 1 chiều ");
        }

        // Takes the lowest per-person price among the loaded items. For items priced 1200000 and
        // 950000, 950000 is formatted and followed by " VND".
        String priceString = getNumberString((
                Collections.min(getItems(), Comparator.comparing(o -> o.getPriceTaxOnePerson()))
        ).getPriceTaxOnePerson()) + " VND";
        builder.append(" " + FlightTrip.getInstance().getDepartureLocationName() + " - " + FlightTrip.getInstance().getDestinationLocationName() + " ");
        builder.append("ngày đi: " + GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
        // The return date is added only for international round trips, matching the wording chosen
        // above.
        if (FlightTrip.getInstance().isDomestic == false && FlightTrip.getInstance().isRoundTrip) {
            builder.append(" ngày về: " + GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
        }
        builder.append(" chỉ từ " + priceString);
        builder.append(". Mọi người có nhu cầu đi đâu thì liên hệ mình nhé.");

        // The finished text goes to a full-screen share dialog.
        new FgShareFlight(builder.toString()).showAsDialogFullScreen(getContext());
    }

    /**
     * The super call is left out, so no fragment state is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //do nothing
    }
}
