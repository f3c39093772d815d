/*
 * Holds one airline entry from a JSON list, with code, name and logo read from the capitalised
 * keys AirlineCode, AirlineName and AirlineLogo.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTAirLine {

    @SerializedName("AirlineCode")
    @Expose
    public String airlineCode;

    @SerializedName("AirlineName")
    @Expose

    public String airlineName;
    @SerializedName("AirlineLogo")
    @Expose
    public String airlineLogo;
}
