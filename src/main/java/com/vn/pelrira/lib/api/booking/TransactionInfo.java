/*
 * Holds one booking transaction as Gson reads it from JSON, filling each public field from the key
 * named in its @SerializedName. @Expose marks every field for inclusion when Gson is set to honour
 * only exposed fields. There is no logic here. Wrapper types such as Boolean, Double and Integer
 * stay null when a key is missing or null, so readers must null-check before unboxing them.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionInfo {

    /**
     * This has three states: true, false, or null when the response omits it. Using a null value
     * directly in an if test throws NullPointerException on unboxing.
     */
    @SerializedName("allowHold")
    @Expose
    public Boolean allowHold;
    /**
     * This is kept as the raw string from the server, and nothing here parses it as a date.
     */
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("originLocationCode")
    @Expose
    public String originLocationCode;
    @SerializedName("destinationLocationCode")
    @Expose
    public String destinationLocationCode;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("bookingRefNo")
    @Expose
    public String bookingRefNo;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Double agencyMarkupValue;
    @SerializedName("onlyPayLater")
    @Expose
    public Boolean onlyPayLater;
    @SerializedName("issuedStatus")
    @Expose
    public String issuedStatus;
    @SerializedName("refundable")
    @Expose
    public Boolean refundable;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    /**
     * This is declared as Object, so Gson stores whatever JSON value arrives: a String, a Double
     * for any number, a Boolean, a List, or a LinkedTreeMap for an object. Every Object field
     * below behaves the same way, so callers must check the runtime type before casting.
     */
    @SerializedName("signature")
    @Expose
    public Object signature;
    @SerializedName("issuedDate")
    @Expose
    public Object issuedDate;
    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * Fare amounts are Double, so a JSON integer such as 120 arrives as 120.0.
     */
    @SerializedName("baseFare")
    @Expose
    public Double baseFare;
    @SerializedName("totalTax")
    @Expose
    public Double totalTax;
    @SerializedName("totalFare")
    @Expose
    public Double totalFare;
    @SerializedName("serviceTax")
    @Expose
    public Double serviceTax;
    @SerializedName("equivFare")
    @Expose
    public Double equivFare;
    @SerializedName("markupValue")
    @Expose
    public Object markupValue;
    @SerializedName("markupCode")
    @Expose
    public Object markupCode;
    @SerializedName("markupFormula")
    @Expose
    public Object markupFormula;
    @SerializedName("markupKey")
    @Expose
    public Object markupKey;
    @SerializedName("supplierCode")
    @Expose
    public String supplierCode;
    @SerializedName("supplierName")
    @Expose
    public String supplierName;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    /**
     * This is a Float, unlike the Double amounts above. Adding it to one of them widens it to
     * double, and it holds only about seven significant digits.
     */
    @SerializedName("totalSsrValue")
    @Expose
    public Float totalSsrValue;
    @SerializedName("productSeqNumber")
    @Expose
    public String productSeqNumber;
    @SerializedName("productClass")
    @Expose
    public String productClass;
    @SerializedName("carrierNo")
    @Expose
    public String carrierNo;
    @SerializedName("supplierBookingStatus")
    @Expose
    public String supplierBookingStatus;
    @SerializedName("supplierPaymentStatus")
    @Expose
    public Object supplierPaymentStatus;
    @SerializedName("paymentAmount")
    @Expose
    public Object paymentAmount;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("timeToLive")
    @Expose
    public Object timeToLive;
    @SerializedName("etickets")
    @Expose
    public String etickets;
    @SerializedName("bookingDirection")
    @Expose
    public String bookingDirection;
    @SerializedName("detail")
    @Expose
    public String detail;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    @SerializedName("passengerNameRecord")
    @Expose
    public String passengerNameRecord;
    @SerializedName("checkIn")
    @Expose
    public String checkIn;
    @SerializedName("checkOut")
    @Expose
    public String checkOut;
    /**
     * A missing count is null rather than 0, so summing noAdult, noChild and noInfant needs a null
     * check on each.
     */
    @SerializedName("noAdult")
    @Expose
    public Integer noAdult;
    @SerializedName("noChild")
    @Expose
    public Integer noChild;
    @SerializedName("noInfant")
    @Expose
    public Integer noInfant;
}
