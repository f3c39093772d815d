/*
 * Gson model for the reply to a voucher check, carrying validity, the discount and typed error
 * entries. Boxed fields stay null when their key is absent.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTVoucherResponse {

    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("textMessage")
    @Expose
    public Object textMessage;
    @SerializedName("voucherValid")
    @Expose
    public Boolean voucherValid;
    /**
     * Primitive double, so a missing or null discountAmount leaves 0.0. That cannot be told apart
     * from an explicit zero discount.
     */
    @SerializedName("discountAmount")
    @Expose
    public double discountAmount;
    @SerializedName("voucherCode")
    @Expose
    public String voucherCode;
    @SerializedName("trackingCode")
    @Expose
    public Object trackingCode;
    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("errors")
    @Expose
    public List<ErrorResponse> errors = null;

    /**
     * Error entries here carry an id besides code and message.
     */
    public class ErrorResponse {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }
}
