/*
 * String codes shared across the flight module for trip type, cabin class, payment method,
 * traveller age and gender, booking status, leg direction and service type. The values are
 * compared or sent as data. For example, FlightTripSsrOffer matches serviceType against the
 * BAGGAGE and MEAL codes ignoring case, and writes the DEPARTURE or RETURN code into
 * bookingDirection.
 */
package com.vn.pelrira.gtdflight.model;

public class NewIBEConstants {
    //Flight Type
    public static final String FLIGHT_ONEWAY = "ONEWAY";
    public static final String FLIGHT_ROUNDTRIP = "ROUNDTRIP";
    public static final String FLIGHT_INTERNATIONAL = "INTERNATIONAL";
    //FLight Cabin Class
    public static final String CABIN_CLASS_ECONOMY ="economy";
    public static final String CABIN_CLASS_BUSSINESS ="business";

    //PaymentMethod
    public static final String PAYMENT_DIRECT = "CASH";
    public static final String PAYMENT_VNPAY = "VNPAYQR";
    public static final String PAYMENT_ATM = "ATM_DEBIT";
    public static final String PAYMENT_CREDIT ="CREDIT";
    public static final String PAYMENT_MOMO = "MOMO";
    public static final String PAYMENT_VIETTEL = "VIETTELPAY";

    //Traveller Age
    public static final String AGE_ADULT = "ADT";
    public static final String AGE_CHILD = "CHD";
    public static final String AGE_INFANT = "INF";
    //Traveller Gender
    public static final String GENDER_GIRL ="GIRL";
    public static final String GENDER_BOY ="BOY";
    public static final String GENDER_FEMALE = "FEMALE";
    public static final String GENDER_MALE = "MALE";

    //Status
    public static final String BOOKED_STATUS = "BOOKED";
    public static final String PENDING_STATUS = "PENDING";
    /**
     * Identifiers and values are used exactly as written; changing the spelling of a value changes
     * what it matches in the data it is compared with.
     */
    public static final String COMFIRM_STATUS = "COMFIRM";
    public static final String TICKETONPROCESS_STATUS = "TICKETONPROCESS";
    public static final String EXPIRED_STATUS = "EXPIRED";
    public static final String CANCELED_STATUS = "CANCELED";

    //FLight Direction
    public static final String FLIGH_DIRECTION_DEPARTURE = "DEPARTURE";
    public static final String FLIGH_DIRECTION_RETURN = "RETURN";

    public static final String  FLIGH_SSR_BAGGAGE ="BAGGAGE";
    public static final String  FLIGH_SSR_MEAL ="MEAL";
}
