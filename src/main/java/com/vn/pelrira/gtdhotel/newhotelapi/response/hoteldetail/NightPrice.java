/*
 * Pairs a string key with a Value that holds the night price details for that key; PaxPrice keeps
 * a list of these.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NightPrice {

    @SerializedName("key")
    @Expose
    public String key;
    @SerializedName("value")
    @Expose
    public Value value;
}
