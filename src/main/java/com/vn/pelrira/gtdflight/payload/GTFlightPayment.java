/*
 * Builds the draft-booking request from a FlightTrip, listing one itineraryInfos entry per leg to
 * be booked. Each entry holds searchId, fareSourceCode and groupId. How many entries there are
 * depends on the trip's isRoundTrip and isDomestic flags.
 */
package com.vn.pelrira.gtdflight.payload;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;

public class GTFlightPayment {
    public String bookingNumber;
    public String bookingCode;
    public long amount;

    public static String getDraffBookParams(FlightTrip flightTrip) {
        JsonObject object = new JsonObject();
        JsonArray jArray;
        jArray = new JsonArray();
        if (flightTrip.departureFlight != null) {
            FlightModel departureFlight = flightTrip.departureFlight;
            JsonObject itenInfo = new JsonObject();
            itenInfo.addProperty("searchId", departureFlight.searchId);
            // For an international round trip, the single entry takes searchId and groupId from
            // the departure flight but fareSourceCode from the return flight, so returnFlight must
            // be set.
            if (flightTrip.isRoundTrip && !flightTrip.isDomestic) {
                itenInfo.addProperty("fareSourceCode", flightTrip.returnFlight.fareSourceCode);
            } else {
                itenInfo.addProperty("fareSourceCode", departureFlight.fareSourceCode);
            }

            itenInfo.addProperty("groupId", departureFlight.groupId);
            jArray.add(itenInfo);
        }
        // Only a domestic round trip adds a second entry. For example, a domestic round trip gives
        // two entries, an international round trip gives one, and a one-way trip with no
        // departureFlight gives an empty array.
        if (flightTrip.isRoundTrip && flightTrip.returnFlight != null) {
            if (flightTrip.isDomestic) {
                FlightModel returnFlight = flightTrip.returnFlight;
                JsonObject itenInfo = new JsonObject();
                itenInfo.addProperty("searchId", returnFlight.searchId);
                itenInfo.addProperty("fareSourceCode", returnFlight.fareSourceCode);
                itenInfo.addProperty("groupId", returnFlight.groupId);
                jArray.add(itenInfo);
            }
        }

        object.add("itineraryInfos", jArray);

        return object.toString();
    }
}
