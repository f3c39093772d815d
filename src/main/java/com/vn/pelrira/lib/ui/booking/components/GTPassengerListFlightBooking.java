/*
 * Shows each booked traveller's baggage and meal add-ons for one direction as a list, with each
 * row a FlightTravellerBooking built from a BookingDetail. The generate methods convert passengers
 * or room representatives into these items and hand them to setData. onBindItemView then formats
 * the numbered title and hides either the departure or the return section depending on
 * isDeparture. isFlightBooking switches rows to room titles without the flight add-on block and
 * also decides whether free baggage allowances are read.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.TravelerInfo;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.models.BookingDetail;

import java.util.ArrayList;
import java.util.List;

public class GTPassengerListFlightBooking extends GTBaseListView<GTPassengerListFlightBooking.FlightTravellerBooking> {

	/**
	 * Chooses which direction's section stays visible; the other one is hidden on every bind.
	 */
	public boolean isDeparture = true;
	public boolean isFlightBooking = true;

	public GTPassengerListFlightBooking(Context context) {
		super(context);
	}

	public GTPassengerListFlightBooking(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		super.initView();
		setItemLayoutId(R.layout.booking_passenger_flight_booking_b2c);
		// In the layout editor only, one demo adult item fills the preview.
		if (isInEditMode()) {
			GTTraveller entity = GTTraveller.getAdultTravellerDemo(1);
			FlightTravellerBooking item = new FlightTravellerBooking();
			item.fullName = entity.getFullName();
			item.adultType = 0;
			item.isRoundTrip = true;
			getItems().add(item);
			refreshList();
		}
	}

	@Override
	public void onBindItemView(View holder, int position) {
		super.onBindItemView(holder, position);
		FlightTravellerBooking item = getEntity(position);
		if (item == null) return;
		// Position 0 with adultType 0 gives 1. followed by the adult string, a colon and the name;
		// non-flight rows put the room title and the number again in place of the age title.
		String title = (position + 1) + ". " + item.getPaxTitle() + ": " + item.fullName;
		if (!isFlightBooking){
			title = (position + 1) + ". "+getContext().getString(R.string.room_title)+(position+1)+": " + item.fullName;
			holder.findViewById(R.id.vFlightSSr).setVisibility(GONE);
		}
		new ViewHelper.ViewBuilder(holder)
				.sText(R.id.tvPassengerName, StringHelper.makeSectionOfTextBold(title, item.fullName))
				.sText(R.id.tvDepartureBaggageFree, item.depatureBaggageDefault)
				.sText(R.id.tvDepartureBaggage, item.getDepartueBaggageString())
				.sText(R.id.tvDepartureMeal, item.getDepartueMealString())
				.sText(R.id.tvReturnBaggageFree,item.returnBaggageDefault)
				.sText(R.id.tvReturnBaggage, item.getReturnBaggageString())
				.sText(R.id.tvReturnMeal, item.getReturnMealString());
		// All fields are bound, but only one direction's block stays visible per row.
		if(isDeparture){
			new ViewHelper.ViewBuilder(holder).goneif(R.id.vReturnSSr, true);
		}else{
			new ViewHelper.ViewBuilder(holder).goneif(R.id.vDepartSsr, true);
		}
	}

	/**
	 * Class holder information to populate this list
	 */
	class FlightTravellerBooking {
		public String fullName;
		public int adultType; // index from 0 to 2
		public int depatureBaggage;
		public String depatureBaggageName = null;
		public String returnBaggageName = null;
		public int returnBaggage;
		public int departureMeal;
		public int returnMeal;
		public boolean isRoundTrip;
		public String depatureBaggageDefault = "0 kg";
		public String returnBaggageDefault = "0 kg";
		/**
		 * Appended to the integer counts, so 20 becomes "20 kg"; the free allowance strings are
		 * shown as given.
		 */
		public String baggageUnit = " kg";

		public String getDepartueBaggageString() {
			return depatureBaggage + baggageUnit;
		}

		public String getDepartueMealString() {
			return departureMeal + " " + getContext().getString(R.string.fly_meal_unit);
		}

		public String getReturnBaggageString() {
			return returnBaggage + baggageUnit;
		}

		public String getReturnMealString() {
			return returnMeal + " " + getContext().getString(R.string.fly_meal_unit);
		}

		/**
		 * Maps 0, 1 and 2 to the adult, child and infant strings; any other value gives an empty
		 * title.
		 */
		public String getPaxTitle(){
			switch (adultType){
				case 0:
					return getContext().getString(R.string.s_adult);
				case 1:
					return getContext().getString(R.string.s_child);
				case 2:
					return getContext().getString(R.string.s_infant);
			}
			return "";
		}
	}

	public void generateFromBooking(BookingDetail bookingDetail) {
		List<FlightTravellerBooking> passengers = new ArrayList<>();
		for (GTTraveller traveller : bookingDetail.passengers) {
			FlightTravellerBooking item = new FlightTravellerBooking();
			item.fullName = traveller.getFullName();
			item.adultType = traveller.passengerAge;
			// Only the word roundtrip, ignoring case, marks a round trip.
			item.isRoundTrip = bookingDetail.bookingInfo.roundType.equalsIgnoreCase("roundtrip");
			item.depatureBaggage = 0;
			item.returnBaggage = 0;
			if (isFlightBooking){
				// If reading the free allowances throws, the "0 kg" defaults stay.
				try {
					item.depatureBaggageDefault = traveller.getDepartureBaggageFree();
					item.returnBaggageDefault = traveller.getReturnBaggageFree();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			if (traveller.departureBaggage != null) {
				try {
					// A baggage value that is not a plain integer leaves the count at 0 and keeps
					// the display name instead.
					item.depatureBaggage = Integer.parseInt(traveller.departureBaggage.getValue());
				} catch (Exception e) {
					GTLogger.log(e.getMessage());
					item.depatureBaggageName = traveller.departureBaggage.displayName;
				}
			}
			if (traveller.returnBaggage != null) {
				try {
					item.returnBaggage = Integer.parseInt(traveller.returnBaggage.getValue());
				} catch (Exception e) {
					item.returnBaggageName = traveller.returnBaggage.displayName;
				}
			}
			// Meal counts are the number of offers, not their amounts.
			item.departureMeal = traveller.departureListMeal.size();
			item.returnMeal = traveller.returnListMeal.size();
			passengers.add(item);
		}
		setData(passengers);
	}

	public void generateFromBookingComboOnlyHotelPassenger(BookingDetail bookingDetail) {
		List<FlightTravellerBooking> passengers = new ArrayList<>();
		for (TravelerInfo traveller : bookingDetail.travelerInfos) {
			// Skips every traveller unless the booking is a combo and that traveller represents a
			// room, so a non-combo booking yields an empty list.
			if(!(bookingDetail.isComboBooking() && traveller.personRepresentation)) continue;
			FlightTravellerBooking item = new FlightTravellerBooking();
			item.fullName = traveller.surName + " " + traveller.firstName;
			// A missing type counts as adult, CHD as child, and any other code as infant.
			if (traveller.adultType == null || traveller.adultType.equalsIgnoreCase("ADT")) {
				item.adultType = 0;
			} else if (traveller.adultType.equalsIgnoreCase("CHD")) {
				item.adultType = 1;
			} else {
				item.adultType = 2;
			}
			item.isRoundTrip = bookingDetail.bookingInfo.roundType.equalsIgnoreCase("roundtrip");
			item.depatureBaggage = 0;
			item.returnBaggage = 0;
			passengers.add(item);
		}
		setData(passengers);
	}

	public void generateFromBooking(BookingDetail bookingDetail, boolean isDeparture) {
		// Set before filling, so rows bound from the new data hide the right section.
		this.isDeparture = isDeparture;
		generateFromBooking(bookingDetail);
	}
}
