/*
 * One-way flight search form that keeps its fields in step with the shared FlightTrip singleton.
 * updateTrip copies the trip into the views on resume and when the page becomes visible. The
 * views' values are written back when the page is hidden and on a valid search. A search
 * validates, commits the trip, posts "research_flight" through AppState and opens the flight
 * search as not round trip. The fragment also observes GTFlightState, added in onViewLoaded and
 * removed in onDetach, so a "booking_create" notice opens booking creation with the stored booking
 * number.
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import app.pelrira.gtdflightui.GTFlightState;

import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.ui.GTDateViewChoose;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.ui.GTPassengerNumber;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTHorizonViewPromo;
import com.vn.pelrira.lib.ui.custom.GTPlaceView;
import com.vn.pelrira.lib.ui.flights.ActivityFlight;
import com.vn.pelrira.lib.ui.hotelnew.components.GTHorizonHotelPromo;

import java.util.Observable;
import java.util.Observer;

public class FgFlightOneway extends FgBase implements Observer {
	public GTPlaceView gtPlaceDeparture;
	public GTPlaceView gtPlaceArrive;
	public GTDateViewChoose gtDateDeparture;
	public GTDateViewChoose gtDateReturn;
	/**
	 * Must be set before onViewLoaded runs. When false, both promotion strips are hidden and
	 * FlightTrip.changeNewTrip is called.
	 */
	public boolean isShowPromotion = true;

	GTPassengerNumber gtPassengerNumber;

	@Override
	public int onGetViewContentId() {
		return R.layout.flight_search;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Make sure that we are currently visible
		if (isAdded()) {
			if (isVisibleToUser) {
				FlightTrip.getInstance().isRoundTrip = false;
				updateTrip();
			} else {
				FlightTrip.getInstance().setDepartureAirport(gtPlaceDeparture.getEntity());
				FlightTrip.getInstance().setArriveAirport(gtPlaceArrive.getEntity());
				FlightTrip.getInstance().dateDeparture = gtDateDeparture.getEntity();
				FlightTrip.getInstance().setAdult(gtPassengerNumber.getAdults());
				FlightTrip.getInstance().setChild(gtPassengerNumber.getChild());
				FlightTrip.getInstance().setInfant(gtPassengerNumber.getInfance());
			}
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisibility) {
		super.setMenuVisibility(menuVisibility);
		log("setMenuVisibility:" + menuVisibility);
		if(menuVisibility){
			// Promotions load 300 ms after the menu becomes visible. Any failure in
			// reloadPromotion is printed and ignored.
			new Handler().postDelayed(()-> reloadPromotion(),300);
		}
	}

	@Override
	public void onViewLoaded() {
		gtDateDeparture = fV(R.id.gtCheckIn);
		gtDateReturn = fV(R.id.gtCheckOut);
		gtDateDeparture.isPeriodMode = false;

		gtPlaceDeparture = fV(R.id.gtPlaceDeparture);
		gtPlaceArrive = fV(R.id.gtPlaceArrive);
		gtPlaceDeparture.isDeparture = true;
		gtPlaceArrive.isDeparture = false;

		gtPassengerNumber = fV(R.id.gtPassengerQty);

		// The return date is never shown on this one-way form. It is still read into dateReturn by
		// validData.
		gtDateReturn.setVisibility(View.GONE);

		sTap(R.id.btSearchFlight, v -> searchFlight());
		sTap(R.id.btRevertPlace, v -> revertPlace());
		DrawableHelper.setStateListDrawable(fV(R.id.btSearchFlight), 10, Color.parseColor("#32ca6a"), getColor(R.color.main_green));

		if (isShowPromotion) {
			sViewDisplay(R.id.gtSearchPromo, View.VISIBLE);
			sViewDisplay(R.id.gtSearchHotelPromo, View.VISIBLE);
		} else {
			sViewDisplay(R.id.gtSearchPromo, View.GONE);
			sViewDisplay(R.id.gtSearchHotelPromo, View.GONE);
			// With promotions off, the trip is reset through changeNewTrip at view load.
			FlightTrip.changeNewTrip();
		}
		// Registration here is undone only in onDetach.
		GTFlightState.getIns().addObserver(this);
	}

	@Override
	public void onDetach() {
		GTFlightState.getIns().deleteObserver(this);
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateTrip();
	}

	/**
	 * Any exception, such as a view missing from the layout or a failing load, is printed and
	 * ignored, so the form keeps working without promotions.
	 */
	public void reloadPromotion(){
		try {
			GTHorizonViewPromo hor = fV(R.id.gtSearchPromo);
			hor.setTitle(getString(R.string.today_promotion_title));
			hor.loadPromotion();

			GTHorizonHotelPromo gtHorizonHotelPromo = fV(R.id.gtSearchHotelPromo);
			gtHorizonHotelPromo.loadHotelPromotion();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Passenger counts are shown twice: as text in three labels and as the picker's quantities.
	 * Both come from the current FlightTrip values.
	 */
	public void updateTrip() {
		sText(R.id.tvFlightAdult, "" + FlightTrip.getInstance().getAdults());
		sText(R.id.tvFlightChild, "" + FlightTrip.getInstance().getChilds());
		sText(R.id.tvFlightInfant, "" + FlightTrip.getInstance().getInfants());

		gtPlaceDeparture.setValue(FlightTrip.getInstance().getDepartureAirport());
		gtPlaceArrive.setValue(FlightTrip.getInstance().getArriveAirport());
		gtDateDeparture.setValue(FlightTrip.getInstance().dateDeparture);
		gtPassengerNumber.setPaxQty(FlightTrip.getInstance().getAdults(), FlightTrip.getInstance().getChilds(), FlightTrip.getInstance().getInfants());
	}

	/**
	 * Checks run in order and the first failure shows its alert and returns false. Codes are
	 * compared case-insensitively, so "ABC" and "abc" count as the same place and are rejected.
	 * Only when every check passes are all view values, including the hidden return date, written
	 * to FlightTrip.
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

		if (departureCode.equalsIgnoreCase(arriveCode)) {
			alert(getString(R.string.alert_msg_select_different_location));
			return false;
		}

		// update the data
		FlightTrip.getInstance().setDepartureAirport(gtPlaceDeparture.getEntity());
		FlightTrip.getInstance().setArriveAirport(gtPlaceArrive.getEntity());
		FlightTrip.getInstance().dateDeparture = gtDateDeparture.getEntity();
		FlightTrip.getInstance().dateReturn = gtDateReturn.getEntity();
		FlightTrip.getInstance().setAdult(gtPassengerNumber.getAdults());
		FlightTrip.getInstance().setChild(gtPassengerNumber.getChild());
		FlightTrip.getInstance().setInfant(gtPassengerNumber.getInfance());

		return true;
	}

	/**
	 * validData must run first, because it copies the form into FlightTrip before updateNewTrip,
	 * the notice and the search use the trip.
	 */
	public void searchFlight() {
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
		// The departure model is held in a local before its view is overwritten. Only the views
		// swap; FlightTrip changes later on hide or search.
		GTPlaceModel model = gtPlaceDeparture.getEntity();
		gtPlaceDeparture.setValue(gtPlaceArrive.getEntity());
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


}
