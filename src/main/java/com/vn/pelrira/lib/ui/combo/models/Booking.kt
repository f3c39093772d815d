/*
 * Holds one booking record as a mutable object that Gson fills from JSON or writes back to JSON,
 * with each property tied to a JSON key by @SerializedName. Every coded field uses a nested enum
 * that pairs each constant with a wire string in value. Each enum's toString returns that string,
 * and its fromValue maps a string back to a constant. Every property is nullable and starts as
 * null, so a key missing from the payload leaves that property null. The class enforces no links
 * between fields, such as the several status fields or the money amounts, and no call order.
 */
package com.vn.pelrira.lib.ui.combo.models

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equals and hashCode use object identity: two
 * bookings with the same fields are not equal. The class has an implicit no-arg constructor that
 * Gson can use, so the property initializers run first and any absent key stays null rather than
 * becoming 0 or false.
 */
class Booking  {
    /**
     * Loại xuất vé
     */
    enum class BookingIssuedTypeEnum(val value: String) {

        INSTANT_BOOKING("INSTANT_BOOKING"),

        CONFIRM_OFFLINE("CONFIRM_OFFLINE");

        /**
         * Returns value rather than name. For this enum the two strings match, so string templates
         * print the same text that name() gives.
         */
        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Scans values() in declaration order and compares with ==, which is exact and
             * case-sensitive. For example, "CONFIRM_OFFLINE" gives CONFIRM_OFFLINE, while
             * "confirm_offline" or any other unmatched text gives null. values() builds a new
             * array on each call.
             */
            fun fromValue(text: String): BookingIssuedTypeEnum? {
                for (b in BookingIssuedTypeEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                // Reached only when no constant's value equals text, so callers must handle null
                // as an unrecognised code.
                return null
            }
        }
    }

    @SerializedName("bookingIssuedType")
    var bookingIssuedType: BookingIssuedTypeEnum? = null
    /**
     * Loại đặt chỗ
     */
    enum class BookingTypeEnum(val value: String) {

        DOME("DOME"),

