/*
 * Maps the reply to a promotion void call: a GroupBooking under groupBooking plus the success,
 * textMessage, infos, errors and duration fields, each left null when its key is absent.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTPromotionVoid {

    @SerializedName("groupBooking")
    @Expose
    public GroupBooking groupBooking;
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
    @SerializedName("duration")
    @Expose
    public Integer duration;

}
