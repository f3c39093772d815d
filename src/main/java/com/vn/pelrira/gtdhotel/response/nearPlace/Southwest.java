/*
 * Gson target for the southwest corner of a viewport; the boxed Doubles stay null when a key is
 * absent.
 */
package com.vn.pelrira.gtdhotel.response.nearPlace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Southwest {

    @SerializedName("lng")
    @Expose
    public Double lng;
    @SerializedName("lat")
    @Expose
    public Double lat;

}
