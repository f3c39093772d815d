/*
 * Gson binding types for a markup response on draft bookings. The outer class has no fields, and
 * MarkupContent is the top-level shape. MarkupContent carries status fields (success, errors,
 * infos, textMessage, duration), booking and round-trip flags, a BookingCode, and separate depart
 * and return draft itinerary infos. Each draft info holds its own ItinTotalFare with base,
 * equivalent, service-tax, total and tax parts. Money amounts here are Float, except EquivFare,
 * whose amount is Integer and which has no currency code.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTMarkkupResponse {

    public class BaseFare {

        @SerializedName("currencyCode")
        @Expose
        public Object currencyCode;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;
        /**
         * A Float keeps about seven significant digits, so a large amount rounds on parsing. For
         * example, 16777217 binds as 16777216.0.
         */
        @SerializedName("amount")
        @Expose
        public Float amount;

    }

    public class BookingCode {

        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;

    }

    public class DepartDraftItineraryInfo {

        @SerializedName("itinTotalFare")
        @Expose
        public ItinTotalFare itinTotalFare;
        @SerializedName("searchId")
        @Expose
        public String searchId;
        @SerializedName("fareSourceCode")
        @Expose
        public String fareSourceCode;
        @SerializedName("groupId")
        @Expose
        public String groupId;
        @SerializedName("bookingDirection")
        @Expose
        public String bookingDirection;

    }

    /**
     * Holds only amount and decimalPlaces, with no currency code. Its amount is Integer, so a
     * fractional JSON value fails to parse while the Float amounts beside it accept one.
     */
    public class EquivFare {

        @SerializedName("amount")
        @Expose
        public Integer amount;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;

    }

    public class ItinTotalFare {

        @SerializedName("baseFare")
        @Expose
        public BaseFare baseFare;
        @SerializedName("equivFare")
        @Expose
        public EquivFare equivFare;
        @SerializedName("serviceTax")
        @Expose
        public ServiceTax serviceTax;
        @SerializedName("totalFare")
        @Expose
        public TotalFare totalFare;
        @SerializedName("totalTax")
        @Expose
        public TotalTax totalTax;

    }

    /**
     * Has the same fields as DepartDraftItineraryInfo but is a distinct type. Code that handles
     * both directions needs two overloads or a copy step, not one shared parameter type.
     */
    public class ReturnDraftItineraryInfo {

        @SerializedName("itinTotalFare")
        @Expose
        public ItinTotalFare itinTotalFare;
        @SerializedName("searchId")
        @Expose
        public String searchId;
        @SerializedName("fareSourceCode")
        @Expose
        public String fareSourceCode;
        @SerializedName("groupId")
        @Expose
        public String groupId;
        @SerializedName("bookingDirection")
        @Expose
        public String bookingDirection;

    }

    public class ServiceTax {

        @SerializedName("currencyCode")
        @Expose
        public Object currencyCode;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;
        @SerializedName("amount")
        @Expose
        public Float amount;

    }

    public class TotalFare {

        @SerializedName("currencyCode")
        @Expose
        public Object currencyCode;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;
        /**
         * Float, like the other amounts in this class. Sums of several Float amounts pick up
         * rounding error, so compare totals with a tolerance rather than ==.
         */
        @SerializedName("amount")
        @Expose
        public Float amount;

    }

    public class TotalTax {

        @SerializedName("currencyCode")
        @Expose
        public Object currencyCode;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;
        @SerializedName("amount")
        @Expose
        public Float amount;

    }



    public class MarkupContent {

        @SerializedName("isPerBookingType")
        @Expose
        public Boolean isPerBookingType;
        @SerializedName("bookingType")
        @Expose
        public String bookingType;
        @SerializedName("isRoundTripType")
        @Expose
        public Boolean isRoundTripType;
        @SerializedName("roundType")
        @Expose
        public String roundType;
        @SerializedName("bookingCode")
        @Expose
        public BookingCode bookingCode;
        @SerializedName("departDraftItineraryInfo")
        @Expose
        public DepartDraftItineraryInfo departDraftItineraryInfo;
        /**
         * Null whenever the JSON has no returnDraftItineraryInfo key. Check it before reading its
         * itinTotalFare.
         */
        @SerializedName("returnDraftItineraryInfo")
        @Expose
        public ReturnDraftItineraryInfo returnDraftItineraryInfo;
        /**
         * Untyped Object, so a string value arrives as String and a number as Double under Gson's
         * default mapping.
         */
        @SerializedName("markupType")
        @Expose
        public Object markupType;
        @SerializedName("duration")
        @Expose
        public Integer duration;
        @SerializedName("success")
        @Expose
        public Boolean success;
        @SerializedName("errors")
        @Expose
        public Object errors;
        @SerializedName("infos")
        @Expose
        public Object infos;
        @SerializedName("textMessage")
        @Expose
        public Object textMessage;

    }
}
