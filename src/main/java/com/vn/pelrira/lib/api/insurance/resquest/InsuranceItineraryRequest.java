/*
 * Gson-mapped itinerary entry for an insurance purchase. Each public field is written under the
 * JSON key in its @SerializedName, and @Expose marks it for serializers set to honour that
 * annotation. Every value, dates included, is a plain string, so its format is whatever the caller
 * puts in.
 */
package com.vn.pelrira.lib.api.insurance.resquest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceItineraryRequest {

    @SerializedName("arriveLocationCode")
    @Expose
    public String arriveLocationCode;
    @SerializedName("departureAirlineCode")
    @Expose
    public String departureAirlineCode;
    @SerializedName("departureDatetime")
    @Expose
    public String departureDatetime;
    @SerializedName("departureLocationCode")
    @Expose
    public String departureLocationCode;
    /**
     * The JSON key is spelled deparutureFlightNo, exactly as the field is named, so the request
     * carries that spelling.
     */
    @SerializedName("deparutureFlightNo")
    @Expose
    public String deparutureFlightNo;
    @SerializedName("returnAirlineCode")
    @Expose
    public String returnAirlineCode;
    @SerializedName("returnDatetime")
    @Expose
    public String returnDatetime;
    @SerializedName("returnFlightNo")
    @Expose
    public String returnFlightNo;
}
