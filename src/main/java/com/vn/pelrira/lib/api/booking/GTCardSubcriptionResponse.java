/*
 * Maps the reply to a card subscription request: top-level status fields plus an authReq object
 * and an errors array, which Gson parses into the nested AuthReq and Error types by their
 * @SerializedName keys.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTCardSubcriptionResponse {

    @SerializedName("authReq")
    @Expose
    public AuthReq authReq;
    @SerializedName("card")
    @Expose
    public Object card;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    /**
     * Stays null, not empty, when the reply has no errors key, so callers must check for null
     * before iterating.
     */
    @SerializedName("errors")
    @Expose
    public List<Error> errors = null;
    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("paymentByCode")
    @Expose
    public Object paymentByCode;
    @SerializedName("paymentByName")
    @Expose
    public Object paymentByName;
    @SerializedName("paymentRefNumber")
    @Expose
    public Object paymentRefNumber;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("textMessage")
    @Expose
    public String textMessage;
    @SerializedName("transReply")
    @Expose
    public Object transReply;

    public class AuthReq {

        @SerializedName("acsUrl")
        @Expose
        public String acsUrl;
        @SerializedName("mdxId")
        @Expose
        public String mdxId;
        @SerializedName("paEnrollCode")
        @Expose
        public String paEnrollCode;
        @SerializedName("paReq")
        @Expose
        public String paReq;
        @SerializedName("termUrl")
        @Expose
        public String termUrl;

    }

    /**
     * Within this class the simple name Error means this nested type, hiding java.lang.Error.
     */
    public class Error {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }

}
