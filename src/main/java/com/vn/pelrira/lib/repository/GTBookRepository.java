/*
 * Turns booking JSON read from bundled asset files into app models and hands them to an
 * APIListener. getBookDetails and getFlightBooks read the assets and call onRequestSuccess
 * directly on the calling thread, passing each response through getBookingDetails or
 * getHistoryBooking. For AIR bookings getHistoryBooking goes on to getFlightTripFromHistory. That
 * method decodes the booking content string with Gson, takes travel dates by position from the
 * serialized group booking items, and builds each leg with getFlightModelHistory or, for an
 * international return, getInternationalReturn. All methods are static and the class keeps no
 * state.
 */
package com.vn.pelrira.lib.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTBookHistory;
import com.vn.pelrira.gtdflight.response.GTBookingContent;
import com.vn.pelrira.gtdflight.response.GTFlightSearch;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;
import com.vn.pelrira.gtdflight.response.PricedItinerary;
import com.vn.pelrira.gtdflight.response.TravelerInfo;
import com.vn.pelrira.lib.api.booking.GTBookingDetailsResponse;
import com.vn.pelrira.lib.models.BookingDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTBookRepository {
    /**
     * Reads a GTBookingDetailsResponse from the asset json/booking_details.json, maps it with
     * getBookingDetails and reports it at once; with a null listener the result is dropped.
     */
    public static void getBookDetails(Context context, String jsonFile, final APIListener<BookingDetail> apiListener) {
        AssetJson<GTBookingDetailsResponse> assetJson = new AssetJson<>(context, GTBookingDetailsResponse.class, "json/booking_details.json");
        GTBookingDetailsResponse response = assetJson.getEntity();
        if (apiListener != null) apiListener.onRequestSuccess(getBookingDetails(response));
    }

    /**
     * Reads the history array from json/book_flight_history.json, maps each entry with
     * getHistoryBooking in file order and passes the whole list to the listener once.
     */
    public static void getFlightBooks(Context context, final APIListener<List<BookHistory>> apiListener) {
        AssetJson<GTBookHistory.GTBookHistoryResponse> listAssetJson = new AssetJson<>();
        String jsFile = "json/book_flight_history.json";
        List<GTBookHistory.GTBookHistoryResponse> responses = listAssetJson.getList(context, GTBookHistory.GTBookHistoryResponse[].class, jsFile);
        List<BookHistory> flightBooks = new ArrayList<>();
        for (GTBookHistory.GTBookHistoryResponse responseBook : responses) {
            flightBooks.add(getHistoryBooking(responseBook));
        }
        if (apiListener != null) apiListener.onRequestSuccess(flightBooks);
    }

    /**
     * Copies booking identity, status, fares and flags from the response and its bookingInfo;
     * every amount except totalFare is narrowed to float with floatValue.
     */
    public static BookingDetail getBookingDetails(GTBookingDetailsResponse r) {
        BookingDetail d = new BookingDetail();
        d.bookingCode = r.bookingCode;
        d.bookingNumber = r.bookingNumber;
        d.bookingStatus = r.bookingInfo.status;
        d.supplierType = r.supplierType;
        d.issuedStatus = r.bookingInfo.issuedStatus;
        d.supplierBookingStatus = r.bookingInfo.supplierBookingStatus;

        d.paymentStatus = r.bookingInfo.paymentStatus;
        d.paymentFare = r.bookingInfo.paymentFee.floatValue();
        d.totalFare = r.bookingInfo.totalFare;
        d.baseFare = r.bookingInfo.baseFare.floatValue();
        d.serviceTax = r.bookingInfo.serviceTax.floatValue();
        d.equivFare = r.bookingInfo.equivFare.floatValue();
        d.discountFare = r.bookingInfo.discountAmount.floatValue();
        d.totalSsrValue = r.bookingInfo.totalSsrValue.floatValue();

        d.allowHold = r.bookingInfo.allowHold;
        d.showPayLaterOption = r.bookingInfo.showPayLaterOption;
        d.showPayNowOption = r.bookingInfo.showPayNowOption;
        d.refundable = r.bookingInfo.refundable;
        d.timeToLive = r.bookingInfo.timeToLive;
        // The passenger name records value fills both passengerNameRecord and PNRcode.
        d.passengerNameRecord = r.bookingInfo.passengerNameRecords;
        d.PNRcode = r.bookingInfo.passengerNameRecords;
        d.mainContact.firstName = r.bookingInfo.customerFirstName;
        d.mainContact.lastName = r.bookingInfo.customerLastName;
        d.mainContact.email = r.bookingInfo.customerEmail;
        d.mainContact.phone = r.bookingInfo.customerPhoneNumber1;

        TravelerInfo travelerInfo = r.travelerInfo;

        return d;
    }

    /**
     * Maps one history entry field by field; a FlightTrip is decoded only when supplierType is AIR
     * in any letter case, otherwise flightTrip keeps the BookHistory default.
     */
    public static BookHistory getHistoryBooking(GTBookHistory.GTBookHistoryResponse bookHistoryResponse) {
        BookHistory bookHistory = new BookHistory();
        bookHistory.bookingCode = bookHistoryResponse.bookingCode;
        bookHistory.id = bookHistoryResponse.id;
        bookHistory.supplierType = bookHistoryResponse.supplierType;
        bookHistory.bookingStatus = bookHistoryResponse.status;
        bookHistory.paymentStatus = bookHistoryResponse.paymentStatus;
        bookHistory.issuedStatus = bookHistoryResponse.issuedStatus;
        bookHistory.supplierBookingStatus = bookHistoryResponse.supplierBookingStatus;
        // isRoundTrip is true only for ROUNDTRIP in any letter case; every other value gives
        // false.
        bookHistory.isRoundTrip = bookHistoryResponse.roundType.equalsIgnoreCase("ROUNDTRIP");
        bookHistory.bookingNumber = bookHistoryResponse.bookingNumber;
        bookHistory.departureDate = bookHistoryResponse.departureDate;
        // A null returnDate is skipped, so the model's default return date stays.
        if (bookHistoryResponse.returnDate != null) {
            bookHistory.returnDate = bookHistoryResponse.returnDate;
        }
        bookHistory.fromLocationCode = bookHistoryResponse.fromLocationCode;
        bookHistory.toLocationCode = bookHistoryResponse.toLocationCode;
        bookHistory.bookingContent = bookHistoryResponse.content.bookingContent;
        bookHistory.totalFare = bookHistoryResponse.totalFare;
        bookHistory.totalSsrValue = bookHistoryResponse.totalSsrValue;
        bookHistory.timeToLive = bookHistoryResponse.timeToLive;
        bookHistory.paymentStatus = bookHistoryResponse.paymentStatus;
        if (bookHistory.supplierType.equalsIgnoreCase("AIR")) {
            bookHistory.flightTrip = getFlightTripFromHistory(bookHistory.bookingContent, bookHistoryResponse);
        }
        return bookHistory;
    }

    /**
     * Builds a FlightTrip from the booking content JSON string and the history entry; the first
     * content item's groupPricedItineraries drive the loop, and a null list returns an empty trip.
     */
    public static FlightTrip getFlightTripFromHistory(String bookingPrices, GTBookHistory.GTBookHistoryResponse bookHistoryResponse) {
        FlightTrip flightTrip = new FlightTrip();
        Gson gson = new Gson();
        GTBookingContent.GTBookContentResponse bookingContent = gson.fromJson(bookingPrices, GTBookingContent.GTBookContentResponse.class);
        List<GroupPricedItinerary> fromGroupPricedItineraries = bookingContent.items.get(0).groupPricedItineraries;
        // The group booking items are serialized back to JSON text so their arrivalDateTime and
        // departureDateTime strings can be read with org.json.
        JsonElement jsonElement = gson.toJsonTree(bookHistoryResponse.content.groupBooking.items);
        String strJsonObjectContent = jsonElement.toString();
        if (fromGroupPricedItineraries == null) return flightTrip;
        String arrivalDateTime = "";
        String departureDateTime = "";
        int index = 0;
        // Itineraries are handled in order and index tracks the position, so itinerary n takes its
        // dates from element n of the parsed array; a null itinerary ends the loop and returns the
        // trip built so far.
        for (GroupPricedItinerary fromItinerary : fromGroupPricedItineraries) {
            if (fromItinerary == null) return flightTrip;
            // Route and itinerary type are set from every itinerary, so the last one processed
            // wins; isDomestic and isRoundTrip are read just after these setters run.
            flightTrip.setRouteType(fromItinerary.roundType);
            flightTrip.setItineraryType(fromItinerary.flightType);
            JSONObject jsonObject;
            // The date strings are declared outside the loop. If parsing fails, both are reset to
            // "" so this itinerary keeps the model's default dates.
            try {
                // strip the enclosing array brackets of the serialized items
                String strJsonObject = strJsonObjectContent.substring(1, strJsonObjectContent.length() - 1);
                JSONObject objects = new JSONObject(strJsonObject);
                JSONArray jsonArray = objects.getJSONArray("groupPricedItineraries");
                // An index past the end of the array also throws JSONException, so an itinerary
                // without a matching date entry falls into the catch.
                jsonObject = jsonArray.getJSONObject(index);
                arrivalDateTime = jsonObject.getString("arrivalDateTime");
                departureDateTime = jsonObject.getString("departureDateTime");
            } catch (JSONException e) {
                e.printStackTrace();
                arrivalDateTime = "";
                departureDateTime = "";
            }
            // Domestic trips carry one leg per itinerary, filed by direction: "D" goes to
            // departureFlight and any other value to returnFlight, so itineraries with directions
            // D then R fill departure from index 0 and return from index 1.
            if (flightTrip.isDomestic) {
                FlightModel departureFlight = getFlightModelHistory(fromItinerary, arrivalDateTime, departureDateTime);
                if (departureFlight.flightDirection.equalsIgnoreCase("D")) {
                    flightTrip.departureFlight = departureFlight;
                } else {
                    flightTrip.returnFlight = departureFlight;
                }
            } else {
                //international
                flightTrip.departureFlight = getFlightModelHistory(fromItinerary, arrivalDateTime, departureDateTime);
                if (flightTrip.isRoundTrip) {
                    flightTrip.returnFlight = getInternationalReturn(fromItinerary, arrivalDateTime, departureDateTime);
                }
            }
            index++;
        }
        return flightTrip;
    }

    /**
     * Copies airline data first, then inside the try the route, dates, direction and flight number
     * from the first priced itinerary's first option and segment; any exception stops the copying
     * and leaves the remaining fields at their defaults.
     */
    public static FlightModel getFlightModelHistory(GroupPricedItinerary itineraryFrom, String arrivalDateTime, String departureDateTime) {
        FlightModel flightModel = new FlightModel();
        flightModel.airlineName = itineraryFrom.airlineName;
        flightModel.airlineCode = itineraryFrom.airline;
        flightModel.airSupplier = itineraryFrom.airSupplier;
        try {
            PricedItinerary from = itineraryFrom.pricedItineraries.get(0);

            flightModel.originLocationCode = itineraryFrom.originLocationCode;
            flightModel.originCity = itineraryFrom.originCity;
            flightModel.originLocationName = itineraryFrom.originLocationName;
            flightModel.destinationLocationCode = itineraryFrom.destinationLocationCode;
            flightModel.destinationCity = itineraryFrom.destinationCity;
            flightModel.destinationLocationName = itineraryFrom.destinationLocationName;
            // Dates are overwritten only when both strings are non-empty, so one missing value
            // keeps both defaults.
            if (!TextUtils.isEmpty(departureDateTime) && !TextUtils.isEmpty(arrivalDateTime)) {
                flightModel.departureDateTime = departureDateTime;
                flightModel.arrivalDateTime = arrivalDateTime;
            }

            flightModel.flightDirection = from.originDestinationOptions.get(0).flightDirection;
            flightModel.flightNo = from.originDestinationOptions.get(0).flightSegments.get(0).flightNumber;
        } catch (Exception ex) {
            ex.toString();
        }
        return flightModel;
    }

    /**
     * Starts with the group's fightNo, then takes route, cabin class, dates and flight number from
     * each option of the first priced itinerary whose direction is R in any case; with several
     * such options the last wins, and with none only airline data and fightNo are set.
     */
    public static FlightModel getInternationalReturn(GroupPricedItinerary fromGroupPrices, String arrivalDateTime, String departureDateTime) {
        FlightModel flightModel = new FlightModel();
        flightModel.airlineName = fromGroupPrices.airlineName;
        flightModel.airlineCode = fromGroupPrices.airline;
        flightModel.airSupplier = fromGroupPrices.airSupplier;
        flightModel.flightNo = fromGroupPrices.fightNo;

        // There is no try here, so an empty pricedItineraries or segment list throws to the
        // caller.
        PricedItinerary from = fromGroupPrices.pricedItineraries.get(0);

        for (GTFlightSearch.OriginDestinationOption itinerary : from.originDestinationOptions) {
            if (itinerary.flightDirection.equalsIgnoreCase("R")) {
                flightModel.originLocationCode = itinerary.originLocationCode;
                flightModel.originCity = itinerary.originCity;
                flightModel.cabinClassName = itinerary.cabinClassName;
                flightModel.originLocationName = itinerary.originLocationName;
                flightModel.destinationLocationCode = itinerary.destinationLocationCode;
                flightModel.destinationCity = itinerary.destinationCity;
                flightModel.destinationLocationName = itinerary.destinationLocationName;
                if (!TextUtils.isEmpty(departureDateTime) && !TextUtils.isEmpty(arrivalDateTime)) {
                    flightModel.departureDateTime = departureDateTime;
                    flightModel.arrivalDateTime = arrivalDateTime;
                }

                flightModel.flightNo = itinerary.flightSegments.get(0).flightNumber;
            }
        }
        return flightModel;
    }

}
