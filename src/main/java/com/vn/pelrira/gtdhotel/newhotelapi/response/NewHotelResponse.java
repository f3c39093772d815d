/*
 * Generic reply envelope whose result is a Result<E>, so E is the type of each item in
 * result.contents. Gson can fill E only when given a TypeToken that carries it.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewHotelResponse<E> {
    @SerializedName("result")
    @Expose
    public Result<E> result;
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
