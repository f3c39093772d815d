/*
 * Turns a FlightFilter's option groups into the filter request JSON. Each method maps the groups'
 * numeric optionType onto the server's array key names and reads isDomestic from the shared
 * FlightTrip instance to set flightType. The first method decides between the outbound step and
 * the return step from the search id. The second always builds the international return step.
 * getParams builds a first-step filter from the FlightFilter's own option lists instead of the
 * groups. Each result comes back as a JSON string.
 */
package com.vn.pelrira.gtdflight.payload;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightFilter.FilterOption;
import com.vn.pelrira.gtdflight.model.FlightFilter.FilterOptionGroup;
import com.vn.pelrira.gtdflight.model.FlightTrip;

import java.util.HashMap;

public class GTFlightFilterPayload {

    public static String getGTFilterPayload(FlightFilter flightFilter) {
        // This table maps optionType to a JSON key: 1 to 5 are the outbound, cabin, airline, stop
        // and ticket-policy keys, and -1 to -3 are the arrival and return-leg time keys. A group
        // whose optionType is not in the table gets a null key and is skipped below.
        HashMap<Integer, String> filter = new HashMap<>();
        filter.put(4, "stopOptions");
        filter.put(3, "airlineOptions");
        filter.put(2, "cabinClassOptions");
        filter.put(5, "ticketPolicyOptions");
        filter.put(1, "departureDateTimeOptions");
        filter.put(-1, "arrivalDateTimeOptions");
        filter.put(-2, "departureDateTimeReturnOptions");
        filter.put(-3, "arrivalDateTimeReturnOptions");
        JsonObject object = new JsonObject();
        JsonObject filterObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (FilterOptionGroup optionGroup : flightFilter.optionGroups) {
            String key = filter.get(optionGroup.optionType);
            JsonArray jArray = new JsonArray();
            // Every option in the group is copied whether or not it is selected. For example, a
            // group with optionType 3 and options a and b gives "airlineOptions":["a","b"]. If two
            // groups share an optionType, the later one replaces the earlier key.
            for (FilterOption option : optionGroup.listOption) {
                jArray.add(option.value);
            }
            if (!TextUtils.isEmpty(key))
                filterObject.add(key, jArray);
        }
        FlightTrip trip = FlightTrip.getInstance();
        if (!trip.isDomestic) {
            filterObject.addProperty("flightType", "INTERNATIONAL");
        } else {
            filterObject.addProperty("flightType", "DOMESTIC");
        }
        JsonObject itinerary = new JsonObject();
        // A searchId that contains an uppercase "R" selects step "2" and a departure itinerary
        // copied from flightFilter.departureItinerary, which then has to be non-null. Any other
        // searchId gives step "1". searchId itself has to be non-null, or contains throws.
        if (flightFilter.searchId.contains("R")) {
            filterObject.addProperty("step", "2");
            itinerary.addProperty("groupId", flightFilter.departureItinerary.groupId);
            itinerary.addProperty("airlineCode", flightFilter.departureItinerary.airlineCode);
            itinerary.addProperty("fareSourceCode", flightFilter.departureItinerary.fareSourceCode);
            itinerary.addProperty("supplierCode", flightFilter.departureItinerary.supplierCode);
            itinerary.addProperty("searchId", flightFilter.departureItinerary.searchId);
        } else {
            filterObject.addProperty("step", "1");
            // Gson stores a null added through JsonObject.add as JsonNull, so departureItinerary
            // is written as an explicit JSON null rather than left out.
            itinerary = null;
        }
        object.addProperty("searchId", flightFilter.searchId);
        object.add("filter", filterObject);
        object.add("departureItinerary", itinerary);
        Log.e("kqFilter", object.toString());
        return object.toString();
    }

    public static String getGTFilterPayloadInternationalReturn(FlightFilter flightFilter) {
        HashMap<Integer, String> filter = new HashMap<>();
        filter.put(4, "stopOptions");
        filter.put(3, "airlineOptions");
        filter.put(2, "cabinClassOptions");
        filter.put(5, "ticketPolicyOptions");
        filter.put(1, "departureDateTimeOptions");
        filter.put(-1, "arrivalDateTimeOptions");
        filter.put(-2, "departureDateTimeReturnOptions");
        filter.put(-3, "arrivalDateTimeReturnOptions");
        JsonObject object = new JsonObject();
        JsonObject filterObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (FilterOptionGroup optionGroup : flightFilter.optionGroups) {
            String key = filter.get(optionGroup.optionType);
            JsonArray jArray = new JsonArray();
            for (FilterOption option : optionGroup.listOption) {
                jArray.add(option.value);
            }
            if (!TextUtils.isEmpty(key))
                filterObject.add(key, jArray);
        }
        FlightTrip trip = FlightTrip.getInstance();
        if (!trip.isDomestic) {
            filterObject.addProperty("flightType", "INTERNATIONAL");
        } else {
            filterObject.addProperty("flightType", "DOMESTIC");
        }
        // Unlike the domestic return step, the itinerary carries only fareSourceCode, and groupId
        // goes into the filter object. step is always "2", and flightFilter.departureItinerary
        // must be non-null.
        JsonObject itinerary = new JsonObject();
        itinerary.addProperty("fareSourceCode", flightFilter.departureItinerary.fareSourceCode);
        filterObject.addProperty("step", "2");
        filterObject.addProperty("groupId", flightFilter.departureItinerary.groupId);
        object.addProperty("searchId", flightFilter.searchId);
        object.add("filter", filterObject);
        object.add("departureItinerary", itinerary);
        Log.e("kqFilter", object.toString());
        return object.toString();
    }

    public static String getParams(FlightFilter flightFilter) {
        JsonObject object = new JsonObject();
        object.addProperty("searchId", flightFilter.searchId);
        JsonObject filterObj = new JsonObject();
        JsonArray jArray = new JsonArray();
        // The four option lists are copied in full, with no isSelected check. The stop,
        // ticket-policy and return-time arrays are always empty. flightType is lowercase here,
        // unlike the other two methods.
        for (FilterOption item : flightFilter.timeOptionDeparture) {
            jArray.add(item.value);
        }
        filterObj.add("departureDateTimeOptions", jArray);
        filterObj.add("stopOptions", new JsonArray());

        JsonArray jArray1 = new JsonArray();
        for (FilterOption item : flightFilter.originAirlineOption) {
            jArray1.add(item.value);
        }
        filterObj.add("airlineOptions", jArray1);

        JsonArray jArray2 = new JsonArray();
        for (FilterOption item : flightFilter.cabinClassOption) {
            jArray2.add(item.value);
        }
        filterObj.add("cabinClassOptions", jArray2);

        filterObj.add("ticketPolicyOptions", new JsonArray());
        JsonArray jArray3 = new JsonArray();
        for (FilterOption item : flightFilter.timeOptionArrive) {
            jArray3.add(item.value);
        }
        filterObj.add("arrivalDateTimeOptions", jArray3);
        filterObj.add("departureDateTimeReturnOptions", new JsonArray());
        filterObj.add("arrivalDateTimeReturnOptions", new JsonArray());
        FlightTrip trip = FlightTrip.getInstance();
        if (!trip.isDomestic)
            filterObj.addProperty("flightType", "international");
        else
            filterObj.addProperty("flightType", "domestic");
        filterObj.addProperty("step", "1");
        object.add("filter", filterObj);
        return object.toString();
    }

}
