/*
 * Builds JSON bodies, as strings, for paying a booking by ATM debit card, in two shapes.
 * getPayloadATM nests the booking key and the buyer's billing details in two objects, while
 * getPayloadATMNew sends a flat booking body with the bank code under extentInfo.payByDebitReq.
 * Both read only their arguments.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.JsonObject;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.payments.debit.BillingATM;

public class GTPaymentParams {

    /**
     * bookingCode and bookingNumber go into both nested objects, and paymentType is fixed to
     * ATM_DEBIT rather than taken from the booking.
     */
    static public String getPayloadATM(BillingATM billing, BookingDetail bookingDetail) {
        JsonObject object = new JsonObject();
        JsonObject orderKey = new JsonObject();
        orderKey.addProperty("bookingCode", bookingDetail.bookingCode);
        orderKey.addProperty("bookingNumber", bookingDetail.bookingNumber);
        orderKey.addProperty("paymentType", "ATM_DEBIT");


        JsonObject payByDebitCardReq = new JsonObject();
        payByDebitCardReq.addProperty("bookingNumber", bookingDetail.bookingNumber);
        payByDebitCardReq.addProperty("bookingCode", bookingDetail.bookingCode);
        // The amount comes from the booking's bookingInfo.totalFare, and the chosen bank goes
        // under paymentOption.
        payByDebitCardReq.addProperty("amount", bookingDetail.bookingInfo.totalFare);
        payByDebitCardReq.addProperty("address", billing.address);

        payByDebitCardReq.addProperty("email", billing.email);
        payByDebitCardReq.addProperty("fullname", billing.fullName);
        payByDebitCardReq.addProperty("mobile", billing.phone);

        payByDebitCardReq.addProperty("paymentOption", billing.bankCode);

        object.add("bookingPaymentType", orderKey);
        object.add("payByDebitCardReq", payByDebitCardReq);
        return object.toString();
    }


    /**
     * Only the bankCode field of the BillingATM argument is read; paymentType comes from the
     * booking here instead of a fixed value.
     */
    public static String getPayloadATMNew(BillingATM bankCode, BookingDetail item) {
        JsonObject object = new JsonObject();
        // The amount is passed through Double.valueOf, so it is written as a JSON number.
        object.addProperty("amount", Double.valueOf(item.totalFare));
        object.addProperty("bookingNumber", item.bookingNumber);
        object.addProperty("paymentType", item.paymentType);
        object.addProperty("bookingCode", item.bookingCode);

        JsonObject payByDebitReq = new JsonObject();
        payByDebitReq.addProperty("paymentOptionEnum", bankCode.bankCode);


        JsonObject extent = new JsonObject();
        extent.add("payByDebitReq", payByDebitReq);
        object.add("extentInfo", extent);
        return object.toString();
    }

}
