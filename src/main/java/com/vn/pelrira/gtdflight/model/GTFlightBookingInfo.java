/*
 * Groups a booking's outbound and return flights with its two airports; each display getter
 * returns the airport's display name, or an empty string when that airport is null.
 */
package com.vn.pelrira.gtdflight.model;

import com.vn.pelrira.gtdflight.response.GTAirPort;

public class GTFlightBookingInfo {
    public FlightModel departureFlight;
    public FlightModel returnFlight;
    public boolean isRoundTrip;
    public GTAirPort departureAirport;
    public GTAirPort arriveAirPort;

    public String getDisplayDepartureCity() {
        return departureAirport != null ? departureAirport.getDisplayName() : "";
    }

    public String getDisplayArriveCity(){
        return arriveAirPort != null ? arriveAirPort.getDisplayName() : "";
    }
}
