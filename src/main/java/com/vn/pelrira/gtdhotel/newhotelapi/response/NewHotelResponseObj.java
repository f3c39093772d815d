/*
 * Same envelope as NewHotelResponse, except that result is E itself rather than a Result wrapping
 * a list of E. A missing success key reads as false.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewHotelResponseObj<E> {
    @SerializedName("result")
    @Expose
    public E result;
    @SerializedName("success")
    @Expose
    public boolean success;
    @SerializedName("duration")
    @Expose
    public int duration;
    @SerializedName("errors")
    @Expose
    public Object errors;
    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("textMessage")
    @Expose
    public String textMessage;
}
