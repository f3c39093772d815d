/*
 * Gson target for one coordinate; the fields are primitive floats, so a missing key leaves 0
 * rather than null.
 */
package com.vn.pelrira.gtdhotel.response.nearPlace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("lng")
    @Expose
    public float lng;
    @SerializedName("lat")
    @Expose
    public float lat;

}