        INTE("INTE");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Uses the same exact-match scan as the other fromValue methods: only the strings
             * "DOME" and "INTE" resolve, and anything else returns null.
             */
            fun fromValue(text: String): BookingTypeEnum? {
                for (b in BookingTypeEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    @SerializedName("bookingType")
    var bookingType: BookingTypeEnum? = null
    /**
     * Trạng thái hủy đặt chỗ
     */
    enum class CancellationStatusEnum(val value: String) {

        /**
         * In this enum, unlike the others, value differs from the constant name. UNKNOWN prints as
         * "CANCEL_UNKNOWN" through toString but gives "UNKNOWN" from name().
         */
        UNKNOWN("CANCEL_UNKNOWN"),

        PENALTY_MISMATCH("CANCEL_PENALTY_MISMATCH"),

        WAITING_CONFIRM("CANCEL_WAITING_CONFIRM"),

        CONFIRMED("CANCEL_CONFIRMED"),

        EXPIRED("CANCEL_EXPIRED");

        /**
         * Gives the prefixed string, so CONFIRMED.toString() is "CANCEL_CONFIRMED", not
         * "CONFIRMED".
         */
        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Matches only the prefixed strings. fromValue("CANCEL_EXPIRED") returns EXPIRED, but
             * fromValue("EXPIRED") returns null because no value equals the bare name.
             */
            fun fromValue(text: String): CancellationStatusEnum? {
                for (b in CancellationStatusEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    /**
     * Can be null when the JSON has no cancellation state. It is separate from cancellationDate
     * and status, and nothing here keeps those fields consistent.
     */
    @SerializedName("cancellationStatus")
    var cancellationStatus: CancellationStatusEnum? = null
    /**
     * Loại kênh bán vé
     */
    enum class ChannelTypeEnum(val value: String) {

        ONLINE("ONLINE"),

        OFFLINE("OFFLINE");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Uses the same exact-match scan: only "ONLINE" and "OFFLINE" resolve, and any other
             * text returns null.
             */
            fun fromValue(text: String): ChannelTypeEnum? {
                for (b in ChannelTypeEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    /**
     * Kênh bán vé
     */
    @SerializedName("channelType")
    var channelType: ChannelTypeEnum? = null

    /**
     * Trạng thái phát vé
     */
    enum class IssuedStatusEnum(val value: String) {

        /**
         * PENDING also exists in PaymentStatusEnum and StatusEnum, but they are different types.
         * IssuedStatusEnum.PENDING never equals PaymentStatusEnum.PENDING, even though both print
         * "PENDING".
         */
        PENDING("PENDING"),

        TICKET_ON_PROCESS("TICKET_ON_PROCESS"),

        SUCCEEDED("SUCCEEDED"),

        FAILED("FAILED"),

        PARTLY_CONFIRMED("PARTLY_CONFIRMED"),

        PARTLY_FAILED("PARTLY_FAILED");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Case-sensitive lookup over the six constants, returning null on a miss. For example,
             * "PARTLY_FAILED" resolves but "Partly_Failed" does not.
             */
            fun fromValue(text: String): IssuedStatusEnum? {
                for (b in IssuedStatusEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    /**
     * Trạng thái phát hành chỗ
     */
    @SerializedName("issuedStatus")
    var issuedStatus: IssuedStatusEnum? = null

    /**
     * Trạng thái thanh toán
     */
    enum class PaymentStatusEnum(val value: String) {

        /**
         * Declaration order fixes each constant's ordinal: SUCCEEDED is 0 and PENDING is 3.
         * Reordering these constants changes any stored or compared ordinal.
         */
        SUCCEEDED("SUCCEEDED"),

        FAILED("FAILED"),

        REFUNDED("REFUNDED"),

        PENDING("PENDING");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Uses the same null-on-miss scan. "REFUNDED" resolves, and any code outside these
             * four returns null.
             */
            fun fromValue(text: String): PaymentStatusEnum? {
                for (b in PaymentStatusEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    /**
     * Set independently of issuedStatus and status. A booking can carry, for example,
     * PaymentStatusEnum.SUCCEEDED next to StatusEnum.FAILED, because no check here ties them
     * together.
     */
    @SerializedName("paymentStatus")
    var paymentStatus: PaymentStatusEnum? = null
    /**
     * Loại hình thức thanh toán
     */
    enum class PaymentTypeEnum(val value: String) {

        /**
         * This enum has thirteen constants, and fromValue compares against each one in this order
         * until it finds a match. Each value equals its constant name.
         */
        BALANCE("BALANCE"),

        CREDIT("CREDIT"),

        ATM_DEBIT("ATM_DEBIT"),

        AIRPAY("AIRPAY"),

        VNPAYQR("VNPAYQR"),

        VIETTELPAY("VIETTELPAY"),

        MOMO("MOMO"),

        ZALO("ZALO"),

        PAYOO("PAYOO"),

        CASH("CASH"),

        TRANSFER("TRANSFER"),

        PARTNER("PARTNER"),

        /**
         * OTHER also exists in SupplierTypeEnum as a separate type, so the two constants are never
         * equal.
         */
        OTHER("OTHER");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * An unmatched payment code returns null, not OTHER. Callers that want a fallback must
             * map null themselves.
             */
            fun fromValue(text: String): PaymentTypeEnum? {
                for (b in PaymentTypeEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    @SerializedName("paymentType")
    var paymentType: PaymentTypeEnum? = null

    /**
     * Loại gạch nợ
     */
    enum class ReconciliationTypeEnum(val value: String) {

        NEW("NEW"),

        ALREADY_RECONCILIATION("ALREADY_RECONCILIATION");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Only "NEW" and "ALREADY_RECONCILIATION" resolve, and any other text returns null.
             */
            fun fromValue(text: String): ReconciliationTypeEnum? {
                for (b in ReconciliationTypeEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    @SerializedName("reconciliationType")
    var reconciliationType: ReconciliationTypeEnum? = null

    /**
     * Loại kênh bán vé
     */
    enum class SaleChannelEnum(val value: String) {

        /**
         * The lookup compares whole strings, not prefixes, so "B2B" resolves only to B2B and never
         * to B2B2C.
         */
        B2B("B2B"),

        B2C("B2C"),

        B2B2C("B2B2C"),

        B2C_WEB("B2C_WEB"),

        B2C_WEB_APP("B2C_WEB_APP"),

        B2C_MOBILE("B2C_MOBILE");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Uses the same exact, case-sensitive scan over the six channel strings, returning
             * null for anything else, such as "b2c".
             */
            fun fromValue(text: String): SaleChannelEnum? {
                for (b in SaleChannelEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    @SerializedName("saleChannel")
    var saleChannel: SaleChannelEnum? = null

    /**
     * Trạng thái đặt chỗ
     */
    enum class StatusEnum(val value: String) {

        /**
         * This enum has ten constants. TICKET_ON_PROCESS also appears in IssuedStatusEnum, but the
         * two constants belong to different types.
         */
        PENDING("PENDING"),

        BOOKING_ON_PROCESS("BOOKING_ON_PROCESS"),

        BOOKED("BOOKED"),

        PARTLY_BOOKED("PARTLY_BOOKED"),

        FAILED("FAILED"),

        PARTLY_FAILED("PARTLY_FAILED"),

        CANCELLED("CANCELLED"),

        EXPIRED("EXPIRED"),

        TENTATIVE("TENTATIVE"),

        TICKET_ON_PROCESS("TICKET_ON_PROCESS");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Returns null for any text outside the ten values, including a code that only
             * IssuedStatusEnum or PaymentStatusEnum defines, such as "SUCCEEDED".
             */
            fun fromValue(text: String): StatusEnum? {
                for (b in StatusEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    @SerializedName("status")
    var status: StatusEnum? = null

    /**
     * Loại nhà cung cấp
     */
    enum class SupplierTypeEnum(val value: String) {

        AIR("AIR"),

        HOTEL("HOTEL"),

        TOURS("TOURS"),

        TRAIN("TRAIN"),

        SHIP("SHIP"),

        OTHER("OTHER"),

        COMBO("COMBO");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * COMBO comes last, so the scan checks it last. The result is the same for any order
             * because each value is unique.
             */
            fun fromValue(text: String): SupplierTypeEnum? {
                for (b in SupplierTypeEnum.values()) {
                    if (b.value == text) {
                        return b
                    }
                }
                return null
            }
        }
    }

    @SerializedName("supplierType")
    var supplierType: SupplierTypeEnum? = null

    /**
     * mã đặt chỗ
     */
    @SerializedName("bookingCode")
    var bookingCode: String? = null

    /**
     * Kept as the raw JSON text. This class does no date parsing or validation, so the format is
     * whatever the payload carries.
     */
    @SerializedName("departureDate")
    var departureDate: String? = null

    /**
     * Stays null when the JSON has no such key.
     */
    @SerializedName("returnDate")
    var returnDate: String? = null

    /**
     * Pairs with toLocationCode further down. The two are set independently.
     */
    @SerializedName("fromLocationCode")
    var fromLocationCode: String? = null

    /**
     * Thời điểm book vé
     */
    @SerializedName("bookingDate")
    var bookingDate: String? = null

    /**
     * Thời điểm hủy đặt chỗ
     */
    @SerializedName("cancellationDate")
    var cancellationDate: String? = null

    /**
     * Stored as raw text, like the other date fields, with no conversion here.
     */
    @SerializedName("paymentDate")
    var paymentDate: String? = null

    @SerializedName("refundDate")
    var refundDate: String? = null

    // Only Gson fills this; there is no public setter.
    @SerializedName("sessionSearchId")
    var sessionSearchId: String? = null
        private set

    /**
     * Mã chi nhánh
     */
    @SerializedName("branchCode")
    var branchCode: String? = null

    /**
     * A boxed Long, so null means the key was absent, which is not the same as an id of 0.
     */
    @SerializedName("agentId")
    var agentId: Long? = null

    @SerializedName("orgCode")
    var orgCode: String? = null

    /**
     * Nơi đi
     */
    @SerializedName("fromLocationName")
    var fromLocationName: String? = null

    /**
     * Nơi đến
     */
    @SerializedName("toLocationName")
    var toLocationName: String? = null

    /**
     * Thành phố đi
     */
    @SerializedName("fromCity")
    var fromCity: String? = null

    /**
     * Thành phố đến
     */
    @SerializedName("toCity")
    var toCity: String? = null

    @SerializedName("agentCode")
    var agentCode: String? = null

    @SerializedName("bookByCode")
    var bookByCode: String? = null

    @SerializedName("bookBy")
    var bookBy: String? = null

    @SerializedName("agentName")
    var agentName: String? = null

    @SerializedName("issuedByCode")
    var issuedByCode: String? = null

    @SerializedName("issuedBy")
    var issuedBy: String? = null

    @SerializedName("refundByCode")
    var refundByCode: String? = null

    @SerializedName("refundBy")
    var refundBy: String? = null

    @SerializedName("paymentByCode")
    var paymentByCode: String? = null

    @SerializedName("paymentBy")
    var paymentBy: String? = null

    @SerializedName("paymentRefNumber")
    var paymentRefNumber: String? = null

    @SerializedName("customerCode")
    var customerCode: String? = null

    @SerializedName("customerId")
    var customerId: Long? = null

    @SerializedName("taxCompanyName")
    var taxCompanyName: String? = null

    @SerializedName("taxNumber")
    var taxNumber: String? = null

    @SerializedName("taxAddress1")
    var taxAddress1: String? = null

    @SerializedName("taxAddress2")
    var taxAddress2: String? = null

    @SerializedName("taxPersonalInfoContact")
    var taxPersonalInfoContact: String? = null

    /**
     * A Double that is stored as received. The class applies it to no amount.
     */
    @SerializedName("vat")
    var vat: Double? = null

    @SerializedName("id")
    var id: Long? = null

    /**
     * Null when the key is absent. It becomes an empty list when the JSON has an empty array, so
     * callers should check for both.
     */
    @SerializedName("promotionID")
    var promotionID: List<String>? = null

    @SerializedName("bookingNumber")
    var bookingNumber: String? = null

    @SerializedName("partnerOrderId")
    var partnerOrderId: String? = null

    @SerializedName("bookingNote")
    var bookingNote: String? = null

    @SerializedName("internalBookingNote")
    var internalBookingNote: String? = null

    @SerializedName("customerFirstName")
    var customerFirstName: String? = null

    @SerializedName("customerLastName")
    var customerLastName: String? = null

    @SerializedName("customerEmail")
    var customerEmail: String? = null

    @SerializedName("customerPhoneNumber1")
    var customerPhoneNumber1: String? = null

    @SerializedName("customerPhoneNumber2")
    var customerPhoneNumber2: String? = null

    @SerializedName("partnerRequestId")
    var partnerRequestId: String? = null

    @SerializedName("createdDate")
    var createdDate: String? = null

    @SerializedName("createdBy")
    var createdBy: String? = null

    @SerializedName("updatedBy")
    var updatedBy: String? = null

    @SerializedName("updatedDate")
    var updatedDate: String? = null

    @SerializedName("tags")
    var tags: String? = null

    @SerializedName("timeToLive")
    var timeToLive: String? = null

    @SerializedName("timeToLiveExpired")
    var timeToLiveExpired: String? = null

    @SerializedName("refundNextVoidDate")
    var refundNextVoidDate: String? = null

    @SerializedName("discountVoucherCode")
    var discountVoucherCode: String? = null

    @SerializedName("discountTrackingCode")
    var discountTrackingCode: String? = null

    @SerializedName("discountVoucherName")
    var discountVoucherName: String? = null

    @SerializedName("discountRedeemId")
    var discountRedeemId: String? = null

    @SerializedName("discountRedeemCode")
    var discountRedeemCode: String? = null

    @SerializedName("discountDate")
    var discountDate: String? = null

    @SerializedName("cancellationNotes")
    var cancellationNotes: String? = null

    @SerializedName("cancellationBy")
    var cancellationBy: String? = null

    @SerializedName("toLocationCode")
    var toLocationCode: String? = null

    @SerializedName("roundType")
    var roundType: String? = null

    /**
     * Amounts are kept exactly as received, and nothing here derives one from another. For
     * example, paymentTotalAmount is not recomputed from totalFare, totalTax or discountAmount.
     * Any arithmetic on these Double values uses binary floating point.
     */
    @SerializedName("totalFare")
    var totalFare: Double? = null

    @SerializedName("totalTax")
    var totalTax: Double? = null

    @SerializedName("totalSsrValue")
    var totalSsrValue: Double? = null

    @SerializedName("discountAmount")
    var discountAmount: Double? = null

    @SerializedName("paymentTotalAmount")
    var paymentTotalAmount: Double? = null

    @SerializedName("equivFare")
    var equivFare: Double? = null

    @SerializedName("baseFare")
    var baseFare: Double? = null

    @SerializedName("paymentFee")
    var paymentFee: Double? = null

    @SerializedName("additionalFee")
    var additionalFee: Double? = null

    @SerializedName("serviceTax")
    var serviceTax: Double? = null

    @SerializedName("commissionValue")
    var commissionValue: Double? = null

    @SerializedName("markupValue")
    var markupValue: Double? = null

    @SerializedName("agencyMarkupValue")
    var agencyMarkupValue: Double? = null

    @SerializedName("cancellationFee")
    var cancellationFee: Double? = null

    @SerializedName("refundAmount")
    var refundAmount: Double? = null

    /**
     * A boxed Boolean with three states: true, false, or null when the key is missing. A check
     * like isDeleted == true treats null as not deleted.
     */
    @SerializedName("isDeleted")
    var isDeleted: Boolean? = null

    /**
     * Also a three-state Boolean, where null means the payload said nothing about a tax receipt.
     */
    @SerializedName("taxReceiptRequest")
    var taxReceiptRequest: Boolean? = null

}
