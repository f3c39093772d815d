/*
 * Newer one-way flight search form. Each widget's listener writes its change straight into the
 * FlightTrip singleton, so the trip follows edits as they happen. updateUI copies the trip back
 * into the views on view load and whenever onPageVisibility reports the page visible. The layout
 * depends on GTAppSettings.isB2BChannel, and only the non-B2B layout loads hotel and promotion
 * strips. The passenger steppers keep their counts within linked limits. Searching validates,
 * commits the trip and opens the flight search, and a GTFlightState observer registered in
 * onViewLoaded and removed in onDestroyView opens booking creation on "booking_create".
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.view.View;

import app.pelrira.gtdflightui.GTFlightState;

import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.ui.GTDateViewChooseHotel;
import com.vn.pelrira.core.ui.GTNumInputView;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.base.IPageVisibilty;
import com.vn.pelrira.lib.ui.booking.covid.GTDialogCovid;
import com.vn.pelrira.lib.ui.custom.GTHorizonViewPromo;
import com.vn.pelrira.lib.ui.custom.GTPlaceView;
import com.vn.pelrira.lib.ui.flights.ActivityFlight;
import com.vn.pelrira.lib.ui.hotelnew.components.GTHorizonHotelPromo;

import java.util.Observable;
import java.util.Observer;

public class FgFlightOnewayNew extends FgBase implements Observer, IPageVisibilty {
    public GTPlaceView gtPlaceDeparture;
    public GTPlaceView gtPlaceArrive;
    public GTDateViewChooseHotel gtDateDeparture;
    public GTDateViewChooseHotel gtDateReturn;
    public boolean isShowPromotion = true;

    private GTNumInputView inputAdult;
    private GTNumInputView inputChild;
    private GTNumInputView inputInfant;
    GTHorizonViewPromo gtPromotion;
    GTHorizonHotelPromo gtHorizonHotelPromo;
    GTDialogCovid gtDialogCovid;
    @Override
    public int onGetViewContentId() {
        // The B2C layout must contain gtHotelPopular and gtPromotion, since onViewLoaded looks
        // them up only when this flag is false.
        if (GTAppSettings.isB2BChannel) {
            return R.layout.flight_search_new;
        }
        return R.layout.flight_search_new_b2c;
    }

    @Override
    public void onViewLoaded() {

        gtDateDeparture = fv(R.id.gtCheckIn);
        gtDateReturn = fv(R.id.gtCheckOut);
        // Each date pick is written to the trip at once, not only at search time.
        gtDateDeparture.setActionListener((type, date ) -> FlightTrip.getInstance().dateDeparture = date);
        gtDateDeparture.isPeriodMode = false;

        gtPlaceDeparture = fv(R.id.gtPlaceDeparture);
        gtPlaceArrive = fv(R.id.gtPlaceArrive);
        gtPlaceDeparture.setActionListener((type,model)-> {
            FlightTrip.getInstance().setDepartureAirport(model);
        });
        gtPlaceArrive.setActionListener((type,model)-> {
            FlightTrip.getInstance().setArriveAirport(model);
        });
        gtPlaceDeparture.isDeparture = true;
        gtPlaceArrive.isDeparture = false;

        gtDateReturn.setVisibility(View.GONE);
        setUpPaxQty();

        sTap(R.id.btSearchFlight, v -> {
            // The home data index is set to 1 before each search from this button.
            GTHomeData.getInstance().index = 1;
            searchFlight();
        });
        sTap(R.id.btRevertPlace, v -> revertPlace());
        GTFlightState.getIns().addObserver(this);
        if (!GTAppSettings.isB2BChannel) {
            gtHorizonHotelPromo = fv(R.id.gtHotelPopular);
            gtPromotion = fv(R.id.gtPromotion);
            gtHorizonHotelPromo.loadHotelPromotion();
            gtPromotion.loadPromotion();
        }
        // Runs after the listeners are set, so the views start from the current trip.
        updateUI();
    }

    /**
     * Adults start at 1..9, children at 0..9 and infants at 0..1. Changing adults to n gives
     * children 0..4 when n is 1, lowering a value above 4; otherwise it gives 0..(9 - n), so 3
     * adults allow up to 6 children. Infants are capped at n: with 2 infants, dropping to 1 adult
     * sets infants to 1 with range 0..1. Changing children to c limits adults to 1..(9 - c), so 4
     * children allow up to 5 adults. Infants are not counted against the 9.
     */
    private void setUpPaxQty(){
        inputAdult = fv(R.id.numAdult);
        inputChild = fv(R.id.numChild);
        inputInfant = fv(R.id.numInfant);

        // set range
        inputAdult.setRange(1, 9);
        inputChild.setRange(0, 9);
        inputInfant.setRange(0, 1);

        inputAdult.setNumberChangeListener((view, newValue) ->{
            if(newValue==1) {
                inputChild.setRange(0, 4);
                if (inputChild.getValue() > 4) {
                    inputChild.setValue(4);
                }
            }else{
                inputChild.setRange(0,9 - newValue);
                inputChild.updateView();
            }
            // if nr of infants exceed adults, then set infants nr to adults nr
            if (inputInfant.getValue() > newValue) {
                inputInfant.setValue(inputAdult.getValue());
            }
            inputInfant.setRange(0, newValue);// infants nr cannot be greater than the adults nr

            FlightTrip.getInstance().setAdult(newValue);
        });

        inputChild.setNumberChangeListener((view, value) -> {
            inputAdult.setRange(1, 9 -  value);
            inputAdult.updateView();
            FlightTrip.getInstance().setChild(value);
        });

        inputInfant.setNumberChangeListener((view, value) -> {
            FlightTrip.getInstance().setInfant(value);
        });
    }

    public void updateUI() {
        // This logs the view's value before it is replaced from the trip.
        log("update UI:" + gtPlaceDeparture.getValue());
        gtPlaceDeparture.setValue(FlightTrip.getInstance().getDepartureAirport());
        gtPlaceArrive.setValue(FlightTrip.getInstance().getArriveAirport());
        gtDateDeparture.setValue(FlightTrip.getInstance().dateDeparture);
        gtDateReturn.setValue(FlightTrip.getInstance().dateReturn);

        // The initial ranges from setUpPaxQty apply here, because the adult and child limits are
        // only recomputed when a stepper reports a change.
        inputAdult.setValue(FlightTrip.getInstance().getAdults());
        inputChild.setValue(FlightTrip.getInstance().getChilds());
        inputInfant.setValue(FlightTrip.getInstance().getInfants());

    }

    /**
     * update the flight trip data
     */
    private void updateFlighTrip(){
        // Any failure, such as a null departure in the log line, is printed and
        // ignored. Fields written before it stay written.
        try {
        // update trip info
        FlightTrip.getInstance().setDepartureAirport(gtPlaceDeparture.getEntity());
        FlightTrip.getInstance().setArriveAirport(gtPlaceArrive.getEntity());
        FlightTrip.getInstance().dateDeparture = gtDateDeparture.getEntity();
        FlightTrip.getInstance().dateReturn = gtDateReturn.getEntity();
            log("update trip:" + FlightTrip.getInstance().getDepartureAirport().code);
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Checks run in order with the same rules as the older form, and the first failure alerts and
     * returns false. Passenger counts are not rewritten on success, since the stepper listeners
     * already keep them in FlightTrip.
     */
    boolean validData() {
        if (!gtPlaceDeparture.isValidEntity()) {
            alert(getString(R.string.search_no_place));
            return false;
        }

        if (!gtPlaceArrive.isValidEntity()) {
            alert(getString(R.string.search_no_place_return));
            return false;
        }

        if (!gtDateDeparture.isValidEntity()) {
            alert(getString(R.string.departure_date_empty));
            return false;
        }

        String departureCode = gtPlaceDeparture.getEntity().code;
        String arriveCode = gtPlaceArrive.getEntity().code;

        if(departureCode.equalsIgnoreCase(arriveCode)){
            alert(getString(R.string.alert_msg_select_different_location));
            return false;
        }

        updateFlighTrip();
        return true;
    }

    public void searchFlight() {
        // This flag is set even when validation then fails.
        GTAppSettings.isDepartureResult = true;
        if (!validData()) {
            return;
        }

        FlightTrip.updateNewTrip();
        AppState.getIns().notify("research_flight");

        ActivityFlight.searchFlights(getGTActivity(), false);
    }

    /**
     * swap the departure and arrival place
     */
    private void revertPlace() {
        // Only the views are swapped here. The trip's airports are rewritten from the views by
        // updateFlighTrip during the next validData.
        GTPlaceModel model = gtPlaceDeparture.getEntity();
        gtPlaceDeparture.setValue( gtPlaceArrive.getEntity());
        gtPlaceArrive.setValue(model);

    }


    @Override
    public void update(Observable o, Object arg) {
        // arg must be non-null, as toString is called on it.
        log("receive notify:" + arg.toString());
        if(arg.toString().equalsIgnoreCase("booking_create")){
            log("create booking:" + GTFlightState.flightBookingNumber);
            ActivityBooking.createBookFlight(getGTActivity(), GTFlightState.flightBookingNumber);
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onViewLoaded, so a destroyed view's fragment stops
        // receiving booking notices.
        GTFlightState.getIns().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onPageVisibility(boolean isVisible) {
        log(isVisible + ",page visibility...:" + getClass().getCanonicalName());
        // Visible marks the trip one-way and reloads the views from it. Hidden does nothing here,
        // since edits reach FlightTrip through the widget listeners.
        if (isVisible) {
            FlightTrip.getInstance().isRoundTrip = false;
            updateUI();
        }
    }
}
