/*
 * Gson model for a voucher redemption reply. All payload fields live in the nested
 * ResponseContent, and the outer class holds none, so parsing a reply into GTRedeemVoucher itself
 * would drop every key.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTRedeemVoucher {

    public class ResponseContent {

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
        /**
         * Errors reuse the Info type, so entries in both lists are read as code and message pairs.
         * Either list stays null when its key is absent.
         */
        @SerializedName("errors")
        @Expose
        public List<Info> errors = null;
        @SerializedName("infos")
        @Expose
        public List<Info> infos = null;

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
