/*
 * Check-out time window; both times default to an empty string when the JSON leaves out a key.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Checkout {

    @SerializedName("beginTime")
    @Expose
    public String beginTime = "";
    @SerializedName("endTime")
    @Expose
    public String endTime = "";
}
