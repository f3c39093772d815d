/*
 * Mirrors a full booking record from JSON in public fields with no methods, so callers read and
 * write the fields directly. It covers customer and agency identity, route and dates, fare and fee
 * amounts, and payment, issue, cancellation and refund data. It also holds nested lists of
 * contacts, transactions and travellers, plus a DisplayPriceInfo price breakdown. Keys absent from
 * the JSON leave their fields at the Java default.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingInfo {

    /**
     * Fields typed Object receive whatever Gson decodes, such as a string, number, map or list, so
     * reading one needs an instanceof check before casting.
     */
    @SerializedName("additionalFee")
    @Expose
    public Object additionalFee;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    /**
     * The null initializer matches the default. A missing key leaves null, not an empty list, and
     * each element is Gson's generic map, list, string or number.
     */
    @SerializedName("agencyMarkupInfos")
    @Expose
    public List<Object> agencyMarkupInfos = null;
    /**
     * Most amounts here are boxed Float and are null when absent. Arithmetic that unboxes a null
     * amount throws NullPointerException, so guard or default it first.
     */
    @SerializedName("agencyMarkupValue")
    @Expose
    public Float agencyMarkupValue;
    @SerializedName("agentCode")
    @Expose
    public Object agentCode;
    @SerializedName("agentId")
    @Expose
    public Object agentId;
    @SerializedName("agentName")
    @Expose
    public Object agentName;
    /**
     * The boxed Boolean flags, such as allowHold, onlyPayLater and the pay option flags, have
     * three states. An absent key gives null, and testing that null directly in an if throws when
     * it unboxes.
     */
    @SerializedName("allowHold")
    @Expose
    public Boolean allowHold;
    /**
     * A Float keeps about seven significant digits. For example, 12345678.9 read into this field
     * becomes 12345679.
     */
    @SerializedName("baseFare")
    @Expose
    public Float baseFare;
    @SerializedName("bookBy")
    @Expose
    public String bookBy;
    @SerializedName("bookByCode")
    @Expose
    public String bookByCode;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    /**
     * Dates are plain strings and are never parsed here, so their format is whatever the JSON
     * sends.
     */
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("bookingType")
    @Expose
    public String bookingType;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("cancellationBy")
    @Expose
    public Object cancellationBy;
    @SerializedName("cancellationDate")
    @Expose
    public Object cancellationDate;
    @SerializedName("cancellationFee")
    @Expose
    public Float cancellationFee;
    @SerializedName("cancellationNotes")
    @Expose
    public Object cancellationNotes;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("contactInfos")
    @Expose
    public List<ContactInfo> contactInfos = null;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("customerEmail")
    @Expose
    public String customerEmail;
    @SerializedName("customerFirstName")
    @Expose
    public String customerFirstName;
    @SerializedName("customerId")
    @Expose
    public Integer customerId;
    @SerializedName("customerLastName")
    @Expose
    public String customerLastName;
    @SerializedName("customerPhoneNumber1")
    @Expose
    public String customerPhoneNumber1;
    @SerializedName("customerPhoneNumber2")
    @Expose
    public String customerPhoneNumber2;
    @SerializedName("deleted")
    @Expose
    public Object deleted;
    @SerializedName("departureDate")
    @Expose
    public String departureDate;
    @SerializedName("discountAmount")
    @Expose
    public Float discountAmount;
    @SerializedName("discountDate")
    @Expose
    public Object discountDate;
    @SerializedName("discountRedeemCode")
    @Expose
    public Object discountRedeemCode;
    @SerializedName("discountRedeemId")
    @Expose
    public Object discountRedeemId;
    @SerializedName("discountVoucherCode")
    @Expose
    public Object discountVoucherCode;
    @SerializedName("displayPriceInfo")
    @Expose
    public DisplayPriceInfo displayPriceInfo;
    @SerializedName("equivFare")
    @Expose
    public Float equivFare;
    /**
     * The e-tickets come as one string, which this class does not split.
     */
    @SerializedName("etickets")
    @Expose
    public String etickets;
    @SerializedName("fromCity")
    @Expose
    public String fromCity;
    @SerializedName("fromLocationCode")
    @Expose
    public String fromLocationCode;
    @SerializedName("fromLocationName")
    @Expose
    public String fromLocationName;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("issuedByCode")
    @Expose
    public Object issuedByCode;
    @SerializedName("issuedDate")
    @Expose
    public Object issuedDate;
    @SerializedName("issuedStatus")
    @Expose
    public String issuedStatus;
    @SerializedName("markupValue")
    @Expose
    public Float markupValue;
    @SerializedName("onlyPayLater")
    @Expose
    public Boolean onlyPayLater;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("ownerBooking")
    @Expose
    public Boolean ownerBooking;
    /**
     * Here this key is a single String, while AddTravellerComboResult declares the same key as
     * List<String>. The two classes therefore expect different JSON shapes for it.
     */
    @SerializedName("passengerNameRecords")
    @Expose
    public String passengerNameRecords;
    @SerializedName("paymentBy")
    @Expose
    public Object paymentBy;
    @SerializedName("paymentByCode")
    @Expose
    public Object paymentByCode;
    @SerializedName("paymentDate")
    @Expose
    public Object paymentDate;
    @SerializedName("paymentFee")
    @Expose
    public Float paymentFee;
    @SerializedName("paymentRefNumber")
    @Expose
    public Object paymentRefNumber;
    @SerializedName("paymentStatus")
    @Expose
    public String paymentStatus;
    @SerializedName("paymentTotalAmount")
    @Expose
    public Float paymentTotalAmount;
    @SerializedName("paymentType")
    @Expose
    public String paymentType;
    @SerializedName("refundBy")
    @Expose
    public Object refundBy;
    @SerializedName("refundByCode")
    @Expose
    public Object refundByCode;
    @SerializedName("refundable")
    @Expose
    public Boolean refundable;
    @SerializedName("returnDate")
    @Expose
    public String returnDate;
    @SerializedName("roundType")
    @Expose
    public String roundType;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    @SerializedName("serviceTax")
    @Expose
    public Float serviceTax;
    @SerializedName("showPayLaterOption")
    @Expose
    public Boolean showPayLaterOption;
    @SerializedName("showPayNowOption")
    @Expose
    public Boolean showPayNowOption;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("supplierBookingStatus")
    @Expose
    public String supplierBookingStatus;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    @SerializedName("taxAddress1")
    @Expose
    public Object taxAddress1;
    @SerializedName("taxAddress2")
    @Expose
    public Object taxAddress2;
    @SerializedName("taxCompanyName")
    @Expose
    public Object taxCompanyName;
    @SerializedName("taxNumber")
    @Expose
    public Object taxNumber;
    @SerializedName("taxReceiptRequest")
    @Expose
    public Object taxReceiptRequest;
    @SerializedName("timeToLive")
    @Expose
    public String timeToLive;
    @SerializedName("toCity")
    @Expose
    public String toCity;
    @SerializedName("toLocationCode")
    @Expose
    public String toLocationCode;
    @SerializedName("toLocationName")
    @Expose
    public String toLocationName;
    /**
     * This total is a primitive double, unlike the boxed amounts around it. A missing key reads as
     * 0.0, never null, so the field cannot show that the total is absent.
     */
    @SerializedName("totalFare")
    @Expose
    public double totalFare;
    @SerializedName("totalSsrValue")
    @Expose
    public Float totalSsrValue;
    @SerializedName("totalTax")
    @Expose
    public Float totalTax;
    /**
     * The transaction list and the traveller list below are null when their keys are missing.
     */
    @SerializedName("transactionInfos")
    @Expose
    public List<TransactionInfo> transactionInfos = null;
    @SerializedName("travelerInfos")
    @Expose
    public List<TravelerInfo> travelerInfos = null;

}
