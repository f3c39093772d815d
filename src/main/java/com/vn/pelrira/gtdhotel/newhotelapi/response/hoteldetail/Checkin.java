/*
 * Check-in time window; both times default to a single space, which stays when the JSON leaves out
 * a key.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Checkin {

    @SerializedName("beginTime")
    @Expose
    public String beginTime = " ";
    @SerializedName("endTime")
    @Expose
    public String endTime = " ";
}
