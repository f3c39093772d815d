/*
 * Builds the "load more" search request for a given FlightModel's searchId. All filter arrays are
 * left empty except cabinClassOptions, which is filled from the selected cabin-class options only
 * when the caller asks for it and passes a filter. The two-argument overload passes no filter, so
 * it always sends an empty cabin-class list.
 */
package com.vn.pelrira.gtdflight.payload;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;

public class GTFlightOptionPayload {
    public static String getPayload(FlightModel flightModel, boolean isDomestic, boolean useCabinClassFilter, FlightFilter flightFilter) {
        // Any exception thrown while building, such as a null flightModel, is printed and turned
        // into "". Callers need to treat "" as a failed build.
        try {
            JsonObject object = new JsonObject();
            object.addProperty("searchId", flightModel.searchId);
            JsonObject filterObject = new JsonObject();
            filterObject.add("stopOptions", new JsonArray());

            JsonArray airlineOptions = new JsonArray();
            filterObject.add("airlineOptions", airlineOptions);

            JsonArray cabinClassOptions = new JsonArray();
            // Both conditions are needed: if useCabinClassFilter is false or flightFilter is null,
            // cabinClassOptions is sent as []. Only selected options are copied; for example, a
            // selected a and an unselected b give ["a"].
            if (useCabinClassFilter && flightFilter != null) {
                for (int i = 0; i < flightFilter.cabinClassOption.size(); i++) {
                    if (flightFilter.cabinClassOption.get(i).isSelected) {
                        cabinClassOptions.add(flightFilter.cabinClassOption.get(i).value);
                    }
                }
            }
            filterObject.add("cabinClassOptions", cabinClassOptions);

            JsonArray ticketPolicyOptions = new JsonArray();
            filterObject.add("ticketPolicyOptions", ticketPolicyOptions);

            JsonArray departureDateTimeOptions = new JsonArray();
            filterObject.add("departureDateTimeOptions", departureDateTimeOptions);

            JsonArray arrivalDateTimeOptions = new JsonArray();
            filterObject.add("arrivalDateTimeOptions", arrivalDateTimeOptions);

            JsonArray departureDateTimeReturnOptions = new JsonArray();
            filterObject.add("departureDateTimeReturnOptions", departureDateTimeReturnOptions);

            if (isDomestic) {
                filterObject.addProperty("flightType", "domestic");
            } else {
                filterObject.addProperty("flightType", "international");
            }

            // step is the number 1 and loadMore is the boolean true. flightType is lowercase,
            // chosen from the isDomestic argument.
            filterObject.addProperty("step", 1);
            filterObject.addProperty("loadMore", true);

            object.add("filter", filterObject);

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPayload(FlightModel flightModel, boolean isDomestic) {
       return getPayload(flightModel, isDomestic , false , null);
    }

}
