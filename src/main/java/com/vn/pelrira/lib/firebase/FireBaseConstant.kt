/*
 * Gathers the fixed strings that FirebaseHelper logs to Firebase Analytics into one enum, grouped
 * by product. The FirebaseHelper overloads that take an entry read only its value, so the order of
 * entries plays no part in what is logged. Values are sent exactly as written, so editing one,
 * spelling included, changes the event name that gets reported.
 */
package com.vn.pelrira.lib.firebase

/**
 * Each entry's value, not its name, is the event name logged to Firebase Analytics; COMBO_, HOTEL_
 * and FLIGHT_ entries use the C_, H_ and F_ prefixes.
 */
enum class FireBaseConstant(val value: String) {
    /**
     * The combo group starts here and runs to COMBO_TAP_BUTTON_SEARCH. Several steps, such as
     * payment failed, timeout, voucher and method, are repeated with the same suffix in the hotel
     * and flight groups.
     */
    COMBO_PAYMENT_FAILED("C_Payment_Failed"),
    COMBO_PAYMENT_TIMEOUT("C_Payment_Timeout"),
    COMBO_PAYMENT_APPLY_VOUCHER("C_Payment_ApplyVoucher"),
    COMBO_SEARCH_RESULT_TIMEOUT("C_SearchResult_Timeout"),
    COMBO_PAYMENT_METHOD("C_Payment_Method"),
    COMBO_SEARCH_RESULT_EMPTY("C_SearchResult_Empty"),
    COMBO_BOOKING_FAILED("C_BookingFailed"),
    COMBO_SEARCH_ROUND_TRIP("C_Search_RoundTrip"),
    COMBO_SEARCH_ONE_WAY("C_Search_OneWay"),
    COMBO_OPEN_SEARCH_MENU("C_OpenSearchMenu"),
    COMBO_TAP_BUTTON_SEARCH("C_TapSearchButton"),
    /**
     * Hotel events start here. Unlike the combo group, these include detail-page events and a
     * current-position search.
     */
    HOTEL_PAYMENT_FAILED("H_Payment_Failed"),
    HOTEL_PAYMENT_TIMEOUT("H_Payment_Timeout"),
    HOTEL_PAYMENT_APPLY_VOUCHER("H_Payment_ApplyVoucher"),
    HOTEL_SEARCH_RESULT_TIMEOUT("H_SearchResult_Timeout"),
    HOTEL_PAYMENT_METHOD("H_Payment_Method"),
    HOTEL_SEARCH_RESULT_EMPTY("H_SearchResult_Empty"),
    HOTEL_BOOKING_FAILED("H_BookingFailed"),
    HOTEL_DETAIL_ROOM_INFO("H_Detail_RoomInfo"),
    HOTEL_DETAIL("H_Detail"),
    HOTEL_TAP_BUTTON_SEARCH("H_Search_TapSearchButton"),
    HOTEL_SEARCH_CURRENT_POSITION("H_Search_CurrentPosition"),
    HOTEL_OPEN_SEARCH_MENU("H_OpenSearchMenu"),
    /**
     * Flight events start here and run to FLIGHT_SELECT_TICKET_FAILED. Only this group logs
     * utility, invoice and flight-detail steps.
     */
    FLIGHT_UTILITY_NO_DELAY_INSURANCE("F_Ulitilities_NoDelayInsurance"),
    FLIGHT_PAYMENT_TIMEOUT("F_Payment_Timeout"),
    FLIGHT_PAYMENT_FAILED("F_Payment_Failed"),
    FLIGHT_FLIGHT_INFO_NO_EXPORT_INVOICE("F_FlightInfo_NoExportInvoice"),
    FLIGHT_PAYMENT_APPLY_VOUCHER("F_Payment_ApplyVoucher"),
    FLIGHT_SEARCH_RESULT_EMPTY("F_SearchResult_Empty"),
    FLIGHT_BOOKING_FAILED("F_BookingFailed"),
    FLIGHT_SEARCH_RESULT_TIMEOUT("F_SearchResult_Timeout"),
    FLIGHT_PAYMENT_METHOD("F_Payment_Method"),
    FLIGHT_UTILITY_DELAY_INSURANCE("F_Ulitilities_DelayInsurance"),
    FLIGHT_UTILITY_MEAL("F_Ulitilities_Meal"),
    FLIGHT_UTILITY_NO_BAGGAGE("F_Ultilities_NoBaggage"),
    FLIGHT_FLIGHT_INFO_EXPORT_INVOICE("F_FlightInfo_ExportInvoice"),
    FLIGHT_FLIGHT_DETAIL_ADD_TRAVELLER("F_FlightDetail_AddTraveller"),
    /**
     * At 39 characters this is the longest value, just inside Firebase's 40-character limit on
     * event names.
     */
    FLIGHT_FLIGHT_DETAIL_PRICE_DETAIL_ADD_TRAVELLER("F_FlightDetail_PriceDetail_AddTraveller"),
    FLIGHT_FLIGHT_DETAIL_PRICE_DETAIL_TAP_TO_CLOSE("F_FlightDetail_PriceDetail_TapToClose"),
    FLIGHT_FLIGHT_DETAIL_OPEN_PRICE_DETAIL("F_FlightDetail_OpenPriceDetail"),
    FLIGHT_FLIGHT_DETAIL_SELECT_FLIGHT("F_FlightDetail_SelectFlight"),
    FLIGHT_FLIGHT_DETAIL_TAP_MORE_INFO("F_FlightDetail_TapMoreInfo"),
    FLIGHT_FLIGHT_DETAIL_TAP_FLIGHT_CONDITION("F_FlightDetail_TapFlightCondition"),
    FLIGHT_SELECT_TICKET_FAILED("F_SelectTicket_Failed"),
    /*
        Parameter
   */
    ERROR_PARAMETER("Error"),
    /**
     * Like ERROR_PARAMETER, this value has no product prefix. The enum does not set these two
     * apart, so any sendEventFirebase overload that takes a constant will accept them as well.
     */
    PAYMENT_PARAMETER("PaymentMethod")
}
