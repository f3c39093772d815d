/*
 * Gson model of a full booking record: customer and contact details, route and dates, the fare
 * breakdown, payment, issue and cancellation state, sale channel flags, and nested lists of
 * markups, contacts, transactions and travelers. Each field takes the JSON key named in its
 * @SerializedName, and @Expose keeps it when Gson is set to skip unannotated fields. Nothing is
 * computed here; Gson fills the public fields directly.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingInfo {

    /**
     * Boxed Integer, so a missing id reads null rather than 0; compare customerId below.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("bookBy")
    @Expose
    public String bookBy;
    @SerializedName("bookByCode")
    @Expose
    public String bookByCode;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("customerFirstName")
    @Expose
    public String customerFirstName;
    @SerializedName("customerLastName")
    @Expose
    public String customerLastName;
    @SerializedName("customerPhoneNumber1")
    @Expose
    public String customerPhoneNumber1;
    @SerializedName("customerEmail")
    @Expose
    public String customerEmail;
    /**
     * This Boolean can be true, false, or null when the key is missing, so unboxing it directly
     * can throw NullPointerException.
     */
    @SerializedName("refundable")
    @Expose
    public Boolean refundable;
    @SerializedName("timeToLive")
    @Expose
    public String timeToLive;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    /**
     * This nested breakdown holds its amounts as Float, while the same names at this level are
     * Double; Float keeps about seven significant digits, so 123456789 stored as Float reads back
     * as 123456792.
     */
    @SerializedName("displayPriceInfo")
    @Expose
    public DisplayPriceInfo displayPriceInfo;
    @SerializedName("paymentFee")
    @Expose
    public Double paymentFee;
    @SerializedName("baseFare")
    @Expose
    public Double baseFare;
    @SerializedName("totalFare")
    @Expose
    public Double totalFare;
    @SerializedName("paymentTotalAmount")
    @Expose
    public Double paymentTotalAmount;
    /**
     * Fields typed Object take whatever JSON shape arrives: a String, a Double for any number, a
     * Boolean, a map for an object or a list for an array, so check the type before casting.
     */
    @SerializedName("agentName")
    @Expose
    public Object agentName;
    @SerializedName("agentCode")
    @Expose
    public Object agentCode;
    @SerializedName("agentId")
    @Expose
    public Object agentId;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    /**
     * The list starts null and stays null when the key is absent or null, so loops need a null
     * check; an empty JSON array gives an empty list.
     */
    @SerializedName("agencyMarkupInfos")
    @Expose
    public List<AgencyMarkupInfo> agencyMarkupInfos = null;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    @SerializedName("paymentType")
    @Expose
    public String paymentType;
    @SerializedName("totalSsrValue")
    @Expose
    public Double totalSsrValue;
    @SerializedName("totalTax")
    @Expose
    public Double totalTax;
    @SerializedName("serviceTax")
    @Expose
    public Double serviceTax;
    @SerializedName("markupValue")
    @Expose
    public Double markupValue;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Double agencyMarkupValue;
    @SerializedName("discountAmount")
    @Expose
    public Double discountAmount;
    @SerializedName("equivFare")
    @Expose
    public Double equivFare;
    /**
     * Object here, although DisplayPriceInfo declares additionalFee as Float, so the two may hold
     * different types for one booking.
     */
    @SerializedName("additionalFee")
    @Expose
    public Object additionalFee;
    @SerializedName("cancellationFee")
    @Expose
    public Double cancellationFee;
    @SerializedName("paymentStatus")
    @Expose
    public String paymentStatus;
    @SerializedName("cancellationNotes")
    @Expose
    public Object cancellationNotes;
    /**
     * Held as one String, as etickets is, and this class does no splitting.
     */
    @SerializedName("passengerNameRecords")
    @Expose
    public String passengerNameRecords;
    @SerializedName("taxPersonalInfoContact")
    @Expose
    public Object taxPersonalInfoContact;
    @SerializedName("taxCompanyName")
    @Expose
    public Object taxCompanyName;
    @SerializedName("taxNumber")
    @Expose
    public Object taxNumber;
    @SerializedName("taxAddress1")
    @Expose
    public Object taxAddress1;
    @SerializedName("taxAddress2")
    @Expose
    public Object taxAddress2;
    @SerializedName("etickets")
    @Expose
    public String etickets;
    @SerializedName("taxReceiptRequest")
    @Expose
    public Object taxReceiptRequest;
    @SerializedName("supplierBookingStatus")
    @Expose
    public String supplierBookingStatus;
    @SerializedName("ownerBooking")
    @Expose
    public Boolean ownerBooking;
    @SerializedName("discountRedeemId")
    @Expose
    public String discountRedeemId;
    @SerializedName("discountRedeemCode")
    @Expose
    public Object discountRedeemCode;
    /**
     * The only primitive field: a missing key leaves 0, so a real id of 0 and an absent one look
     * the same.
     */
    @SerializedName("customerId")
    @Expose
    public int customerId;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("customerPhoneNumber2")
    @Expose
    public Object customerPhoneNumber2;
    /**
     * Dates are kept as the raw strings the server sends and are not parsed here; issuedDate and
     * cancellationDate below are Object and may arrive as another JSON type.
     */
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("paymentDate")
    @Expose
    public String paymentDate;
    @SerializedName("discountDate")
    @Expose
    public String discountDate;
    @SerializedName("discountVoucherCode")
    @Expose
    public String discountVoucherCode;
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
    @SerializedName("fromLocationName")
    @Expose
    public String fromLocationName;
    @SerializedName("toLocationName")
    @Expose
    public String toLocationName;
    @SerializedName("fromCity")
    @Expose
    public String fromCity;
    @SerializedName("toCity")
    @Expose
    public String toCity;
    @SerializedName("issuedDate")
    @Expose
    public Object issuedDate;
    @SerializedName("cancellationDate")
    @Expose
    public Object cancellationDate;
    @SerializedName("roundType")
    @Expose
    public String roundType;
    @SerializedName("refundBy")
    @Expose
    public Object refundBy;
    @SerializedName("issuedByCode")
    @Expose
    public Object issuedByCode;
    @SerializedName("cancellationBy")
    @Expose
    public Object cancellationBy;
    @SerializedName("refundByCode")
    @Expose
    public Object refundByCode;
    @SerializedName("issuedStatus")
    @Expose
    public String issuedStatus;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("paymentRefNumber")
    @Expose
    public String paymentRefNumber;
    @SerializedName("paymentBy")
    @Expose
    public Object paymentBy;
    @SerializedName("paymentByCode")
    @Expose
    public Object paymentByCode;
    @SerializedName("contactInfos")
    @Expose
    public List<ContactInfo> contactInfos = null;
    @SerializedName("promotionID")
    @Expose
    public List<String> promotionID = null;
    /**
     * These flags are boxed like refundable, so a test such as if (info.onlyPayLater) throws when
     * the key is absent, while Boolean.TRUE.equals(info.onlyPayLater) treats absence as false.
     */
    @SerializedName("showPayLaterOption")
    @Expose
    public Boolean showPayLaterOption;
    @SerializedName("onlyPayLater")
    @Expose
    public Boolean onlyPayLater;
    @SerializedName("showPayNowOption")
    @Expose
    public Boolean showPayNowOption;
    @SerializedName("allowHold")
    @Expose
    public Boolean allowHold;
    @SerializedName("transactionInfos")
    @Expose
    public List<TransactionInfo> transactionInfos = null;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    @SerializedName("travelerInfos")
    @Expose
    public List<TravelerInfo> travelerInfos = null;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    /**
     * Object rather than Boolean, so it can come back as any JSON type, a Boolean included.
     */
    @SerializedName("deleted")
    @Expose
    public Object deleted;
    @SerializedName("bookingType")
    @Expose
    public String bookingType;



}
