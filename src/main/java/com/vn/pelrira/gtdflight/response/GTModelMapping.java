/*
 * Turns server response objects into the app's booking and traveller models. getHistoryList sends
 * each history response through getHistoryBooking, which copies the flat booking fields and, for
 * anything not marked HOTEL, builds a FlightTrip with getFlightTripFromHistory. That method parses
 * the booking content JSON with Gson and walks its priced itineraries. For each one it takes the
 * leg times from a second JSON form of the same booking, then passes the itinerary to
 * getFlightModelHistory or getInternationalReturn. All methods are static and keep no state, and
 * each parse makes its own Gson instance.
 */
package com.vn.pelrira.gtdflight.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightSsrOffer;
import com.vn.pelrira.gtdflight.model.FlightTrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTModelMapping {
	
	public static GTTraveller getTraveller(AirTraveler airTraveler){
		GTTraveller traveller = new GTTraveller();
		
		traveller.firstName = airTraveler.passengerName.firstName;
		traveller.lastName = airTraveler.passengerName.lastName;
		traveller.gender = airTraveler.gender;
		// A null passport number is stored as an empty string, so passportNo ends up non-null on
		// this path.
		if(airTraveler.passport.passportNumber != null ) {
			traveller.passportNo = airTraveler.passport.passportNumber.toString();
		} else {
			traveller.passportNo = "";
		}

		// The loop is skipped when either the SSR block or its item list is null.
		if (airTraveler.specialServiceRequest != null) {
			if (airTraveler.specialServiceRequest.ssrItems != null) {
				for (SsrItem ssrItem : airTraveler.specialServiceRequest.ssrItems){
					FlightSsrOffer flightSsrOffer = new FlightSsrOffer();

					flightSsrOffer.bookingDirection = ssrItem.direction;
					flightSsrOffer.serviceType = ssrItem.serviceType;
					// Each item must carry an amount, because floatValue() is called on it
					// directly.
					flightSsrOffer.amount = ssrItem.amount.floatValue();
					flightSsrOffer.serviceType = ssrItem.serviceType;
					flightSsrOffer.displayName = ssrItem.name;
				}
			}
		}
		return traveller;
	}
	
	/**
	 * Returns an empty list, not null, when the input is null; otherwise it holds one BookHistory
	 * per response, in the same order.
	 */
	public static List<BookHistory> getHistoryList(List<GTBookHistory.GTBookHistoryResponse> historyResponsesList){
		List<BookHistory> listReturn = new ArrayList<BookHistory>();
		if(historyResponsesList == null)
			return listReturn;
		
		for(GTBookHistory.GTBookHistoryResponse response: historyResponsesList){
			listReturn.add(getHistoryBooking(response));
		}
		
		return listReturn;
	}
	
	/**
	 * Copies the flat fields, then picks how to build the trip from supplierType, compared
	 * ignoring case: HOTEL gets no trip and isFlightBooking false, COMBO gets a trip plus the
	 * parsed content object, and any other value is handled as a plain flight booking with a trip.
	 * supplierType and response.content must be non-null, since both are dereferenced directly.
	 */
	public static BookHistory getHistoryBooking(GTBookHistory.GTBookHistoryResponse response){		
		
		BookHistory bookItem = new BookHistory();
		bookItem.bookingCode = response.bookingCode;
        bookItem.approvalInvoiceId = response.approvalInvoiceId;
        bookItem.invoiceStatus = response.invoiceStatus;
		bookItem.id = response.id;
		bookItem.supplierType = response.supplierType;
		bookItem.bookingStatus = response.status;
		bookItem.paymentStatus = response.paymentStatus;
		bookItem.issuedStatus = response.issuedStatus;
		bookItem.supplierBookingStatus = response.supplierBookingStatus;
		bookItem.channelType = response.channelType;
		// True only for roundType ROUNDTRIP in any letter case; a null roundType gives false
		// because the literal is the receiver.
		bookItem.isRoundTrip = "ROUNDTRIP".equalsIgnoreCase(response.roundType);
		bookItem.roundType = response.roundType;
		bookItem.bookingNumber = response.bookingNumber;
		bookItem.bookingType = response.bookingType;
		bookItem.departureDate = response.departureDate;
		bookItem.bookingDate = response.bookingDate;
		// returnDate is copied only when present, so a null in the response leaves the new
		// BookHistory's own value untouched.
		if(response.returnDate != null)
			bookItem.returnDate = response.returnDate;
		
		bookItem.fromLocationCode = response.fromLocationCode; 
		bookItem.fromCity = response.fromCity; 
		bookItem.fromLocationName = response.fromLocationName;
		
		bookItem.toLocationCode = response.toLocationCode; 
		bookItem.toCity = response.toCity; 
		bookItem.toLocationName = response.toLocationName;
		
		bookItem.bookingContent = response.content.bookingContent; 	
		bookItem.totalFare = response.totalFare;
		bookItem.totalSsrValue = response.totalSsrValue;
		bookItem.serviceTax = response.serviceTax;
		bookItem.totalTax = response.totalTax;
		bookItem.paymentTotalAmount = response.paymentTotalAmount;
		bookItem.agencyMarkupValue = response.agencyMarkupValue;
		bookItem.paymentFee = response.paymentFee;
		bookItem.timeToLive = response.timeToLive;
		if(response.supplierType.equalsIgnoreCase("HOTEL")){
			bookItem.isFlightBooking = false;
		}
		else if(response.supplierType.equalsIgnoreCase("COMBO")){
			bookItem.isFlightBooking = true;
			bookItem.flightTrip = getFlightTripFromHistory(bookItem.bookingContent, response);
			// COMBO bookings also keep the whole parsed content, decoded a second time from the
			// same string.
			bookItem.content = getBookContent(bookItem.bookingContent);
		}
		else
		{
			bookItem.isFlightBooking = true;
			// parsing for flight trip
			bookItem.flightTrip =  getFlightTripFromHistory(bookItem.bookingContent, response);
		}
		
		bookItem.createDate = response.createdDate;
		bookItem.createdBy = response.createdBy;
		bookItem.bookingHistoryContent = response.content;
		
		return bookItem;
	}
	
	/**
	 * Reads only the itineraries of the first content item, so content with an empty items list
	 * throws. On pass count it reads the times from the entry at the same index in the serialized
	 * groupBooking items, which ties the two lists together by position. Example: two domestic
	 * itineraries whose first options have directions D and then R; pass 0 fills departureFlight
	 * with index 0's times, and pass 1 fills returnFlight with index 1's times.
	 */
	public static FlightTrip getFlightTripFromHistory(String contentString, GTBookHistory.GTBookHistoryResponse response){
		FlightTrip flightTrip = new FlightTrip();
		
		Gson gson = new Gson();
		GTBookingContent.GTBookContentResponse contentResponse = gson.fromJson(contentString, GTBookingContent.GTBookContentResponse.class);
		List<GroupPricedItinerary> listGroupPricedItineraries = contentResponse.items.get(0).groupPricedItineraries;		
		// Serializes the groupBooking items back to a JSON string so that their raw date strings
		// can be read with org.json below.
		String booking_content = gson.toJsonTree(response.content.groupBooking.items).toString();
		if(listGroupPricedItineraries!=null){
			int count = 0;
			// Both start empty. A JSONException on any pass is only printed, so that pass keeps
			// the previous pass's times, or empty strings on the first pass.
			String arrivalDateTIme = "";
			String departDateTime = "";

			for(GroupPricedItinerary groupPricedItinerary : listGroupPricedItineraries){		
				// A null entry ends the walk early and returns the trip built from the entries
				// before it.
				if(groupPricedItinerary==null)
					return  flightTrip;
				flightTrip.setRouteType(groupPricedItinerary.roundType);
				flightTrip.setItineraryType(groupPricedItinerary.flightType);
				try {

					// strip the enclosing array brackets to read the first item as an object
					String itemContent = booking_content.substring(1, booking_content.length() - 1);
					JSONObject jsonObject = new JSONObject(itemContent);
					JSONArray item = jsonObject.getJSONArray("groupPricedItineraries");
					arrivalDateTIme = item.getJSONObject(count).getString("arrivalDateTime");
					departDateTime = item.getJSONObject(count).getString("departureDateTime");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// isDomestic and isRoundTrip are read from the trip after the two setters above
				// have run for this itinerary.
				if(flightTrip.isDomestic){
					FlightModel subFlight = getFlightModelHistory(groupPricedItinerary, arrivalDateTIme, departDateTime);
					
					// Domestic legs are sorted by the direction of their first option: D fills
					// departureFlight, and any other value, null included, fills returnFlight. A
					// later itinerary with the same direction overwrites the earlier one.
					if("D".equalsIgnoreCase(subFlight.flightDirection))
						flightTrip.departureFlight = subFlight;
					else 
						flightTrip.returnFlight = subFlight;
					
				}
				else {				
					// For international trips each pass builds departureFlight from this itinerary
					// and, for round trips, builds returnFlight from its options marked R. With
					// several itineraries, the last one wins.
					flightTrip.departureFlight = getFlightModelHistory(groupPricedItinerary, arrivalDateTIme, departDateTime);
					if(flightTrip.isRoundTrip)
						flightTrip.returnFlight = getInternationalReturn(groupPricedItinerary, arrivalDateTIme, departDateTime);
				}

				count ++;
			}
			
		}
		return flightTrip;
	}
	/**
	 * Decodes the booking content string into its Gson model; the COMBO path stores the result on
	 * the BookHistory.
	 */
	public static GTBookingContent.GTBookContentResponse getBookContent(String contentString){
		Gson gson = new Gson();
		return gson.fromJson(contentString, GTBookingContent.GTBookContentResponse.class);
	} 

	/**
	 * Airline fields are set before the try, so they survive any failure. Everything else reads
	 * the first priced itinerary, its first origin-destination option and that option's first
	 * segment. If any of these is missing, the exception is swallowed and the remaining fields
	 * stay unset, so the caller gets a partly filled model instead of an error.
	 */
	public static FlightModel getFlightModelHistory(GroupPricedItinerary groupPricedItinerary, String arrivalDateTime, String departDateTime ){
		FlightModel subFlight = new FlightModel();
		
		subFlight.airlineName = groupPricedItinerary.airlineName;
		subFlight.airlineCode = groupPricedItinerary.airline;
		subFlight.airSupplier = groupPricedItinerary.airSupplier;
		try {
			PricedItinerary pricedItinerary = groupPricedItinerary.pricedItineraries.get(0);
			subFlight.originLocationCode = groupPricedItinerary.originLocationCode;
			subFlight.originCity = groupPricedItinerary.originCity;
			subFlight.originLocationName = groupPricedItinerary.originLocationName;
			subFlight.destinationLocationCode = groupPricedItinerary.destinationLocationCode;
			subFlight.destinationCity = groupPricedItinerary.destinationCity;
			subFlight.destinationLocationName = groupPricedItinerary.destinationLocationName;

			// The times are copied only as a pair and only when both are non-empty, which is how
			// the empty defaults from the caller are skipped.
			if(!TextUtils.isEmpty(departDateTime) && !TextUtils.isEmpty(arrivalDateTime)){
				subFlight.departureDateTime = departDateTime;
				subFlight.arrivalDateTime = arrivalDateTime;
			}

			subFlight.flightDirection = pricedItinerary.originDestinationOptions.get(0).flightDirection;				

			subFlight.flightNo = pricedItinerary.originDestinationOptions.get(0).flightSegments.get(0).flightNumber;
		}catch (Exception e){
			e.toString();
		}
		return subFlight;
	}
	
	/**
	 * Builds the return leg of an international round trip. flightNo starts from the itinerary's
	 * fightNo and is replaced by the first segment number of each option marked R, so with several
	 * R options the last one supplies every route field. There is no try here, so an empty
	 * pricedItineraries list or an R option without segments throws to the caller.
	 */
	public static FlightModel getInternationalReturn(GroupPricedItinerary groupPricedItinerary, String arriDateTime, String departDateTIme ){
		FlightModel subFlight = new FlightModel();
		
		subFlight.airlineName = groupPricedItinerary.airlineName;
		subFlight.airlineCode = groupPricedItinerary.airline;
		subFlight.airSupplier = groupPricedItinerary.airSupplier;
		subFlight.flightNo = groupPricedItinerary.fightNo;
		PricedItinerary pricedItinerary = groupPricedItinerary.pricedItineraries.get(0);
		for(GTFlightSearch.OriginDestinationOption originDestinationOption : pricedItinerary.originDestinationOptions){
			if("R".equalsIgnoreCase(originDestinationOption.flightDirection)){
				subFlight.originLocationCode = originDestinationOption.originLocationCode;
				subFlight.originCity = originDestinationOption.originCity;
				subFlight.cabinClassName = originDestinationOption.cabinClassName;
				subFlight.originLocationName = originDestinationOption.originLocationName;
				subFlight.destinationLocationCode = originDestinationOption.destinationLocationCode;
				subFlight.destinationCity = originDestinationOption.destinationCity;
				subFlight.destinationLocationName = originDestinationOption.destinationLocationName;

				if(!TextUtils.isEmpty(departDateTIme) && !TextUtils.isEmpty(arriDateTime)){
					subFlight.departureDateTime = departDateTIme;
					subFlight.arrivalDateTime = arriDateTime;
				}
				subFlight.flightNo = originDestinationOption.flightSegments.get(0).flightNumber;
			}
		}
		return subFlight;
	}
}
