/*
 * Gson model for one special service attached to a booking traveler, identified by ssrId and
 * ssrCode, with its fee in ssrAmount.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceRequest {

    @SerializedName("serviceType")
    @Expose
    public String serviceType;
    /**
     * Typed Object, so a numeric bookingId arrives as a Double.
     */
    @SerializedName("bookingId")
    @Expose
    public Object bookingId;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("bookingTravelerId")
    @Expose
    public Integer bookingTravelerId;
    @SerializedName("bookingDirection")
    @Expose
    public String bookingDirection;
    @SerializedName("ssrId")
    @Expose
    public String ssrId;
    @SerializedName("ssrCode")
    @Expose
    public String ssrCode;
    @SerializedName("ssrName")
    @Expose
    public String ssrName;
    /**
     * Float, so fee amounts keep only about seven significant digits; 1234567.89 reads back as
     * 1234567.9.
     */
    @SerializedName("ssrAmount")
    @Expose
    public Float ssrAmount;
    @SerializedName("bookingTransCode")
    @Expose
    public String bookingTransCode;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("fareCode")
    @Expose
    public String fareCode;

}
