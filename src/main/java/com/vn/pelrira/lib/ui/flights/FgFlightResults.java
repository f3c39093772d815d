/*
 * Shows a scrolling list of flight results for one leg of the shared FlightTrip: the outbound leg
 * when isDepartureResult is true, otherwise the return leg, with the chosen outbound flight
 * summarised on top. When the outbound view loads, it fetches filter options for the current
 * search id and builds a default FlightFilter. It then asks GTFlightAPI for results sorted by
 * price ascending and replaces the list with them. Later sort, filter and date changes send new
 * requests and also replace the list. The fragment listens to AppState between onViewLoaded and
 * onDestroyView, and closes the hosting activity when a "research_flight" notice arrives.
 */
package com.vn.pelrira.lib.ui.flights;

import android.view.View;

import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.model.GTFlightSortModel;
import com.vn.pelrira.gtdflight.response.GTFilterResponse;
import com.vn.pelrira.lib.ActivityFilterSearch;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.dialog.GTFilghtLoadingDialog;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.ui.GTColors;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.custom.GTFlightView;
import com.vn.pelrira.lib.ui.flights.search.FgFlightResultReturn;
import com.vn.pelrira.lib.ui.hotels.FgDatePickerHorizital;
import com.vn.pelrira.lib.utils.GTNumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Items are FlightModel rows; FgBaseList supplies the adapter, loader and pageIndex that the
 * requests below use.
 */
public class FgFlightResults extends FgBaseList<FlightModel> implements Observer {
    private String sortType;
    /**
     * Stays null until loadCurrentFilter succeeds, and filterFlight does nothing while it is null,
     * so sort choices made before then send no request.
     */
    private FlightFilter currentFilter = null;
    private GTFlightView gtFlightView;
    public FgDatePickerHorizital fgDatePickerHorizital;
    private GTFlightSortModel gtFlightSortModel;
    private List<GTFlightSortModel> sortModelList;
    /**
     * True lists outbound flights, fetches filter options and hides the outbound summary; false
     * lists return flights and shows the chosen outbound flight.
     */
    boolean isDepartureResult = true;
    /**
     * Keeps 1 unless the filter options list at least one stop option, in which case it takes the
     * first one.
     */
    int stopPoint = 1;
    private String searchId;
    GTFilghtLoadingDialog dg;
    /**
     * While true, showLoading and hideLoading use a separate flight loading dialog instead of the
     * base loader; update sets it and a successful reSearchFlight clears it.
     */
    boolean isSearchNewTrip = false;


    public FgFlightResults() {
    }

    /**
     * Fills the list before the view exists, so onViewLoaded's reloadData can show these rows at
     * once, until the first filter response replaces them.
     */
    public static FgFlightResults Ins(List<FlightModel> prefetchData) {
        FgFlightResults fg = new FgFlightResults();
        fg.getItems().addAll(prefetchData);
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_result_b2c;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getRootView().setBackgroundColor(GTColors.COLOR_GRAY_BG);
        updateSubTitle();
        sortModelList = new ArrayList<>();
        setItemViewId(R.layout.v_item_flight_search_b2c);
        // Draws any rows passed to Ins right away, before any request has returned.
        reloadData();
        gtFlightView = fV(R.id.gtFlightBookDeparture);
        if (isDepartureResult) {
            gtFlightView.setVisibility(View.GONE);
        } else {
            gtFlightView.setVisibility(View.VISIBLE);
            gtFlightView.setValue(FlightTrip.getInstance().departureFlight);
            gtFlightView.findViewById(R.id.tcChangeDepa).setOnClickListener(v -> {
                // The count is read once at tap time, and one pop runs per entry, which unwinds
                // the whole back stack of the activity so another outbound flight can be chosen.
                int count = getGTActivity().getSupportFragmentManager().getBackStackEntryCount();
                for (int i = 0; i < count; i++) {
                    getGTActivity().getSupportFragmentManager()
                            .popBackStack();
                }
            });

            gtFlightView.findViewById(R.id.GTImageView).setOnClickListener(v -> {
                if (FlightTrip.getInstance().departureFlight != null) {
                    GTActivityFragment.showFragment(getGTActivity(), FgFlightTripDetail.Ins(FlightTrip.getInstance().departureFlight));
                }
            });
        }


        fgDatePickerHorizital = new FgDatePickerHorizital();
        FgSortFlight fgSortFlight = new FgSortFlight();
        gtFlightSortModel = new GTFlightSortModel();
        // A picked date re-searches only the leg shown here and passes null for the other date;
        // isChangeDate true makes the picker show progress instead of the page loader.
        sTap(R.id.lnChangeDate, v -> {
            fgDatePickerHorizital.showAsDialog(getContext(), isDepartureResult, dateTime -> {
                if (isDepartureResult) {
                    reSearchFlight(dateTime.toDate(), null, true);
                } else {
                    reSearchFlight(null, dateTime.toDate(), true);
                }
            });
        });
        sTap(R.id.lnFlightSearch, view -> {
            // The chosen sort key is stored and sent with the next filter request.
            fgSortFlight.showAsDialog(getContext(), type -> {
                log("sort type:" + type);
                sortType = type;
                filterFlight();
            });
        });
        // The filter screen gets the global search id and the current filter; its callback
        // replaces currentFilter and queries again with the stored sort key.
        sTap(R.id.lnFilter, view -> {
            if (currentFilter != null) {
                ActivityFilterSearch.showFilter(getGTActivity(), GTFlightAPI.currentFlightSearchId, currentFilter, (searchid, filter) -> {
                    log("filter:" + filter.toString());
                    currentFilter = filter;
                    filterFlight();
                });
            } else {
                ActivityFilterSearch.showFilter(getGTActivity(), GTFlightAPI.currentFlightSearchId, currentFilter, (searchId, filter) -> {
                    log("filter:" + filter.toString());
                    currentFilter = filter;
                    filterFlight();
                });
            }
        });
        // Captured at view load and used by loadCurrentFilter, so later changes to the global id
        // do not affect this screen's filter request.
        searchId = GTFlightAPI.currentFlightSearchId;
        loadCurrentFilter();
        // Removed again in onDestroyView, so update never runs for a view that is gone.
        AppState.getIns().addObserver(this);

    }

