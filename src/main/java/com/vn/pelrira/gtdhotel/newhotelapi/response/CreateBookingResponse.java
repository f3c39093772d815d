/*
 * Holds the reply to a create-booking call as Gson reads it from JSON. The reply is an envelope
 * with a success flag, a duration, lists of error and info entries and a text message. Its result
 * object carries the booking record itself. Each Java field is tied to a payload key by its
 * @SerializedName string, so the Java name can change but the string must match the key exactly.
 * @Expose only matters when Gson is built to skip unannotated fields, and every field here carries
 * it, so both setups read the same keys.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateBookingResponse {

    /**
     * Null when the payload has no result key or sends JSON null, so check both this field and
     * success before reading booking data.
     */
    @SerializedName("result")
    @Expose
    public ResultCreateBooking result;
    /**
     * Boxed Boolean rather than boolean, so a missing key leaves null and unboxing it throws;
     * compare with Boolean.TRUE.equals instead.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;
    /**
     * Read as a whole number, so a fractional JSON value here makes Gson fail the whole read
     * rather than round.
     */
    @SerializedName("duration")
    @Expose
    public Integer duration;
    /**
     * Error here means the nested class below, not java.lang.Error, because a member type shadows
     * the java.lang name inside this class. The list stays null when the key is absent, so absent
     * and empty both need checking.
     */
    @SerializedName("errors")
    @Expose
    public List<Error> errors = null;
    /**
     * Same shape as errors: a list of code and message pairs, null when the key is absent.
     */
    @SerializedName("infos")
    @Expose
    public List<Info> infos = null;
    @SerializedName("textMessage")
    @Expose
    public String textMessage;

    /**
     * Booking record returned after creation. Dates such as issuedDate, createdDate, bookingDate,
     * paymentDate and timeToLiveExpired are kept as raw strings, so no date format is checked here
     * and any parsing falls to the caller.
     */
    public class ResultCreateBooking {

        /**
         * Numeric id, kept apart from the string bookingNumber and bookingCode; a fractional or
         * out-of-int-range JSON number fails the read.
         */
        @SerializedName("id")
        @Expose
        public Integer id;

        /**
         * Partner-side identifiers are plain strings and stay null when their keys are absent.
         */
        @SerializedName("partnerRequestId")
        @Expose
        public String partnerRequestId;
        @SerializedName("partnerOrderId")
        @Expose
        public String partnerOrderId;
        @SerializedName("sessionSearchId")
        @Expose
        public String sessionSearchId;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("agencyCode")
        @Expose
        public String agencyCode;
        @SerializedName("branchCode")
        @Expose
        public String branchCode;
        @SerializedName("customerCode")
        @Expose
        public String customerCode;
        @SerializedName("agentCode")
        @Expose
        public String agentCode;
        @SerializedName("customerId")
        @Expose
        public Integer customerId;
        @SerializedName("agentId")
        @Expose
        public Integer agentId;
        @SerializedName("agentName")
        @Expose
        public String agentName;
        @SerializedName("customerFirstName")
        @Expose
        public String customerFirstName;
        @SerializedName("customerLastName")
        @Expose
        public String customerLastName;
        @SerializedName("customerEmail")
        @Expose
        public String customerEmail;
        @SerializedName("customerPhoneNumber1")
        @Expose
        public String customerPhoneNumber1;
        @SerializedName("customerPhoneNumber2")
        @Expose
        public String customerPhoneNumber2;
        /**
         * A free string, not an enum, like issuedStatus and paymentStatus, so an unexpected value
         * reads without error and must be handled wherever it is compared.
         */
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("issuedDate")
        @Expose
        public String issuedDate;
        @SerializedName("issuedBy")
        @Expose
        public String issuedBy;
        @SerializedName("issuedByCode")
        @Expose
        public String issuedByCode;
        @SerializedName("createdDate")
        @Expose
        public String createdDate;
        @SerializedName("createdBy")
        @Expose
        public String createdBy;
        @SerializedName("updatedDate")
        @Expose
        public String updatedDate;
        @SerializedName("updatedBy")
        @Expose
        public String updatedBy;
        @SerializedName("tags")
        @Expose
        public String tags;
        @SerializedName("orgCode")
        @Expose
        public String orgCode;
        @SerializedName("bookBy")
        @Expose
        public String bookBy;
        @SerializedName("bookByCode")
        @Expose
        public String bookByCode;
        @SerializedName("issuedStatus")
        @Expose
        public String issuedStatus;
        @SerializedName("bookingDate")
        @Expose
        public String bookingDate;
        @SerializedName("fromCity")
        @Expose
        public String fromCity;
        @SerializedName("fromLocationCode")
        @Expose
        public String fromLocationCode;
        @SerializedName("fromLocationName")
        @Expose
        public String fromLocationName;
        @SerializedName("toCity")
        @Expose
        public String toCity;
        @SerializedName("toLocationCode")
        @Expose
        public String toLocationCode;
        @SerializedName("toLocationName")
        @Expose
        public String toLocationName;
        @SerializedName("departureDate")
        @Expose
        public String departureDate;
        @SerializedName("returnDate")
        @Expose
        public String returnDate;
        @SerializedName("bookingNote")
        @Expose
        public String bookingNote;
        @SerializedName("internalBookingNote")
        @Expose
        public String internalBookingNote;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("roundType")
        @Expose
        public String roundType;
        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        /**
         * Boxed Boolean: null when absent, so unboxing it directly throws a NullPointerException.
         */
        @SerializedName("isDeleted")
        @Expose
        public Boolean isDeleted;
        @SerializedName("reconciliationType")
        @Expose
        public String reconciliationType;
        @SerializedName("bookingType")
        @Expose
        public String bookingType;
        /**
         * Boxed like isDeleted, so null means the key was absent, not false.
         */
        @SerializedName("taxReceiptRequest")
        @Expose
        public Boolean taxReceiptRequest;
        @SerializedName("taxNumber")
        @Expose
        public String taxNumber;
        @SerializedName("taxCompanyName")
        @Expose
        public String taxCompanyName;
        @SerializedName("taxAddress1")
        @Expose
        public String taxAddress1;
        @SerializedName("taxAddress2")
        @Expose
        public String taxAddress2;
        @SerializedName("taxPersonalInfoContact")
        @Expose
        public String taxPersonalInfoContact;
        @SerializedName("discountRedeemCode")
        @Expose
        public String discountRedeemCode;
        @SerializedName("discountVoucherName")
        @Expose
        public String discountVoucherName;
        @SerializedName("discountVoucherCode")
        @Expose
        public String discountVoucherCode;
        @SerializedName("discountDate")
        @Expose
        public String discountDate;
        @SerializedName("discountTrackingCode")
        @Expose
        public String discountTrackingCode;
        /**
         * Integer like the other amounts, so the JSON must send a whole number here.
         */
        @SerializedName("discountAmount")
        @Expose
        public Integer discountAmount;
        @SerializedName("discountRedeemId")
        @Expose
        public String discountRedeemId;
        /**
         * Kept as strings like the other date fields; this class performs no expiry check.
         */
        @SerializedName("timeToLive")
        @Expose
        public String timeToLive;
        @SerializedName("timeToLiveExpired")
        @Expose
        public String timeToLiveExpired;
        /**
         * Amounts from here through vat are Integer. A fractional JSON value makes Gson throw
         * instead of rounding, and absent amounts stay null rather than 0, so any sum over them
         * needs null checks.
         */
        @SerializedName("totalFare")
        @Expose
        public Integer totalFare;
        @SerializedName("totalTax")
        @Expose
        public Integer totalTax;
        @SerializedName("equivFare")
        @Expose
        public Integer equivFare;
        @SerializedName("baseFare")
        @Expose
        public Integer baseFare;
        @SerializedName("markupValue")
        @Expose
        public Integer markupValue;
        @SerializedName("commissionValue")
        @Expose
        public Integer commissionValue;
        @SerializedName("serviceTax")
        @Expose
        public Integer serviceTax;
        @SerializedName("paymentType")
        @Expose
        public String paymentType;
        @SerializedName("paymentStatus")
        @Expose
        public String paymentStatus;
        @SerializedName("paymentDate")
        @Expose
        public String paymentDate;
        @SerializedName("paymentBy")
        @Expose
        public String paymentBy;
        @SerializedName("paymentByCode")
        @Expose
        public String paymentByCode;
        @SerializedName("paymentRefNumber")
        @Expose
        public String paymentRefNumber;
        @SerializedName("paymentFee")
        @Expose
        public Integer paymentFee;
        @SerializedName("paymentTotalAmount")
        @Expose
        public Integer paymentTotalAmount;
        @SerializedName("refundDate")
        @Expose
        public String refundDate;
        @SerializedName("refundNextVoidDate")
        @Expose
        public String refundNextVoidDate;
        @SerializedName("refundBy")
        @Expose
        public String refundBy;
        @SerializedName("refundByCode")
        @Expose
        public String refundByCode;
        @SerializedName("refundAmount")
        @Expose
        public Integer refundAmount;
        @SerializedName("cancellationDate")
        @Expose
        public String cancellationDate;
        @SerializedName("cancellationBy")
        @Expose
        public String cancellationBy;
        @SerializedName("cancellationFee")
        @Expose
        public Integer cancellationFee;
        @SerializedName("cancellationNotes")
        @Expose
        public String cancellationNotes;
        @SerializedName("agencyMarkupValue")
        @Expose
        public Integer agencyMarkupValue;
        @SerializedName("additionalFee")
        @Expose
        public Integer additionalFee;
        @SerializedName("totalSsrValue")
        @Expose
        public Integer totalSsrValue;
        @SerializedName("saleChannel")
        @Expose
        public String saleChannel;
        @SerializedName("channelType")
        @Expose
        public String channelType;
        @SerializedName("vat")
        @Expose
        public Integer vat;
        /**
         * Promotion ids as strings; null when the key is absent, empty when the server sends an
         * empty array.
         */
        @SerializedName("promotionID")
        @Expose
        public List<String> promotionID = null;

    }

    /**
     * Package-private nested type, so code outside this package cannot name the element type of
     * errors even though the field is public. Each entry is a code and message pair.
     */
    class Error {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }

    /**
     * Same shape and package-private visibility as Error; holds the entries of infos.
     */
    class Info {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }


}
