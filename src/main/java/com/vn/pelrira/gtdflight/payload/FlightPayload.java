/*
 * Builds the JSON request bodies, as strings, for flight search steps: follow-up and return-leg
 * searches, load-more requests, the international return step, and fare-rule lookups. Each static
 * method starts from a fresh Gson JsonObject, fills a "filter" object with the option arrays,
 * flightType and step, and may add a "departureItinerary" object built from the chosen
 * FlightModel. Nothing is shared between calls and the methods can be called in any order. Most
 * filter arrays are sent empty; only returnFightPayloadIntl fills one, taking the selected cabin
 * classes from a FlightFilter.
 */
package com.vn.pelrira.gtdflight.payload;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;

public class FlightPayload {

    /**
     * The top-level searchId comes from model.returnSearchId, while the nested
     * departureItinerary.searchId comes from model.searchId, so the request carries two search
     * ids. Every filter array is empty, flightType is "domestic" and step is the number 1. The
     * itinerary copies the model's airline, fare source, group and supplier codes, and
     * supplierCode is read from model.airSupplier.
     */
    public static String returnFightPayload(FlightModel model) {
        JsonObject object = new JsonObject();
        object.addProperty("searchId", model.returnSearchId);
        JsonObject filterObject = new JsonObject();
        filterObject.add("stopOptions", new JsonArray());

        JsonArray airlineOptions = new JsonArray();
        filterObject.add("airlineOptions", airlineOptions);

        JsonArray cabinClassOptions = new JsonArray();
        filterObject.add("cabinClassOptions", cabinClassOptions);

        JsonArray ticketPolicyOptions = new JsonArray();
        filterObject.add("ticketPolicyOptions", ticketPolicyOptions);

        JsonArray departureDateTimeOptions = new JsonArray();
        filterObject.add("departureDateTimeOptions", departureDateTimeOptions);

        JsonArray arrivalDateTimeOptions = new JsonArray();
        filterObject.add("arrivalDateTimeOptions", arrivalDateTimeOptions);

        JsonArray departureDateTimeReturnOptions = new JsonArray();
        filterObject.add("departureDateTimeReturnOptions", departureDateTimeReturnOptions);

        JsonArray arrivalDateTimeReturnOptions = new JsonArray();
        filterObject.add("arrivalDateTimeReturnOptions", arrivalDateTimeReturnOptions);

        filterObject.addProperty("flightType", "domestic");
        filterObject.addProperty("step", 1);

        object.add("filter", filterObject);

        JsonObject departureItinerary =new JsonObject();
        departureItinerary.addProperty("airlineCode",model.airlineCode);
        departureItinerary.addProperty("fareSourceCode",model.fareSourceCode);
        departureItinerary.addProperty("groupId",model.groupId);
        departureItinerary.addProperty("searchId",model.searchId);
        departureItinerary.addProperty("supplierCode",model.airSupplier);
        object.add("departureItinerary",departureItinerary);
        return object.toString();
    }

    public static String returnDomesticFightPayload(FlightModel model, String searchId) {

        // TextUtils.isEmpty treats both null and "" as empty, so either one returns "" with no
        // JSON built. Callers have to check for "" before sending.
        if(TextUtils.isEmpty(searchId)){
            return "";
        }

        // The body has the same layout as returnFightPayload, but the top-level searchId is the
        // argument. flightType is uppercase "DOMESTIC" and step is the string "2", not a number.
        JsonObject object = new JsonObject();
        object.addProperty("searchId", searchId);
        JsonObject filterObject = new JsonObject();
        filterObject.add("stopOptions", new JsonArray());

        JsonArray airlineOptions = new JsonArray();
        filterObject.add("airlineOptions", airlineOptions);

        JsonArray cabinClassOptions = new JsonArray();
        filterObject.add("cabinClassOptions", cabinClassOptions);

        JsonArray ticketPolicyOptions = new JsonArray();
        filterObject.add("ticketPolicyOptions", ticketPolicyOptions);

        JsonArray departureDateTimeOptions = new JsonArray();
        filterObject.add("departureDateTimeOptions", departureDateTimeOptions);

        JsonArray arrivalDateTimeOptions = new JsonArray();
        filterObject.add("arrivalDateTimeOptions", arrivalDateTimeOptions);

        JsonArray departureDateTimeReturnOptions = new JsonArray();
        filterObject.add("departureDateTimeReturnOptions", departureDateTimeReturnOptions);

        JsonArray arrivalDateTimeReturnOptions = new JsonArray();
        filterObject.add("arrivalDateTimeReturnOptions", arrivalDateTimeReturnOptions);

        filterObject.addProperty("flightType", "DOMESTIC");
        filterObject.addProperty("step", "2");

        object.add("filter", filterObject);

        JsonObject departureItinerary =new JsonObject();
        departureItinerary.addProperty("airlineCode",model.airlineCode);
        departureItinerary.addProperty("fareSourceCode",model.fareSourceCode);
        departureItinerary.addProperty("groupId",model.groupId);
        departureItinerary.addProperty("searchId",model.searchId);
        departureItinerary.addProperty("supplierCode",model.airSupplier);
        object.add("departureItinerary",departureItinerary);
        return object.toString();
    }

