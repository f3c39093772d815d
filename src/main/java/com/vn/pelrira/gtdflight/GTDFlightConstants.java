/*
 * Holds the string codes the flight module uses for service types, trip kinds and directions,
 * suppliers, passenger age types, genders, cabin classes, booking statuses and payment methods.
 * These values are compared as exact strings, so spelling and case decide whether two codes match.
 */
package com.vn.pelrira.gtdflight;

public class GTDFlightConstants {
    public static final String FLIGH_SSR_BAGGAGE = "BAGGAGE";
    public static final String FLIGH_SSR_MEAL = "MEAL";

    public static final String FLIGHT_ONEWAY = "ONEWAY";

    public static final String FLIGHT_ROUNDTRIP = "ROUNDTRIP";
    public static final String FLIGHT_INTERNATIONAL = "INTERNATIONAL";

    public static final String FLIGH_DIRECTION_DEPARTURE = "DEPARTURE";
    public static final String FLIGH_DIRECTION_RETURN = "RETURN";
  

    public static final String SUPPLIER_VNA = "VN";
    public static final String SUPPLIER_VJ = "VJ";
    public static final String SUPPLIER_JETSTAR = "BL";
    public static final String SUPPLIER_BAMBOO = "QH";

    /**
     * Passenger age types use the three-letter codes ADT, CHD and INF. The four gender values are
     * separate strings, so BOY does not equal MALE.
     */
    public static final String AGE_ADULT = "ADT";
    public static final String AGE_CHILD = "CHD";
    public static final String AGE_INFANT = "INF";

    public static final String GENDER_MALE = "MALE";
    public static final String GENDER_FEMALE = "FEMALE";
    public static final String GENDER_BOY = "BOY";
    public static final String GENDER_GIRL = "GIRL";
    /**
     * PROMO and PROMO1 differ only in case, and cabin names appear both capitalised and in lower
     * case, so a check against one spelling does not match the other. Unlike the fields around
     * them, these are not final and can be reassigned at runtime.
     */
    public static String PROMO = "Promo";
    public static String PROMO1 = "promo";

    public static String BUSINESS = "Business";
    public static String PREMIUM = "PREMIUM";
    public static String ECONOMY = "Economy";
    public static final String CABIN_CLASS_BUSSINESS = "business";
    public static final String CABIN_CLASS_ECONOMY = "economy";


    public static final String COMFIRM_STATUS = "COMFIRM";
    public static final String PENDING_STATUS = "PENDING";
    public static final String TICKETONPROCESS_STATUS = "TICKETONPROCESS";
    public static final String BOOKED_STATUS = "BOOKED";
    public static final String CANCELED_STATUS = "CANCELED";
    public static final String EXPIRED_STATUS = "EXPIRED";

    public static final String PAYMENT_CREDIT = "CREDIT";
    /**
     * PAYMENT_DIRECT carries the value CASH, so a search by the text DIRECT will not find it.
     */
    public static final String PAYMENT_DIRECT= "CASH";
    public static final String PAYMENT_ATM = "ATM_DEBIT";
    public static final String PAYMENT_VIETTEL = "VIETTELPAY";
    public static final String PAYMENT_VNPAY ="VNPAYQR";
}
