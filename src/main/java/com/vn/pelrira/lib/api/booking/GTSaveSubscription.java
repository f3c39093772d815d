/*
 * Gson model for the reply to saving a payment subscription. ResponseContentSaveSubscription is
 * the root type: it holds the top-level result flags plus a nested Card and TransReply read from
 * the card and transReply keys. The outer class has no fields, so parsing must target the nested
 * root type. Keys missing from the JSON leave boxed fields null.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTSaveSubscription {
    public class ResponseContentSaveSubscription {
        @SerializedName("duration")
        @Expose
        public Integer duration;
        @SerializedName("success")
        @Expose
        public Boolean success;
        @SerializedName("paymentByCode")
        @Expose
        public String paymentByCode;
        @SerializedName("paymentByName")
        @Expose
        public String paymentByName;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON value. A string stays a
         * String, a number becomes a Double, an object becomes a map and an array becomes a list.
         * Check the type before casting.
         */
        @SerializedName("textMessage")
        @Expose
        public Object textMessage;
        @SerializedName("paymentRefNumber")
        @Expose
        public Object paymentRefNumber;
        @SerializedName("authReq")
        @Expose
        public Object authReq;
        @SerializedName("card")
        @Expose
        public Card card;
        @SerializedName("transReply")
        @Expose
        public TransReply transReply;
        /**
         * Follows the same Object rule, so a JSON array of errors arrives as a List of maps, not
         * typed entries.
         */
        @SerializedName("errors")
        @Expose
        public Object errors;
        @SerializedName("infos")
        @Expose
        public Object infos;

    }

    /**
     * Transaction details nested under transReply. paymentByCode and paymentByName repeat
     * top-level keys of the same names, and each copy is filled only from its own key.
     */
    public class TransReply {

        @SerializedName("requestId")
        @Expose
        public String requestId;
        @SerializedName("requestToken")
        @Expose
        public String requestToken;
        @SerializedName("paymentRefCode")
        @Expose
        public String paymentRefCode;
        @SerializedName("trackingCode")
        @Expose
        public String trackingCode;
        @SerializedName("decision")
        @Expose
        public String decision;
        @SerializedName("reconciliationId")
        @Expose
        public String reconciliationId;
        @SerializedName("reasonCode")
        @Expose
        public String reasonCode;
        /**
         * Parsed as a Double, so fractional amounts keep their decimals. An absent key leaves it
         * null rather than zero.
         */
        @SerializedName("amount")
        @Expose
        public Double amount;
        @SerializedName("transactionType")
        @Expose
        public String transactionType;
        @SerializedName("subscriptionId")
        @Expose
        public String subscriptionId;
        @SerializedName("paymentByCode")
        @Expose
        public String paymentByCode;
        @SerializedName("paymentByName")
        @Expose
        public String paymentByName;
        /**
         * Integer fields reject fractional JSON numbers. A value such as 12.5 makes Gson throw
         * JsonSyntaxException for the whole reply.
         */
        @SerializedName("paymentTransRequestId")
        @Expose
        public Integer paymentTransRequestId;
        @SerializedName("paymentFee")
        @Expose
        public Object paymentFee;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("transDate")
        @Expose
        public String transDate;
        @SerializedName("gateway")
        @Expose
        public String gateway;
        @SerializedName("msgContent")
        @Expose
        public String msgContent;
        @SerializedName("notes")
        @Expose
        public Object notes;

    }

    /**
     * Card details nested under card. expireMonth and expireYear are separate integers.
     * phoneNumber is Object, so it arrives as a String or a Double depending on how the JSON
     * writes it.
     */
    public class Card {

        @SerializedName("cardId")
        @Expose
        public Integer cardId;
        @SerializedName("cardNumber")
        @Expose
        public String cardNumber;
        @SerializedName("expireMonth")
        @Expose
        public Integer expireMonth;
        @SerializedName("expireYear")
        @Expose
        public Integer expireYear;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("lastName")
        @Expose
        public String lastName;
        @SerializedName("fullName")
        @Expose
        public String fullName;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("postalCode")
        @Expose
        public String postalCode;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("state")
        @Expose
        public String state;
        @SerializedName("country")
        @Expose
        public String country;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("phoneNumber")
        @Expose
        public Object phoneNumber;
        @SerializedName("cvNumber")
        @Expose
        public String cvNumber;

    }
}
