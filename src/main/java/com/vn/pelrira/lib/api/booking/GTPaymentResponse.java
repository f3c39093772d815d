/*
 * Maps a payment request reply: a BookingCode from the flight response package, fields such as
 * paymentAuthUrl, md, termUrl and paReq passed through as strings, and a list of nested Error
 * entries. Gson fills all of them from their @SerializedName keys.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.response.BookingCode;

import java.util.List;

public class GTPaymentResponse {

    @SerializedName("bookingCode")
    @Expose
    public BookingCode bookingCode;
    @SerializedName("paymentAuthUrl")
    @Expose
    public String paymentAuthUrl;
    @SerializedName("md")
    @Expose
    public String md;
    @SerializedName("termUrl")
    @Expose
    public String termUrl;
    @SerializedName("paReq")
    @Expose
    public String paReq;
    @SerializedName("billingCode")
    @Expose
    public String billingCode;
    @SerializedName("errors")
    @Expose
    public List<Error> errors = null;
    /**
     * String here, unlike the Object infos in the other replies: a JSON number or boolean is read
     * as text, while an object or array makes Gson fail the whole parse.
     */
    @SerializedName("infos")
    @Expose
    public String infos;
    @SerializedName("textMessage")
    @Expose
    public String textMessage;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    @SerializedName("hasPaymentAuth")
    @Expose
    public Boolean hasPaymentAuth;

    class Error {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }

}
