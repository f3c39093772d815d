/*
 * Gson model splitting airports into domestic and international GTAirPort lists; each list stays
 * null when its JSON key is absent.
 */
package com.vn.pelrira.gtdflight.response.meta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.response.GTAirPort;

import java.util.List;

public class GTAirportResponse {

    @SerializedName("domesticCities")
    @Expose
    public List<GTAirPort> domesticCities = null;
    @SerializedName("internationalCities")
    @Expose
    public List<GTAirPort> internationalCities = null;

}
