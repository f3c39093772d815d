/*
 * Holds one booking record as Gson reads it: identifiers, route and dates, customer and agency
 * codes, and payment, cancellation, refund, discount, issuing and tax-receipt fields, plus nested
 * lists of transactions, per-agency markups, contacts and travelers and one DisplayPriceInfo.
 * Dates and times arrive as plain strings or untyped Objects and are not parsed here. Fields typed
 * Object take whatever JSON shape the server sends, so readers must check their runtime type.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingInfo {

    /**
     * Wrapper Integer: null when the id key is absent, unlike customerId below.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    /**
     * Primitive int, so a missing or null customerId key leaves 0, which cannot be told apart from
     * a real id of 0.
     */
    @SerializedName("customerId")
    @Expose
    public int customerId;
    @SerializedName("bookingType")
    @Expose
    public String bookingType;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    @SerializedName("departureDate")
    @Expose
    public String departureDate;
    @SerializedName("returnDate")
    @Expose
    public String returnDate;
    @SerializedName("fromLocationCode")
    @Expose
    public String fromLocationCode;
    @SerializedName("toLocationCode")
    @Expose
    public String toLocationCode;
    @SerializedName("fromCity")
    @Expose
    public String fromCity;
    @SerializedName("toCity")
    @Expose
    public String toCity;
    @SerializedName("fromLocationName")
    @Expose
    public String fromLocationName;
    @SerializedName("toLocationName")
    @Expose
    public String toLocationName;
    @SerializedName("roundType")
    @Expose
    public String roundType;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("bookBy")
    @Expose
    public String bookBy;
    @SerializedName("bookByCode")
    @Expose
    public String bookByCode;
    /**
     * Object fields such as paymentBy get a String, Double, Boolean, map or list depending on the
     * JSON, and null when absent.
     */
    @SerializedName("paymentBy")
    @Expose
    public Object paymentBy;
    @SerializedName("paymentByCode")
    @Expose
    public Object paymentByCode;
    @SerializedName("paymentDate")
    @Expose
    public String paymentDate;
    @SerializedName("paymentType")
    @Expose
    public String paymentType;
    /**
     * Money fields are Double wrappers; each stays null when its key is missing, so a sum like
     * baseFare plus totalTax must null-check every operand first.
     */
    @SerializedName("paymentFee")
    @Expose
    public Double paymentFee;
    @SerializedName("paymentTotalAmount")
    @Expose
    public Double paymentTotalAmount;
    @SerializedName("paymentRefNumber")
    @Expose
    public String paymentRefNumber;
    @SerializedName("totalFare")
    @Expose
    public Double totalFare;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Double agencyMarkupValue;
    @SerializedName("markupValue")
    @Expose
    public Double markupValue;
    @SerializedName("baseFare")
    @Expose
    public Double baseFare;
    @SerializedName("cancellationBy")
    @Expose
    public Object cancellationBy;
    @SerializedName("cancellationFee")
    @Expose
    public Double cancellationFee;
    @SerializedName("cancellationNotes")
    @Expose
    public Object cancellationNotes;
    /**
     * deleted is untyped: a JSON true arrives as Boolean, 1 as the Double 1.0 and "Y" as a String,
     * so compare by type.
     */
    @SerializedName("deleted")
    @Expose
    public Object deleted;
    @SerializedName("equivFare")
    @Expose
    public Double equivFare;
    @SerializedName("refundBy")
    @Expose
    public Object refundBy;
    @SerializedName("refundByCode")
    @Expose
    public Object refundByCode;
    @SerializedName("totalTax")
    @Expose
    public Double totalTax;
    @SerializedName("serviceTax")
    @Expose
    public Double serviceTax;
    /**
     * Unlike paymentDate and bookingDate, which are Strings, cancellationDate is an Object and may
     * hold a non-string value.
     */
    @SerializedName("cancellationDate")
    @Expose
    public Object cancellationDate;
    @SerializedName("paymentStatus")
    @Expose
    public String paymentStatus;
    @SerializedName("supplierBookingStatus")
    @Expose
    public String supplierBookingStatus;
    @SerializedName("totalSsrValue")
    @Expose
    public Double totalSsrValue;
    /**
     * A single String, not a list; any splitting into separate records is left to the caller.
     */
    @SerializedName("passengerNameRecords")
    @Expose
    public String passengerNameRecords;
    @SerializedName("discountRedeemId")
    @Expose
    public String discountRedeemId;
    @SerializedName("discountVoucherCode")
    @Expose
    public String discountVoucherCode;
    @SerializedName("discountDate")
    @Expose
    public String discountDate;
    @SerializedName("discountAmount")
    @Expose
    public Double discountAmount;
    @SerializedName("issuedDate")
    @Expose
    public Object issuedDate;
    @SerializedName("issuedStatus")
    @Expose
    public String issuedStatus;
    @SerializedName("issuedByCode")
    @Expose
    public Object issuedByCode;
    /**
     * These Boolean flags are null when absent; Boolean.TRUE.equals(ownerBooking) treats null as
     * false without unboxing.
     */
    @SerializedName("ownerBooking")
    @Expose
    public Boolean ownerBooking;
    @SerializedName("onlyPayLater")
    @Expose
    public Boolean onlyPayLater;
    @SerializedName("showPayNowOption")
    @Expose
    public Boolean showPayNowOption;
    @SerializedName("showPayLaterOption")
    @Expose
    public Boolean showPayLaterOption;
    @SerializedName("refundable")
    @Expose
    public Boolean refundable;
    @SerializedName("allowHold")
    @Expose
    public Boolean allowHold;
    /**
     * Kept as raw text; no time unit or format is applied here.
     */
    @SerializedName("timeToLive")
    @Expose
    public String timeToLive;
    @SerializedName("etickets")
    @Expose
    public String etickets;
    @SerializedName("customerEmail")
    @Expose
    public String customerEmail;
    @SerializedName("discountRedeemCode")
    @Expose
    public Object discountRedeemCode;
    @SerializedName("customerPhoneNumber1")
    @Expose
    public String customerPhoneNumber1;
    @SerializedName("customerPhoneNumber2")
    @Expose
    public Object customerPhoneNumber2;
    @SerializedName("customerFirstName")
    @Expose
    public String customerFirstName;
    @SerializedName("customerLastName")
    @Expose
    public String customerLastName;
    /**
     * Primitive with an initializer: it reads false when the key is missing, and a JSON null also
     * leaves it false.
     */
    @SerializedName("taxReceiptRequest")
    @Expose
    public boolean taxReceiptRequest = false;
    /**
     * The tax number, company, contact and address fields are untyped and may be null even when
     * taxReceiptRequest is true; nothing here links them.
     */
    @SerializedName("taxNumber")
    @Expose
    public Object taxNumber;
    @SerializedName("taxCompanyName")
    @Expose
    public Object taxCompanyName;
    @SerializedName("taxPersonalInfoContact")
    @Expose
    public Object taxPersonalInfoContact;
    @SerializedName("taxAddress1")
    @Expose
    public Object taxAddress1;
    @SerializedName("taxAddress2")
    @Expose
    public Object taxAddress2;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("totalCombo")
    @Expose
    public Double totalCombo;
    @SerializedName("additionalFee")
    @Expose
    public Object additionalFee;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("agentId")
    @Expose
    public Object agentId;
    @SerializedName("agentName")
    @Expose
    public Object agentName;
    @SerializedName("agentCode")
    @Expose
    public Object agentCode;
    /**
     * The = null initializers add nothing beyond the default; an absent key leaves the list null,
     * not empty, so iterate only after a null check.
     */
    @SerializedName("transactionInfos")
    @Expose
    public List<TransactionInfo> transactionInfos = null;
    @SerializedName("agencyMarkupInfos")
    @Expose
    public List<AgencyMarkupInfo> agencyMarkupInfos = null;
    @SerializedName("contactInfos")
    @Expose
    public List<ContactInfo> contactInfos = null;
    /**
     * Uses Float amounts, while the booking-level fare fields above are Double.
     */
    @SerializedName("displayPriceInfo")
    @Expose
    public DisplayPriceInfo displayPriceInfo;
    @SerializedName("travelerInfos")
    @Expose
    public List<TravelerInfo> travelerInfos = null;
    /**
     * A list of Strings; a JSON number element is read as its text, so 12 becomes "12".
     */
    @SerializedName("promotionID")
    @Expose
    public List<String> promotionID = null;

}
