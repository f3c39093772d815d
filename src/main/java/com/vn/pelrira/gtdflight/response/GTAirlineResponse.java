/*
 * Wraps an airline list reply: Data holds the airline entries and stays null if absent, beside
 * ErrorCode and RequestID.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTAirlineResponse {

    @SerializedName("Data")
    @Expose
    public List<GTAirLine> data = null;
    @SerializedName("ErrorCode")
    @Expose
    public Integer errorCode;
    @SerializedName("RequestID")
    @Expose
    public String requestID;
}
