/*
 * Holds one flight search result, with its fares, per-passenger prices, raw segments, itinerary
 * legs, fare options and SSR offers, and turns them into display values: a flight number label, a
 * stop count, duration text, route labels and a spanned itinerary line. Fields are public and
 * filled by callers. The constructor gives every list an empty instance and sets one adult, so the
 * derived methods can iterate without null checks. The stop count and the itinerary line both walk
 * listItinerary and look only at entries whose type is 1.
 */
package com.vn.pelrira.gtdflight.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.GTFlightStringUtils;
import com.vn.pelrira.gtdflight.R;
import com.vn.pelrira.gtdflight.response.GTFlightSearch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FlightModel {
    public String sequenceNumber;
    public String fareSourceCode;
    public String priceItineraryId;
    /**
     * Chooses which segment direction getShowAirlineCode looks for: "D" when true, "R" when false.
     */
    public  boolean isDepartureDirection;
    public int adults, childs, infant;
    public double taxAdult, taxChild, taxInfant;
    public double priceOneGuestAdultReturnInter;
    public double priceOneGuestAdultNoTax, priceOneGuestChildNoTax, priceOneGuestInfantNoTax;
    public double totalDiscount, surchargeFare;
    public List<GTFlightSearch.FlightSegment> flightSegments;
    public List<ItineraryFlight> listItinerary;
    public boolean hasMoreOption;
    public List<FlightOption> listOption;
    public List<FlightSsrOffer> listSsr;
    public boolean isInternationalFlight;
    public String airSupplier;
    public String destinationCountryCode, destinationCountryName,destinationLocationName;
    public String originCountryCode,originLocationName, originCountryName;
    public String baggageString;
    public String airlineCode, airlineName;
    public String originLocationCode;
    public String destinationLocationCode;
    public String flightNo,myFlightNo;
    public String aircraft, cabinClassName;
    public String originCity, destinationCity;
    public String departureDateTime, arrivalDateTime;
    /**
     * getFlightDuration reads this and durationShort splits it into hours and minutes, so it is
     * taken as minutes; zero or less means the duration is derived from the date-time strings
     * instead.
     */
    public int journeyDuration;
    public double adultFare, childFare, adultTax, childTax, infantFare, infantTax;
    public double baseFare, serviceFare, totalFare;
    public double priceOneGuest, pricePerPaxCombo, adultMarkupCombo;
    public double totalFareTemp,minPriceShare;
    public String searchId,returnSearchId, groupId;
    public int totalPricedItinerary;
    public String etickets;
    public String flightDirection;
    public String prn;


    /**
     * Lists start empty, not null, and the passenger mix starts as one adult with no children or
     * infants, so getTotalPerson is 1 on a fresh model.
     */
    public FlightModel(){
        this.flightSegments = new ArrayList<>();
        this.listItinerary = new ArrayList<>();
        this.listOption = new ArrayList<>();
        this.listSsr = new ArrayList<>();
        this.isDepartureDirection = true;
        this.hasMoreOption = false;
        this.isInternationalFlight = false;
        this.adults = 1;
        this.childs = 0;
        this.infant = 0;
        this.taxAdult = 0;
        this.taxChild = 0;
        this.taxInfant = 0;
        this.priceOneGuestAdultReturnInter = 0;
        this.priceOneGuestAdultNoTax = 0;
        this.priceOneGuestChildNoTax = 0;
        this.priceOneGuestInfantNoTax = 0;
        this.baseFare = 0;
        this.serviceFare = 0;
        this.totalFare = 0;
        this.totalDiscount = 0;
        this.surchargeFare = 0;
    }

    public String getCabinClass(Context context) {
        return GTFlightStringUtils.getClassName(context, cabinClassName);
    }

    public int getTotalPerson() {
        return adults + childs + infant;
    }

    /**
     * getStopPointCount is evaluated up to twice; with 3 type-1 legs this yields "2 " + stops, and
     * with one leg or none it yields the nonstop text.
     */
    public String getStopPointString(String stops, String nonstop) {
        if (getStopPointCount() > 0) {
            return getStopPointCount() + " " + stops;
        }
        return nonstop;
    }

    /**
     * Example: 135 minutes gives "2h 15m"; minutes are not zero-padded, so 65 gives "1h 5m".
     */
    public String durationShort() {
        int duration = getFlightDuration();
        return duration / 60 + "h " + duration % 60 +  "m";
    }

    public String getTripLocation() {
        return originCity + " (" + originLocationCode + ") " + "- " + destinationCity + " (" + destinationLocationCode + ")";
    }

    public String getOriginLocation() {
        return originCity + " (" + originLocationCode + ")";
    }

    public String getDestinationLocation() {
        return destinationCity + " (" + destinationLocationCode + ")";
    }

    public double getPriceTaxOnePerson() {
        return adultFare + adultTax;
    }

    /**
     * The argument is multiplied by 1000 before formatting, so a value in seconds becomes
     * milliseconds; setArriveDateTime does the same.
     */
    public void setDepartureDateTime(long departureTime) {
        departureDateTime = GTDateUtils.stringFullDateTime(departureTime * 1000);
    }

    public void setArriveDateTime(long arriveTime) {
        arrivalDateTime = GTDateUtils.stringFullDateTime(arriveTime * 1000);
    }

    /**
     * Counts listItinerary entries of type 1 and subtracts one, so 3 such entries mean 2 stops, 1
     * means 0, and an empty list returns -1.
     */
    public int getStopPointCount() {
        int count = 0;
        for (ItineraryFlight item : listItinerary) {
            if (item.type == 1) {
                count++;
            }
        }

        return count - 1;
    }

    public String getFlightNumber() {

        // With no aircraft the label lists flight numbers; with an aircraft it is one flight
        // number followed by " | " and the aircraft.
        if (TextUtils.isEmpty(aircraft)) {
            String returnFlightNo = "";
            // Each segment adds its marketing airline code, its flight number and " | "; segments
            // take priority over airSupplier and airlineCode.
            if (flightSegments.size() > 0) {
                for (GTFlightSearch.FlightSegment item : flightSegments) {
                    returnFlightNo += item.marketingAirlineCode + item.flightNumber + " | ";
                }
            } else {
                // When set, airSupplier replaces airlineCode as the prefix of flightNo.
                if (!TextUtils.isEmpty(airSupplier)) {
                    returnFlightNo += airSupplier + flightNo;
                } else {

                    returnFlightNo += airlineCode + flightNo;
                }
            }
            // Cuts the last two characters of the final separator, so segments AB 1 and AB 2 turn
            // "AB1 | AB2 | " into "AB1 | AB2 ".
            if (returnFlightNo.contains("|")) {
                returnFlightNo = returnFlightNo.substring(0, returnFlightNo.length() - 2);
            }

            return returnFlightNo;
        } else {
            // The shown airline comes from getShowAirlineCode, which can differ from airlineCode
            // when a segment in the current direction has an operating airline.
            if (!TextUtils.isEmpty(airlineCode)) {
                return getShowAirlineCode()+ flightNo + " | " + aircraft;
            } else {
                return airlineCode + flightNo + " | " + aircraft;
            }
        }
    }
    /**
     * Returns the operating airline code of the first segment whose flightDirection matches the
     * current direction, ignoring case, or airlineCode when none does; every segment reached must
     * have a non-null flightDirection, and the matching one a non-null operatingAirline.
     */
    public String getShowAirlineCode(){
         return  flightSegments.stream().filter(item -> item.flightDirection.equalsIgnoreCase(isDepartureDirection
                    ? "D":"R"
            )).map(item->item.operatingAirline.code).findFirst().orElse(airlineCode);

    }

    /**
     * Prefers the stored journeyDuration and falls back to GTDateUtils.calculateFlightTime on the
     * two date-time strings when it is zero or negative.
     */
    public int getFlightDuration() {
        if (journeyDuration > 0) {
            return journeyDuration;
        }
        return GTDateUtils.calculateFlightTime(departureDateTime, arrivalDateTime);
    }

    public String getLogoUrl(Context context) {

        return "";
    }

    public boolean isDepartureFlight() {
        return true;
    }

    /**
     * Produces the origin code, a plane icon, then each stop as white text on gray followed by
     * another icon, and finally the destination code.
     */
    public SpannableStringBuilder getItineraryString(Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originLocationCode);

        spannableStringBuilder = new SpannableStringBuilder(originLocationCode);
        // Five spaces are appended and the icon covers two of them (length-3 to length-1), leaving
        // a space on each side; alignment value 1 is ImageSpan.ALIGN_BASELINE.
        spannableStringBuilder.append("     ");
        spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.pelrira_ic_flight_gray, 1), spannableStringBuilder.length()-3, spannableStringBuilder.length()-1, 0);
        // index counts every entry, not only type-1 ones, so only type-1 entries from the third
        // position of listItinerary onward appear as stops.
        int index = 0;
        for (ItineraryFlight item : listItinerary) {
            if (item.type == 1) {
                if (index > 1) {
                    spannableStringBuilder.append("  ").append(item.departureAirPort).append(" ");
                    // The colour spans cover the last five characters; for a three-letter airport
                    // code that is the space before it, the code and the trailing space.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), spannableStringBuilder.length()-5, spannableStringBuilder.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.GRAY), spannableStringBuilder.length()-5, spannableStringBuilder.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append("     ");
                    spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.pelrira_ic_flight_gray, 1), spannableStringBuilder.length()-3, spannableStringBuilder.length()-1, 0);
                }
            }
            index++;
        }

        // The destination gets no colour spans.
        spannableStringBuilder.append("  ").append(destinationLocationCode).append(" ");
        return spannableStringBuilder;

    }

    public Date getDepartureDate() {
        // Expects departureDateTime in the form yyyy-MM-dd'T'HH:mm:ss, parsed in the default
        // locale and time zone; the formatter is created per call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            return dateFormat.parse(departureDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only a ParseException reaches this fallback, which returns the current time instead of
        // null.
        return new Date();
    }

}