    @Override
    public void onDestroyView() {
        AppState.getIns().deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * Fills the header with the route, airport codes and passenger counts. The title says one-way,
     * or departure or return for a round trip depending on the leg, and the subtitle shows the
     * weekday of that leg's date.
     */
    public void updateSubTitle() {
        this.headerView.setFlightLocationTitle(FlightTrip.getInstance().getDepartureString(), FlightTrip.getInstance().getDepartureAirport().code, FlightTrip.getInstance().getDestinationString(),
                FlightTrip.getInstance().getArriveAirport().code);
        String headerTitle = getString(R.string.flight_oneway);
        if (FlightTrip.getInstance().isRoundTrip) {
            if (isDepartureResult) {
                headerTitle = getString(R.string.departure);
            } else headerTitle = getString(R.string.fly_return_title);
        }
        this.headerView.setHeaderTitle(headerTitle);
        this.headerView.setPaxQty(FlightTrip.getInstance().getAdults(), FlightTrip.getInstance().getChilds(), FlightTrip.getInstance().getInfants());
        this.headerView.setHeaderTitle(headerTitle);
        if (isDepartureResult)
            headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
        else
            headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, FlightModel data, int position) {
        super.onBindItemView(holder, data, position);
        GTFlightView flightView = holder.itemView.findViewById(R.id.gtFlightView);
        flightView.setValue(data);
    }

    /**
     * A row that bundles several priced itineraries opens an option sheet. For example,
     * totalPricedItinerary 3 opens FgFlightOption, while 1 or 0 stores the row as departureFlight
     * and moves on.
     */
    @Override
    public void onItemViewClick(int position, FlightModel data) {
        if (data.totalPricedItinerary > 1) {
            addModalFragment(FgFlightOption.Ins(data, currentFilter));
        } else {
            FlightTrip.getInstance().departureFlight = data;
            if (!FlightTrip.getInstance().isRoundTrip) {
                // A one-way trip goes straight to the trip summary, while a round trip moves on to
                // pick a return flight.
                pushAddFragment(new FgFlightTrip());
            } else {
                pushAddFragment(
                        new FgFlightResultReturn()
                );
            }
        }
    }

    /**
     * Requests page pageIndex with 50 rows using sortType and currentFilter. On success the
     * response replaces the whole list. On error the loader is hidden and the old rows stay.
     */
    private void filterFlight() {
        if(currentFilter==null){
            return;
        }
        showLoading();
        GTFlightAPI.getFlightFilter(sortType, pageIndex, 50, currentFilter, new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> response) {
                log("response" + response);
                hideLoading();
                reloadData(response);
            }

            @Override
            public void onRequestError(int code, String msg) {
                hideLoading();
                log("error :: code:: " + code + " msg:: " + msg);
            }
        });
    }

    @Override
    public void onReachEndList() {
        super.onReachEndList();
        log("end list with size:" + getItems().size());
    }

    /**
     * Runs a fresh search from page 0, with changed dates for depart or ret, or null to keep a
     * leg's date as it is. The new date is written into FlightTrip only after a successful
     * response, so a failed search leaves the trip dates as they were.
     */
    public void reSearchFlight(Date depart, Date ret, boolean isChangeDate) {
        if (isChangeDate) {
            fgDatePickerHorizital.startProcess();
        } else {
            showLoading();
        }

        pageIndex = 0;
        GTFlightAPI.getFlights(pageIndex, FlightTrip.getInstance(), depart, ret, new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> response) {
                if (isChangeDate) {
                    fgDatePickerHorizital.stopProcess();
                    fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                } else {
                    hideLoading();
                }
                // If both dates were given, the return date would be the one left in the subtitle;
                // the date picker here only ever passes one of them.
                if (depart != null) {
                    FlightTrip.getInstance().setDateDeparture(depart);
                    headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
                }
                if (ret != null) {
                    FlightTrip.getInstance().setDateReturn(ret);
                    headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
                }
                // pageIndex was set to 0 just before the call, so the response normally replaces
                // the list; the append branch runs only if pageIndex changed before the response
                // came back.
                if (pageIndex == 0) {
                    reloadData(response);
                } else {
                    getItems().addAll(response);
                    reloadData();
                }
                isSearchNewTrip = false;
            }

            @Override
            public void onRequestError(int code, String msg) {
                // Code -4 returns at once, with no loader change and no message.
                if (code == -4) return;
                // For 417 or 401, the saved token and the Retrofit auth token are both cleared
                // before the code and message are shown.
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
                    alert(code + "," + msg);

                } else {
                    // For other errors with isChangeDate false, the page loader stays up here; the
                    // no-result dialog's button hides it.
                    if (isChangeDate) {
                        fgDatePickerHorizital.stopProcess();
                        fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                    }
                    showNoResult();
                }

            }
        });
    }

    /**
     * A one-button warning dialog whose button dismisses it and hides the loader, including a
     * loader left up by a failed search.
     */
    protected void showNoResult() {
        FgDialogOneButton dg = FgDialogOneButton.ins(getActivity(), getString(R.string.search_flight_no_result), getString(R.string.title_sorry), getString(R.string.btn_agree), R.drawable.background_dialog_warning, 1,
                R.color.colorDialog,
                R.color.black, R.color.black);
        dg.setDialogAction(i -> {
            dg.dismissAllowingStateLoss();
            hideLoading();
        });
        dg.showDefault(getActivity());
    }


    /**
     * Runs only for the outbound list and only while no filter exists, so the filter options are
     * fetched at most once per fragment. It builds a filter from the server's options with all
     * cabin classes and all time options, then triggers the first sorted query.
     */
    private void loadCurrentFilter() {
        if (!isDepartureResult) return;
        if(currentFilter!=null)return;
        showLoading();
        GTFlightAPI.getFilterOption(searchId, new APIListener<GTFilterResponse.Content>() {
            @Override
            public void onRequestSuccess(GTFilterResponse.Content response) {
                log("response ::" + response);
                hideLoading();
                FlightFilter filter = new FlightFilter();
                filter.cabinClassOption = filter.getAllTCabinClassOption(response.itineraryFilter.cabinClassOptions);
                filter.timeOption = filter.getAllTimeOption(true);
                filter.setAirLineSource(response.itineraryFilter.airlineOptions);
                if (response.itineraryFilter.stopOptions.size() > 0) {
                    // The first stop option is turned into an int and becomes both the default
                    // stop point and this.stopPoint; an empty list leaves the filter's stop point
                    // unset.
                    stopPoint = GTNumberUtils.getInt(response.itineraryFilter.stopOptions.get(0));
                    filter.setStopPoint(stopPoint);
                }
                currentFilter = filter;
                // The filter carries the search id that the options were fetched for.
                currentFilter.searchId = searchId;
                loadFilterFirst();
            }

            @Override
            public void onRequestError(int code, String msg) {
                log("error :: " + code + "::" + msg);
                hideLoading();
            }
        });
    }

    /**
     * The first query always sorts by price ascending and replaces any value held in sortType.
     */
    private void loadFilterFirst() {
        sortType = "price,asc";
        filterFlight();
    }

    @Override
    public void showLoading() {
        // Each call in this mode creates a new dialog and keeps it in dg, and hideLoading
        // dismisses only the most recent one.
        if (isSearchNewTrip) {
            dg = new GTFilghtLoadingDialog(getContext());
            dg.show();
        } else
            super.showLoading();
    }

    @Override
    public void hideLoading() {
        if (isSearchNewTrip) {
            if (dg != null) dg.dismiss();
        } else
            super.hideLoading();
    }

    /**
     * When arg's text is "research_flight", this marks the new-search mode and finishes the host
     * activity if the fragment is still attached; other notices are only logged.
     */
    @Override
    public void update(Observable o, Object arg) {
        log("receive observer update:" + arg);
        if (arg.toString().equals("research_flight")) {
            isSearchNewTrip = true;
            if (getActivity() != null) {
                GTLogger.log("CLOSE RESULT");
                getActivity().finish();
            }
        }
    }
}
