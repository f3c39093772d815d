/*
 * Row model for a flight itinerary list. The type field marks each row as a header, a flight
 * segment or a transit gap. The static factories build the header and transit rows and leave the
 * segment fields empty on them. Segment rows are filled field by field and formatted by the
 * getters.
 */
package com.vn.pelrira.gtdflight.model;

import android.text.TextUtils;

public class ItineraryFlight {

    public static final int HEADER = 0;
    public static final int SEGMENT = 1;
    public static final int TRANSIT = 2;

    public String airLineName;
    public String aircraft;
    public String cabinClass;

    public boolean isDepartureDirection = true;

    public String airLineOperationCode;
    public String flightNo;

    public String arriveCityCode;
    public String arriveCity;
    public String departureCityCode;
    public String departureCity;
    public String arriveAirPort;
    public String arriveTime;
    public String departureAirPort;
    public String departureAirportLocationName;
    public String arrivalAirportLocationName;
    public String departureTime;
    public int journeyDuration;
    public String duration;

    public boolean isTransit = false;
    public int stopTime = 0;
    public String stopLocation;

    public String displayHeader;
    public int type = SEGMENT;
    public String mealCode;

    public static ItineraryFlight getHeader(String displayString) {
        ItineraryFlight header = new ItineraryFlight();
        header.displayHeader = displayString;
        header.type = HEADER;
        return header;
    }

    public static ItineraryFlight getTransit() {
        ItineraryFlight header = new ItineraryFlight();
        header.type = TRANSIT;
        return header;
    }

    /**
     * A null city or code field is printed as the text "null" by string concatenation.
     */
    public String getFullDepartureLocation() {
        return departureCity + "(" + departureCityCode + ")";
    }

    public String getFullArriveLocation() {
        return arriveCity + "(" + arriveCityCode + ")";
    }

    /**
     * Splits the minutes with integer division: 135 gives 2 and 15, shown as "2h 15m", and 0 gives
     * "0h 0m".
     */
    public String getDurationString() {
        int hours = journeyDuration / 60;
        int minute = journeyDuration % 60;
        return hours + "h " + minute + "m";
    }

    public String getFlightNumber() {

        // TextUtils.isEmpty treats null and empty the same, so either one drops the " | aircraft"
        // suffix.
        if (TextUtils.isEmpty(aircraft)) {
            return airLineOperationCode + " " + flightNo;
        } else {
            return airLineOperationCode + " " + flightNo + " | " + aircraft;
        }
    }

}
