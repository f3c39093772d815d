/*
 * Lists the fare options for one chosen flight, each with a cabin class and a price, and lets the
 * user pick one or open its fare rules. onViewLoaded shows the flight summary, then
 * loadFlightOption either reuses options cached on the flight model or requests them and caches
 * the result. Choosing an option copies its fare fields into the shared FlightModel. That model is
 * then stored on the FlightTrip singleton as the departure or return flight, depending on which
 * factory built the fragment. The trip summary is pushed after the last needed leg: at once for a
 * one-way trip, and only after the return leg for a round trip.
 */
package app.pelrira.gtdflightui;

import android.view.View;

import app.pelrira.gtdflightui.components.FlightItemView;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.GTFlightStringUtils;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightOption;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.payload.GTFlightOptionPayload;

import java.util.List;

public class FgFlightOption extends FlightBaseListFragment<FlightOption> {

    private FlightModel _selectFlight;
    private FlightItemView gtFlightView;
    /**
     * Defaults to true, so a fragment built without a factory treats its selection as the
     * departure leg.
     */
    private boolean isDeapartureFlight = true;

    public static FgFlightOption Ins(FlightModel selectFlight) {
        FgFlightOption fg = new FgFlightOption();
        fg._selectFlight = selectFlight;
        fg.isDeapartureFlight = true;
        return fg;
    }

    public static FgFlightOption InsReturn(FlightModel selectFlight) {
        FgFlightOption fg = new FgFlightOption();
        fg._selectFlight = selectFlight;
        fg.isDeapartureFlight = false;
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_options;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        updateHeader();

        gtFlightView = findViewById(R.id.gtFlightOptionView);

        gtFlightView.setValue(_selectFlight);


        setItemViewId(R.layout.item_flight_option);
        fV(R.id.btEditFlighTrip).setVisibility(View.INVISIBLE);

        // Exceptions thrown while building the payload or issuing the request are logged and shown
        // as a connection alert, so view setup does not fail.
        try {
            loadFlightOption();
        } catch (Exception e) {
            log("loadFlightOption failed: " + e);
            showAlertServerConnection();
        }

    }

    @Override
    public void onBindItemView(GTBaseViewHolder viewHolder, FlightOption item, int index) {
        super.onBindItemView(viewHolder, item, index);

        viewHolder.getViewBuilder().sText(R.id.tvFlightOptionPrice, GTStringUtils.priceString(item.price))
                .sText(R.id.tvOptionCabinClass, getString(R.string.p_level) + " " + GTFlightStringUtils.getClassName(getContext(), item.cabinClass))
                .sTap(R.id.btSelectCabinClass, e -> {
                    selectOption(item);
                })
                .sTap(R.id.btFareRule, e -> {
                    showFareRule(item);
                });

    }

    private void loadFlightOption() {
        // Options already loaded for this flight are reused instead of requested again
        if (_selectFlight != null) {
            // Reuse needs more than one cached option; a cached list with exactly one entry is
            // requested again.
            if (_selectFlight.listOption != null && _selectFlight.listOption.size() > 1) {
                reloadData(_selectFlight.listOption);
                return;
            }
        }
        // The payload depends on the selected flight and on whether the shared trip is marked
        // domestic.
        String payload = GTFlightOptionPayload.getPayload(_selectFlight, FlightTrip.getInstance().isDomestic);
        log("payload:" + payload);

        showLoading();
        GTFlightAPI.getFlightOptions(_selectFlight.groupId, payload, new APIListener<List<FlightOption>>() {
            @Override
            public void onRequestSuccess(List<FlightOption> response) {
                hideLoading();
                // Caching the response on the flight model lets a later visit for the same flight
                // skip the request through the check above.
                _selectFlight.listOption = response;
                reloadData(response);
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                showAlertServerConnection();
            }
        });
    }


    private void selectOption(FlightOption option) {
        // selected is the same object as _selectFlight, so the option's values overwrite that
        // flight's fields: totalBaseFare goes to baseFare, totalTaxFee to serviceFare and price to
        // totalFareTemp. The trip then holds this same instance.
        FlightModel selected = _selectFlight;
        selected.fareSourceCode = option.fareSourceCode;
        selected.cabinClassName = option.cabinClass;
        selected.baseFare = option.totalBaseFare;
        selected.totalFare = option.totalFare;
        selected.serviceFare = option.totalTaxFee;
        selected.totalFareTemp = option.price;
        if(isDeapartureFlight){
            FlightTrip.getInstance().departureFlight = selected;
            FlightTrip.getInstance().departureFlight.isDepartureDirection = true;
        }
        else {
            FlightTrip.getInstance().returnFlight = selected;
            FlightTrip.getInstance().returnFlight.isDepartureDirection = false;
        }
        // Example: on a round trip, choosing the departure leg stores it and pushes nothing,
        // leaving the return leg to be chosen; choosing the return leg then pushes FgFlightTrip.
        if(FlightTrip.getInstance().isRoundTrip){
            if(!isDeapartureFlight)
                pushAddFragment(new FgFlightTrip());
        }
        else{
            pushAddFragment(new FgFlightTrip());
        }
    }

    private void showFareRule(FlightOption option) {
        // A fresh model carries only the three identifiers the fare-rule request reads, with this
        // option's fare source code. The selected flight is left unchanged until an option is
        // actually chosen.
        FlightModel rq = new FlightModel();
        rq.fareSourceCode = option.fareSourceCode;
        rq.groupId = _selectFlight.groupId;
        rq.searchId = _selectFlight.searchId;
        addModalFragment(FgFareRule.Ins(rq));
    }
}