    /**
     * Builds only the searchId and a filter with every option array empty. It adds no
     * departureItinerary, and step is the number 1.
     */
    public static String moreFightPayload(String searchId) {
        JsonObject object = new JsonObject();
        object.addProperty("searchId", searchId);
        JsonObject filterObject = new JsonObject();
        filterObject.add("stopOptions", new JsonArray());

        JsonArray airlineOptions = new JsonArray();
        filterObject.add("airlineOptions", airlineOptions);

        JsonArray cabinClassOptions = new JsonArray();
        filterObject.add("cabinClassOptions", cabinClassOptions);

        JsonArray ticketPolicyOptions = new JsonArray();
        filterObject.add("ticketPolicyOptions", ticketPolicyOptions);

        JsonArray departureDateTimeOptions = new JsonArray();
        filterObject.add("departureDateTimeOptions", departureDateTimeOptions);

        JsonArray arrivalDateTimeOptions = new JsonArray();
        filterObject.add("arrivalDateTimeOptions", arrivalDateTimeOptions);

        JsonArray departureDateTimeReturnOptions = new JsonArray();
        filterObject.add("departureDateTimeReturnOptions", departureDateTimeReturnOptions);

        JsonArray arrivalDateTimeReturnOptions = new JsonArray();
        filterObject.add("arrivalDateTimeReturnOptions", arrivalDateTimeReturnOptions);

        filterObject.addProperty("flightType", "domestic");
        filterObject.addProperty("step", 1);

        object.add("filter", filterObject);
        return object.toString();
    }

    /**
     * The key set depends on flightFilter: with a filter, cabinClassOptions is added and
     * departureDateTimeOptions is not; with null, only departureDateTimeOptions is added, as an
     * empty array. Both searchIds are read from model.searchId.
     */
    public static String returnFightPayloadIntl(FlightFilter flightFilter, FlightModel model) {
        JsonObject object = new JsonObject();
        object.addProperty("searchId", model.searchId);
        JsonObject filterObject = new JsonObject();

        JsonArray airlineOptions = new JsonArray();
        filterObject.add("airlineOptions", airlineOptions);

        JsonArray arrivalDateTimeOptions = new JsonArray();
        filterObject.add("arrivalDateTimeOptions", arrivalDateTimeOptions);

        JsonArray arrivalDateTimeReturnOptions = new JsonArray();
        filterObject.add("arrivalDateTimeReturnOptions", arrivalDateTimeReturnOptions);

        if (flightFilter != null) {
            JsonArray cabinClassOptions = new JsonArray();
            // Only options with isSelected set are copied. For example, options with values a
            // (selected) and b (not selected) give ["a"], and if nothing is selected the array is
            // [].
            for (int i = 0; i < flightFilter.cabinClassOption.size(); i++) {
                if (flightFilter.cabinClassOption.get(i).isSelected) {
                    cabinClassOptions.add(flightFilter.cabinClassOption.get(i).value);
                }
            }
            filterObject.add("cabinClassOptions", cabinClassOptions);

        } else {
            JsonArray departureDateTimeOptions = new JsonArray();
            filterObject.add("departureDateTimeOptions", departureDateTimeOptions);
        }

        JsonArray departureDateTimeReturnOptions = new JsonArray();
        filterObject.add("departureDateTimeReturnOptions", departureDateTimeReturnOptions);

        filterObject.addProperty("flightType", "INTERNATIONAL");
        // groupId, minPrice (from model.totalFare) and priceItineraryId go inside the filter
        // object, not into the itinerary. In this method the itinerary holds only fareSourceCode.
        filterObject.addProperty("groupId", model.groupId);
        filterObject.addProperty("minPrice", model.totalFare);
        filterObject.addProperty("priceItineraryId", model.priceItineraryId);

        filterObject.addProperty("step", "2");

        JsonArray stopOptions = new JsonArray();
        filterObject.add("stopOptions", stopOptions);

        JsonArray ticketPolicyOptions = new JsonArray();
        filterObject.add("ticketPolicyOptions", ticketPolicyOptions);

        object.add("filter", filterObject);

        JsonObject departureItinerary = new JsonObject();
        departureItinerary.addProperty("fareSourceCode", model.fareSourceCode);

        object.add("departureItinerary", departureItinerary);
        return object.toString();
    }

    /**
     * Builds a flat object with three string fields and no filter. A null argument is written by
     * Gson as a JSON null for that key.
     */
    public static String getFareRules(String fareSourceCode, String groupId, String searchId) {
        JsonObject object = new JsonObject();
        object.addProperty("fareSourceCode", fareSourceCode);
        object.addProperty("groupId", groupId);
        object.addProperty("searchId", searchId);
        return object.toString();
    }
}
