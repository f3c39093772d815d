/*
 * Shows flight search results for one leg of the trip held in the shared FlightTrip singleton, and
 * lets the user re-search by date, sort and filter. On view load it runs a page-0 search and keeps
 * the search id the API reports. For the departure leg it then fetches filter options, builds a
 * FlightFilter and issues a filtered, sorted query whose result fills the list. Later sort and
 * filter changes reuse currentFilter and sortType through filterFlight. Picking a flight writes it
 * to FlightTrip and pushes the next screen, and an AppState observer finishes the activity when a
 * new search is announced.
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.view.View;

import app.pelrira.gtdflightui.components.FlightItemView;

import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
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
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.ui.GTColors;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.custom.GTFlightView;
import com.vn.pelrira.lib.ui.flights.FgFlightOption;
import com.vn.pelrira.lib.ui.flights.FgFlightTrip;
import com.vn.pelrira.lib.ui.flights.FgFlightTripDetail;
import com.vn.pelrira.lib.ui.flights.FgSortFlight;
import com.vn.pelrira.lib.ui.hotels.FgDatePickerHorizital;
import com.vn.pelrira.lib.utils.GTNumberUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public class FgFlightsNew extends FgBaseList<FlightModel> implements Observer {

    /**
     * Stays null until loadCurrentFilter builds it from the server's filter options; filterFlight
     * returns early while it is null, so a sort chosen before then does not change the list.
     */
    private FlightFilter currentFilter = null;
    /**
     * Which leg this list shows: true for departure, false for return. It decides the subtitle
     * date, whether the chosen-departure card is visible, which date the date picker changes, and
     * whether filter options are loaded.
     */
    boolean isDepartureResult = true;
    /**
     * Id of the current server-side search, copied from GTFlightAPI.currentFlightSearchId after
     * each search and sent with the filter-options request.
     */
    private String searchId;
    /**
     * Sort key sent with every filtered query; loadFilterFirst sets it to "arrivalDate,asc" and
     * the sort dialog replaces it with the user's choice.
     */
    private String sortType;
    GTFilghtLoadingDialog dg;
    static int PAGE_SIZE = 100;
    public FgDatePickerHorizital fgDatePickerHorizital;
    boolean isSearchNewTrip = false;
    int stopPoint = 1;
    FgSortFlight fgSortFlight = new FgSortFlight();

    /**
     * Pre-fills the list with datas; onViewLoaded still starts a fresh search.
     */
    public static FgFlightsNew Ins(List<FlightModel> datas) {
        FgFlightsNew fgFlightsNew = new FgFlightsNew();
        fgFlightsNew.getItems().addAll(datas);
        return fgFlightsNew;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_results_screen;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getRootView().setBackgroundColor(GTColors.COLOR_GRAY_BG);
        updateSubTitle();
        setLoadMoreEnable(true);

        setItemViewId(R.layout.flight_item_searchlist);
        reloadData();
        // On the return leg this card shows the departure flight already picked; on the departure
        // leg it is hidden.
        final GTFlightView flightView = fV(R.id.gtFlightBookDeparture);
        if (isDepartureResult) {
            flightView.setVisibility(View.GONE);
        } else {
            flightView.setVisibility(View.VISIBLE);
            flightView.setValue(FlightTrip.getInstance().departureFlight);
            // Reads the back-stack count once, then calls popBackStack that many times, emptying
            // the fragment back stack.
            flightView.findViewById(R.id.tcChangeDepa).setOnClickListener(view -> {
                int count = getGTActivity().getSupportFragmentManager().getBackStackEntryCount();
                for (int i = 0; i < count; i++) {
                    getGTActivity().getSupportFragmentManager().popBackStack();
                }
            });
            flightView.findViewById(R.id.GTImageView).setOnClickListener(view -> {
                if (FlightTrip.getInstance().departureFlight != null) {
                    GTActivityFragment.showFragment(getGTActivity(), FgFlightTripDetail.Ins(FlightTrip.getInstance().departureFlight));
                }
            });

        }
        sTap(R.id.lnChangeDate, view -> {
            showDateHorizon();
        });
        sTap(R.id.lnFlightSearch, view -> {
            showSort();
        });
        sTap(R.id.lnFilter, view -> {
            if (currentFilter != null) {
                ActivityFilterSearch.showFilter(getGTActivity(), GTFlightAPI.currentFlightSearchId, currentFilter, (gtCallBacks, filter) -> {
                    log("filter:" + filter.toString());
                    currentFilter = filter;
                    filterFlight();
                });
            } else {
                ActivityFilterSearch.showFilter(getGTActivity(), GTFlightAPI.currentFlightSearchId, currentFilter, (gtCallBacks, filter) -> {
                    log("filter:" + filter.toString());
                    currentFilter = filter;
                    filterFlight();
                });
            }

        });
        // The id is captured before doSearch, whose response overwrites it. AppState registration
        // comes last, so update calls only arrive after setup.
        searchId = GTFlightAPI.currentFlightSearchId;
        doSearch();
        AppState.getIns().addObserver(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops AppState from calling update on a fragment whose view is gone.
        AppState.getIns().deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * Sets route, passenger counts and a title that depends on trip type and leg: the one-way
     * title for single trips, otherwise the departure or return title. The subtitle is the weekday
     * string of the shown leg's date.
     */
    public void updateSubTitle() {
        headerView.setFlightLocationTitle(FlightTrip.getInstance().getDepartureString(),
                FlightTrip.getInstance().getDepartureAirport().code,
                FlightTrip.getInstance().getDestinationString(),
                FlightTrip.getInstance().getArriveAirport().code
        );
        String title = getString(R.string.flight_oneway);
        if (FlightTrip.getInstance().isRoundTrip) {
            if (isDepartureResult) title = getString(R.string.departure);
            else title = getString(R.string.fly_return_title);
        }
        headerView.setHeaderTitle(title);
        headerView.setPaxQty(
                FlightTrip.getInstance().getAdults(),
                FlightTrip.getInstance().getChilds(),
                FlightTrip.getInstance().getInfants());
        headerView.setHeaderTitle(title);
        if (isDepartureResult) {
            headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
        } else {
            headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
        }

    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, FlightModel itemData, int postion) {
        super.onBindItemView(holder, itemData, postion);
        FlightItemView flightItemView = holder.itemView.findViewById(R.id.gtFlightView);
        // The shown leg is stamped onto each model before binding, so the row view renders the
        // matching direction.
        itemData.isDepartureDirection = isDepartureResult;
        flightItemView.setValue(itemData);
    }

    @Override
    public void onItemViewClick(int postion, FlightModel itemData) {
        // Items grouping more than one priced itinerary open the option list first, carrying the
        // current filter. Any other item becomes FlightTrip's departure flight, then one-way trips
        // go to the trip screen and round trips to the return results.
        if (itemData.totalPricedItinerary > 1) {
            pushAddFragment(FgFlightOption.Ins(itemData, this.currentFilter));
        } else {
            FlightTrip.getInstance().departureFlight = itemData;
            if (!FlightTrip.getInstance().isRoundTrip) {
                pushAddFragment(new FgFlightTrip());
            } else {
                pushAddFragment(new FgFlightResultReturn());
            }
        }
    }

    private void filterFlight() {
        if (this.currentFilter == null) return;
        // Requests the page at pageIndex with the current sort and filter. On success the list is
        // replaced; on failure the error is only logged. Both paths dismiss the loading dialog,
        // which ends the spinner started by doSearch.
        GTFlightAPI.getFlightFilter(sortType, pageIndex, PAGE_SIZE, currentFilter, new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> data) {
                hideLoading();
                reloadData(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                log("error :: code:: " + errorCode + " msg:: " + message);
            }
        });
    }

    @Override
    public void onReachEndList() {
        super.onReachEndList();
        log("end list with size:" + getItems().size());

    }

    /**
     * Runs a new search with changed dates. When called from the date picker, the picker's own
     * progress indicator replaces the loading dialog, and on success the picker dialog is
     * dismissed. Only a non-null date is written into FlightTrip and shown in the subtitle: a new
     * departure date is passed as (date, null) and updates only the departure.
     */
    public void reSearchFlight(Date dateDeparture, Date dateReturn, boolean isChangeDate) {
        if (isChangeDate) {
            fgDatePickerHorizital.startProcess();
        } else {
            showLoading();
        }
        // Paging restarts at zero, so the success handler replaces the list instead of appending.
        pageIndex = 0;
        GTFlightAPI.getFlights(pageIndex, FlightTrip.getInstance(), dateDeparture, dateReturn, new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> data) {
                if (isChangeDate) {
                    fgDatePickerHorizital.stopProcess();
                    fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                } else {
                    hideLoading();
                }

                if (dateDeparture != null) {
                    FlightTrip.getInstance().setDateDeparture(dateDeparture);
                    headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
                }
                if (dateReturn != null) {
                    FlightTrip.getInstance().setDateReturn(dateReturn);
                    headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
                }
                // A new search gets a new id. Copying it into the existing filter keeps later sort
                // and filter queries pointed at this search.
                searchId = GTFlightAPI.currentFlightSearchId;
                if (currentFilter != null) currentFilter.searchId = searchId;
                if (pageIndex == 0) {
                    reloadData(data);
                } else {
                    getItems().addAll(data);
                    reloadData();
                }
                isSearchNewTrip = false;
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                // Error code -4 returns at once, with no alert and no change to any dialog.
                if (errorCode == -4) return;

                // For 417 and 401, the stored token and the client's auth token are cleared and
                // progress is stopped. The header is redrawn through updateSubTitle in the
                // date-picker case, then the code and message are alerted. Any other error shows
                // the no-result alert, which finishes the activity when dismissed.
                if (errorCode == 417 || errorCode == 401) {
                    // Phien lam viec het han, xoa token da luu
                    GTAppSettings.saveToken(getContext(), "");
                    RetrofitClient.setAuthToken("");
                    if (isChangeDate) {
                        fgDatePickerHorizital.stopProcess();
                        fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                        updateSubTitle();
                    } else {
                        hideLoading();
                    }
                    alert(errorCode + "," + message);
                } else {
                    showNoResult();
                }
            }
        });
    }

    /**
     * Builds the filter once, and only for the departure leg; if one exists, the pending loading
     * dialog is just dismissed. Otherwise the server's cabin classes, airlines and stop options
     * seed a new FlightFilter, with the first stop option becoming stopPoint (stopPoint stays 1
     * when the list is empty).
     */
    private void loadCurrentFilter() {
        if (!isDepartureResult) return;
        if (currentFilter != null) {
            hideLoading();
            return;
        }
        GTFlightAPI.getFilterOption(searchId, new APIListener<GTFilterResponse.Content>() {
            @Override
            public void onRequestSuccess(GTFilterResponse.Content data) {
                log("response ::" + data);
                FlightFilter flightFilter = new FlightFilter();
                flightFilter.cabinClassOption = flightFilter.getAllTCabinClassOption(data.itineraryFilter.cabinClassOptions);
                flightFilter.timeOption = flightFilter.getAllTimeOption(true);
                flightFilter.setAirLineSource(data.itineraryFilter.airlineOptions);
                if (data.itineraryFilter.stopOptions.size() > 0) {
                    stopPoint = GTNumberUtils.getInt(data.itineraryFilter.stopOptions.get(0));
                    flightFilter.setStopPoint(stopPoint);
                }
                currentFilter = flightFilter;
                currentFilter.searchId = searchId;
                // Chained so the first list shown is the filtered, sorted one rather than the raw
                // search result.
                loadFilterFirst();
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                log("error :: " + errorCode + "::" + message);
                hideLoading();
            }
        });
    }


    private void loadFilterFirst() {
        sortType = "arrivalDate,asc";
        filterFlight();
    }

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


    @Override
    public void showLoading() {
        // Kept in dg so hideLoading can dismiss it; requireNonNull throws if the fragment has no
        // context.
        dg = new GTFilghtLoadingDialog(Objects.requireNonNull(getContext()));
        dg.show();
    }

    @Override
    public void hideLoading() {
        if (dg != null) dg.dismiss();
    }

    /**
     * Starts the page-0 search for the trip in FlightTrip. After a non-empty result the loading
     * dialog stays up through the filter-options and filtered requests that follow. An empty
     * result shows the no-result alert instead.
     */
    public void doSearch() {
        showLoading();
        GTFlightAPI.getFlights(0, FlightTrip.getInstance(), new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> data) {
                if (data.size() > 0) {
                    log("flights:" + data.size());
                    FgFlightsNew.this.searchId = GTFlightAPI.currentFlightSearchId;
                    loadCurrentFilter();
                } else {
                    hideLoading();
                    showNoResult();
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                if (errorCode == -4) return;
                if (errorCode == 417 || errorCode == 401) {
                    // Phien lam viec het han, xoa token da luu
                    GTAppSettings.saveToken(getContext(), "");
                    RetrofitClient.setAuthToken("");
                    hideLoading();
                    showNoResult();
                } else {
                    showNoResult();
                }
            }
        });
    }

    private void showNoResult() {
        // Dismissing the alert also closes the loading dialog and finishes the activity.
        alert(R.string.search_flight_no_result, view -> {
            hideLoading();
            getActivity().finish();
        });

    }

    private void showDateHorizon() {
        // The picker is created once and reused. Its chosen date goes into the departure or return
        // argument of reSearchFlight, depending on the leg shown.
        if (fgDatePickerHorizital == null) fgDatePickerHorizital = new FgDatePickerHorizital();
        fgDatePickerHorizital.showAsDialog(getContext(), isDepartureResult, entity -> {
            if (isDepartureResult) {
                reSearchFlight(entity.toDate(), null, true);
            } else {
                reSearchFlight(null, entity.toDate(), true);
            }

        });
    }

    private void showSort() {
        // A new sort dialog opens each time. The picked key is stored and applied through
        // filterFlight, which needs currentFilter to be set.
        fgSortFlight = new FgSortFlight();
        fgSortFlight.showAsDialog(getContext(), sortType -> {
            log("sort type:" + sortType);
            this.sortType = sortType;
            filterFlight();
        });
    }
}
