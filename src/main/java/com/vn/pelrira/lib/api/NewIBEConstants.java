/*
 * String codes for trip type, direction, extra services, cabin, booking status, payment method,
 * passenger age and gender. Comparisons with equals are case-sensitive, so the exact spelling and
 * case of each value matter.
 */
package com.vn.pelrira.lib.api;

public class NewIBEConstants {



    public static final String FLIGHT_ONEWAY = "ONEWAY";
    public static final String FLIGHT_ROUNDTRIP = "ROUNDTRIP";

    public static final String FLIGHT_INTERNATIONAL = "INTERNATIONAL";

    public static final String FLIGH_DIRECTION_DEPARTURE = "DEPARTURE";
    public static final String FLIGH_DIRECTION_RETURN = "RETURN";

    public static final String FLIGH_SSR_BAGGAGE = "BAGGAGE";
    public static final String FLIGH_SSR_MEAL = "MEAL";

    /**
     * Cabin values are lowercase, unlike every other code in this class.
     */
    public static final String CABIN_CLASS_BUSSINESS = "business";
    public static final String CABIN_CLASS_ECONOMY = "economy";

    /**
     * COMFIRMED_STATUS and COMFIRM_STATUS hold two different strings, CONFIRMED and COMFIRM, so
     * choose the constant by the value that is expected.
     */
    public static final String COMFIRMED_STATUS = "CONFIRMED";
    public static final String COMFIRM_STATUS = "COMFIRM";
    public static final String CANCELED_STATUS = "CANCELED";
    public static final String PENDING_STATUS = "PENDING";
    public static final String BOOKED_STATUS = "BOOKED";
    public static final String BOOKONPROCESS_STATUS = "BOOKING_ON_PROCESS";
    public static final String TICKETONPROCESS_STATUS = "TICKET_ON_PROCESS";
    public static final String EXPIRED_STATUS = "EXPIRED";


    /**
     * Constant names do not always match their values: for example, PAYMENT_DIRECT is CASH and
     * PAYMENT_VNPAY is VNPAYQR.
     */
    public static final String PAYMENT_DIRECT = "CASH";
    public static final String PAYMENT_BALANCE = "BALANCE";
    public static final String PAYMENT_ATM = "ATM_DEBIT";
    public static final String PAYMENT_CREDIT = "CREDIT";
    public static final String PAYMENT_CREDIT_PROMO = "CREDIT_PROMO";
    public static final String PAYMENT_MOMO = "MOMO";
    public static final String PAYMENT_ZALO = "ZALO";
    public static final String PAYMENT_VIETTEL = "VIETTELPAY";
    public static final String PAYMENT_AIRPAY = "AIRPAY";
    public static final String PAYMENT_PAYOO = "PAYOO";
    public static final String PAYMENT_VNPAY = "VNPAYQR";
    public static final String PAYMENT_CREDIT_VNPAY = "VNPAY_CREDIT";

    public static final String AGE_ADULT = "ADT";
    public static final String AGE_CHILD = "CHD";
    public static final String AGE_INFANT = "INF";

    public static final String GENDER_MALE = "MALE";
    public static final String GENDER_FEMALE = "FEMALE";
    public static final String GENDER_GIRL = "GIRL";
    public static final String GENDER_BOY = "BOY";

}
