/*
 * Maps one transaction record from JSON through Gson into a single flat object holding counts,
 * fare figures, supplier and booking statuses, and date strings. All fields are public and carry
 * no logic, so each value is exactly what the JSON held, or null when its key is absent. Amounts
 * use Float, ten fields are Object and take whatever JSON type arrives, and bookingDate, checkIn
 * and checkOut stay as text.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionInfo {

    /**
     * An Integer wrapper, so a fractional JSON number fails deserialization and a missing key
     * leaves null.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("supplierCode")
    @Expose
    public String supplierCode;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("supplierName")
    @Expose
    public String supplierName;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Float agencyMarkupValue;
    /**
     * noChild, noAdult and noInfant are Integer wrappers, so adding them when one key is absent
     * throws NullPointerException on unboxing.
     */
    @SerializedName("noChild")
    @Expose
    public Integer noChild;
    /**
     * baseFare, equivFare, serviceTax, totalTax and totalFare are plain Floats here, not the
     * TotalFare or TotalTax objects, so no currency code or decimal places come with them.
     */
    @SerializedName("baseFare")
    @Expose
    public Float baseFare;
    @SerializedName("onlyPayLater")
    @Expose
    public Boolean onlyPayLater;
    @SerializedName("noAdult")
    @Expose
    public Integer noAdult;
    /**
     * Typed Object, so a numeric timeToLive comes back as a Double and a textual one as a String.
     */
    @SerializedName("timeToLive")
    @Expose
    public Object timeToLive;
    @SerializedName("equivFare")
    @Expose
    public Float equivFare;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    @SerializedName("destinationLocationCode")
    @Expose
    public String destinationLocationCode;
    @SerializedName("markupKey")
    @Expose
    public Object markupKey;
    @SerializedName("issuedStatus")
    @Expose
    public String issuedStatus;
    @SerializedName("bookingDirection")
    @Expose
    public String bookingDirection;
    @SerializedName("noInfant")
    @Expose
    public Integer noInfant;
    @SerializedName("supplierPaymentStatus")
    @Expose
    public Object supplierPaymentStatus;
    @SerializedName("allowHold")
    @Expose
    public Boolean allowHold;
    @SerializedName("supplierBookingStatus")
    @Expose
    public String supplierBookingStatus;
    @SerializedName("detail")
    @Expose
    public String detail;
    @SerializedName("serviceTax")
    @Expose
    public Float serviceTax;
    /**
     * markupValue is Object while agencyMarkupValue is Float, so a numeric markupValue arrives as
     * a Double and needs a cast before arithmetic.
     */
    @SerializedName("markupValue")
    @Expose
    public Object markupValue;
    @SerializedName("totalSsrValue")
    @Expose
    public Float totalSsrValue;
    @SerializedName("markupFormula")
    @Expose
    public Object markupFormula;
    @SerializedName("bookingRefNo")
    @Expose
    public String bookingRefNo;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    @SerializedName("issuedDate")
    @Expose
    public Object issuedDate;
    @SerializedName("originLocationCode")
    @Expose
    public String originLocationCode;
    @SerializedName("productClass")
    @Expose
    public String productClass;
    @SerializedName("productSeqNumber")
    @Expose
    public String productSeqNumber;
    /**
     * As an Object, an array here becomes a list and a single object becomes a map.
     */
    @SerializedName("etickets")
    @Expose
    public Object etickets;
    @SerializedName("passengerNameRecord")
    @Expose
    public String passengerNameRecord;
    /**
     * paymentAmount is Object, unlike the Float fare fields, so its runtime type depends on the
     * JSON value.
     */
    @SerializedName("paymentAmount")
    @Expose
    public Object paymentAmount;
    @SerializedName("checkIn")
    @Expose
    public String checkIn;
    @SerializedName("checkOut")
    @Expose
    public String checkOut;
    @SerializedName("markupCode")
    @Expose
    public Object markupCode;
    @SerializedName("signature")
    @Expose
    public Object signature;
    @SerializedName("totalTax")
    @Expose
    public Float totalTax;
    @SerializedName("carrierNo")
    @Expose
    public String carrierNo;
    @SerializedName("totalFare")
    @Expose
    public Float totalFare;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    /**
     * The date is kept as the raw JSON string, and no parsing or format check happens in this
     * class.
     */
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    /**
     * A Boolean wrapper, so a missing key gives null instead of false.
     */
    @SerializedName("refundable")
    @Expose
    public Boolean refundable;

}
