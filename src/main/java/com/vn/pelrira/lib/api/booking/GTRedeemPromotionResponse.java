/*
 * Gson model for the reply to a promotion redemption. Each field is filled from the JSON key named
 * in its @SerializedName, and any key missing from the reply leaves its boxed field null.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTRedeemPromotionResponse {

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
    public String textMessage;
    @SerializedName("redeemValid")
    @Expose
    public Boolean redeemValid;
    @SerializedName("voucherCode")
    @Expose
    public String voucherCode;
    @SerializedName("errorCode")
    @Expose
    public String errorCode;
    /**
     * Stays null, not empty, when the reply has no errors key or sends null, so check it before
     * iterating. Each entry is read as a code and message pair.
     */
    @SerializedName("errors")
    @Expose
    public List<Error> errors = null;
    @SerializedName("infos")
    @Expose
    public List<Info> infos = null;

    /**
     * One error entry. It has the same shape as Info but is a separate type, so the two lists
     * cannot share elements.
     */
    public class Error {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }

    public class Info {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }
}
