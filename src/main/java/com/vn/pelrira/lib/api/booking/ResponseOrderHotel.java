/*
 * Gson model for the reply to a hotel order. Apart from duration and success, every field is
 * Object, so bookingCode may arrive as a String or a Double, and errors as a list of maps.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseOrderHotel {

    @SerializedName("bookingCode")
    @Expose
    public Object bookingCode;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("textMessage")
    @Expose
    public Object textMessage;
    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("errors")
    @Expose
    public Object errors;
}
