/*
 * Shows the flight search results for one leg of the trip held in the FlightTrip singleton.
 * onViewLoaded fills the header and, when listing the return leg, shows the departure flight
 * already chosen, then calls doSearch. doSearch fetches page 0 behind a loading dialog. For the
 * departure leg, a successful fetch continues into loadCurrentFilter, which builds a FlightFilter
 * from the server's filter options; filterFlight then requests the sorted, filtered page that
 * fills the list. searchId, currentFilter, sortType and the inherited pageIndex are shared by
 * these asynchronous callbacks, and dg holds the dialog that showLoading opens and hideLoading
 * closes.
 */
package app.pelrira.gtdflightui;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import app.pelrira.gtdflightui.components.FlightItemView;
import app.pelrira.gtdflightui.components.GTPassengerNumber;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.fragments.FgBaseRecycleView;
import com.vn.pelrira.core.helpers.StringHelper;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.GTNumberUtils;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTFilterResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public class FgFlightsResultNew extends FgBaseRecycleView<FlightModel> implements Observer {

    /**
     * Holds the dialog most recently created by showLoading, and hideLoading dismisses only that
     * one. A second showLoading before hideLoading replaces the reference, so the earlier dialog
     * is no longer reachable from here.
     */
    GTFilghtLoadingDialog dg;
    /**
     * Stays null until the filter-options request in loadCurrentFilter succeeds. While it is null,
     * filterFlight returns without sending a request, and once it is set loadCurrentFilter only
     * hides the dialog.
     */
    private FlightFilter currentFilter = null;
    /**
     * Selects the leg this screen lists. It decides which date the subtitle shows, the direction
     * flag stamped on each item, whether the departure card is visible, and whether filter options
     * are loaded at all.
     */
    boolean isDepartureResult = true;
    boolean isSearchNewTrip = false;
    /**
     * Set from the first stop option in the filter response. It keeps its initial 1 when that list
     * is empty.
     */
    int stopPoint = 1;

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_results_screen;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        updateSubTitle();

        setLoadMoreEnable(true);
        setItemViewId(R.layout.flight_item_searchlist);


        reloadData();

        FlightItemView gtFlightBookDeparture = fV(R.id.gtFlightBookDeparture);

        // On the departure leg nothing has been picked yet, so the card is hidden. On the return
        // leg it shows FlightTrip.departureFlight, with a link to go back and change it.
        if(isDepartureResult) {
            gtFlightBookDeparture.setVisibility(View.GONE);
        }
        else
        {
            gtFlightBookDeparture.setVisibility(View.VISIBLE);
            gtFlightBookDeparture.setValue(FlightTrip.getInstance().departureFlight);
            gtFlightBookDeparture.findViewById(R.id.tcChangeDepa).setOnClickListener((
                    v -> {
                        // The count is read once and one pop is queued per entry, so the whole
                        // back stack is unwound and the user returns to where the search started.
                        int count = getGTActivity().getSupportFragmentManager().getBackStackEntryCount();
                        for (int i = 0; i < count; ++i) {
                            getGTActivity().getSupportFragmentManager().popBackStack();
                        }
                    }

                    )

            );
            gtFlightBookDeparture.findViewById(R.id.GTImageView).setOnClickListener((
                    v -> {
                        FlightModel departureFlight = FlightTrip.getInstance().departureFlight;
                    }
            ));
        }


        sTap(R.id.lnChangeDate, (v) -> showDateHorizon());
        sTap(R.id.lnFlightSearch, (v) -> showSort());
        sTap(R.id.lnFilter, (v) -> {});

        // Seeds searchId from the API's current search id before searching. doSearch overwrites it
        // again when the search returns flights.
        this.searchId = GTFlightAPI.currentFlightSearchId;
        doSearch();

    }

    public FgFlightsResultNew()
    {

    }




    SpannableStringBuilder getLocationString(String name, String  code)
    {
        return StringHelper.makeTextBold(name, code);
    }







    /**
     * The title is the one-way string unless the trip is a round trip, in which case it is the
     * departure or return title for this leg. Each location and passenger view is filled only if
     * the layout contains it.
     */
    public void updateSubTitle()
    {
        String title = getString(R.string.flight_oneway);
        String subTitle = isDepartureResult ?
                stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()) :
                stringOfWeekInDay(FlightTrip.getInstance().getReturnDate());

        if(FlightTrip.getInstance().isRoundTrip)
        {
                title = isDepartureResult ? getString(R.string.departure) : getString(R.string.fly_return_title);
        }

        TextView tvDepatureLocation = findViewById(R.id.tvFlightDepatureLocation);
        if(tvDepatureLocation != null) {
            String code = FlightTrip.getInstance().getDepartureAirport().code;
            String departure = FlightTrip.getInstance().getDepartureString();
            tvDepatureLocation.setText(getLocationString(departure, code));
        }

        TextView tvDestination = findViewById(R.id.tvFlightDestionationLocation);
        if(tvDestination != null) {
            String code = FlightTrip.getInstance().getArriveAirport().code;
            String destination = FlightTrip.getInstance().getDestinationString();
            tvDestination.setText(getLocationString(destination, code));
        }

        getViewBuidler()
                        .sText(R.id.tvHeaderTitle, title)
                        .sText(R.id.tvHeaderSubTitle, subTitle);

        GTPassengerNumber passengerNumber = findViewById(R.id.gtPaxNumber);
        if(passengerNumber != null)
        {
            passengerNumber.viewType = 1;
            passengerNumber.setPaxQty(FlightTrip.getInstance().getAdults(), FlightTrip.getInstance().getChilds(), FlightTrip.getInstance().getInfants());

        }


    }

    /**
     * Returns the full weekday name, a comma and a space, then dd/MM/yyyy, all in the app's
     * current locale. A null date gives an empty string, so a one-way trip with no return date
     * shows no subtitle on that leg.
     */
    String stringOfWeekInDay(Date date)
    {
        if(date == null)
            return  "";
        String formatDefault = "dd/MM/yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(formatDefault, GTSettings.getCurrentLocale());
        String dateOfMonth = formatter.format(date);

        // Reuses the same formatter after the numeric date has already been taken, switching it to
        // the weekday-only pattern.
        formatter.applyPattern("EEEE");
        return formatter.format(date) + ", " + dateOfMonth;
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, FlightModel data, int position) {

        super.onBindItemView(holder, data, position);

        FlightItemView flightItemView = holder.itemView.findViewById(R.id.gtFlightView);
        TextView lblTax = holder.itemView.findViewById(R.id.lblTax);
        lblTax.setVisibility(View.VISIBLE);
        // The leg flag is written into the model before setValue, so the shared item view renders
        // the row for this direction.
        data.isDepartureDirection = this.isDepartureResult;
        flightItemView.setValue(data);

    }

    @Override
    public void onItemViewClick(int position, FlightModel data) {

        // A flight with more than one priced itinerary opens the option screen for that flight and
        // stops here. Otherwise, on the departure leg, the tapped flight is stored as the trip's
        // departure flight.
        if(data.totalPricedItinerary > 1)
        {

            pushAddFragment(FgFlightOption.Ins(data));

            return;
        }

        if(isDepartureResult)
            FlightTrip.getInstance().departureFlight = data;

        boolean roundTrip = FlightTrip.getInstance().isRoundTrip;

    }

    /**
     * Page size sent with every filter request.
     */
    static int PAGE_SIZE = 100;

    private void showSort() {

    }

    private void showDateHorizon() {
    }



    private String sortType;



    /**
     * Requests page pageIndex of PAGE_SIZE flights using sortType and currentFilter. On success it
     * hides the dialog and replaces the list; on failure it hides the dialog and logs the code and
     * message.
     */
    private void filterFlight()
    {
        if(currentFilter == null)
            return;

        GTFlightAPI.getFlightFilter(sortType, pageIndex, PAGE_SIZE, currentFilter, new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> data) {
                hideLoading();
                reloadData(data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                hideLoading();
                log("error :: code:: " + errorCode + " msg:: " + errorMessage);
            }
        });
    }

    @Override
    public void onReachEndList() {
        super.onReachEndList();
        log( "end list with size:" + getItems().size());
    }

    /**
     * Resets pageIndex to 0 before requesting flights for the given dates. On success, if
     * pageIndex is still 0 the list is replaced; otherwise the page is appended to the current
     * items and the list is redrawn. Both cases clear isSearchNewTrip. On error, a cancelled
     * request is ignored, an unauthorized code shows an alert with the code and message, and any
     * other code shows the no-result alert.
     */
    public void reSearchFlight(Date dateDepature, Date dateReturn, boolean isDepatureDate)
    {
            pageIndex = 0;

        GTFlightAPI.getFlights(pageIndex, FlightTrip.getInstance(), dateDepature, dateReturn ,new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> data) {

                        if(pageIndex == 0)
                            reloadData(data);
                        else
                        {
                            getItems().addAll(data);
                            reloadData();
                        }
                        isSearchNewTrip = false;
            }

            @Override
            public void onRequestError(int error, String message) {
                if(error == GTFlightAPI.CANCEL_REQUEST)
                    return;
                hideLoading();
                if(error == RetrofitClient.ERROR_UNAUTHORIZED || error == 401)
                    alert(error + "," + message);
                else
                     showNoResult();
            }
        });
    }




    /**
     * The filter is built only for the departure leg. If it already exists, the pending dialog is
     * just closed; otherwise the options for searchId are fetched, turned into a filter, and then
     * the first filtered page is loaded.
     */
    private void loadCurrentFilter()
    {
        if(isDepartureResult == false){
                return;
        }
        if(currentFilter != null)
        {
            hideLoading();
            return;
        }
        GTFlightAPI.getFilterOption(searchId, new APIListener<GTFilterResponse.Content>() {
            @Override
            public void onRequestSuccess(GTFilterResponse.Content data) {
                log("response ::" + data);
                FlightFilter flightFilter = new FlightFilter();
                // The filter takes the response's cabin classes and airlines, every time option,
                // and, if present, the first stop option parsed as an int.
                flightFilter.cabinClassOption = flightFilter.getAllTCabinClassOption(data.itineraryFilter.cabinClassOptions);
                                            flightFilter.timeOption = flightFilter.getAllTimeOption(true);
                                            flightFilter.setAirLineSource(data.itineraryFilter.airlineOptions);
                                            if(data.itineraryFilter.stopOptions.size() > 0) {
                                                stopPoint = GTNumberUtils.getInt(data.itineraryFilter.stopOptions.get(0));
                                                flightFilter.setStopPoint(stopPoint);
                                            }
                                            currentFilter = flightFilter;
                                            // The filter carries searchId so that the filtered
                                            // page belongs to the same search that produced the
                                            // options.
                                            currentFilter.searchId = searchId;
                                            loadFilterFirst();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                log("error :: " + errorCode + "::" + errorMessage);
                hideLoading();
            }
        });
    }

    private String searchId;

    private void loadFilterFirst()
    {
        // The first filtered load is always sorted by arrival date, ascending.
        this.sortType = "arrivalDate,asc";
        filterFlight();
    }

    /**
     * When the notified object's text is "research_flight", marks that a new search is wanted and
     * finishes the host activity if the fragment is still attached.
     */
    @Override
    public void update(Observable observable, Object o) {

        log("receive observer update:" + o);

        if(o.toString().equals("research_flight"))
        {
            isSearchNewTrip = true;

            if(getActivity() != null)
            {
                log( "CLOSE RESULT");
                getActivity().finish();
            }

        }

    }

    @Override
    public void showLoading() {

        // Objects.requireNonNull throws if the fragment has no context, so this must only run
        // while the fragment is attached.
        dg = new GTFilghtLoadingDialog(Objects.requireNonNull(getContext()));
        dg.show();
    }

    @Override
    public void hideLoading() {
        if(dg !=null) {
            dg.dismiss();
        }
    }

    /**
     * Requests page 0 for the current trip. A non-empty result keeps the search id; a return leg
     * shows that page at once, and a departure leg moves on to the filter options, with the dialog
     * still showing. An empty result shows the no-result alert.
     */
    public void doSearch()
    {
        showLoading();
        GTFlightAPI.getFlights(0, FlightTrip.getInstance(),
                                    new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> data) {
                if(data.size() > 0) {
                    log("flights:" + data.size());
                    searchId = GTFlightAPI.currentFlightSearchId;
                    if(!isDepartureResult) {
                        hideLoading();
                        reloadData(data);
                        return;
                    }
                    loadCurrentFilter();
                    return;
                }
                hideLoading();
                showNoResult();
            }

            @Override
            public void onRequestError(int error, String message) {
                // A cancelled request returns without touching the dialog. An unauthorized code
                // resets the auth token to an empty string and hides the dialog. Every error other
                // than a cancel ends in the no-result alert.
                if(error == GTFlightAPI.CANCEL_REQUEST)
                    return;
                if(error == RetrofitClient.ERROR_UNAUTHORIZED || error == 401)
                {
                    RetrofitClient.setAuthToken("");
                    hideLoading();
                }
                showNoResult();
            }
        });
    }

    private void showNoResult()
    {

        // Confirming the alert hides the dialog and finishes the host activity, so an empty or
        // failed search leaves the results screen entirely.
        alert(R.string.search_flight_no_result, (v) -> {
                            hideLoading();
                            getActivity().finish();
        });

    }



}
