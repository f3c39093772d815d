/*
 * Builds the JSON request bodies for the payment calls as strings, using Gson's JsonObject. Four
 * methods nest a bookingPaymentType object beside a provider-specific request object under its own
 * key. getParamsNew writes a flat object from a BookingDetail, and getBodyRedeemVoucher writes two
 * keys. Every method is static and builds fresh objects on each call, so no state is shared
 * between calls.
 */
package com.vn.pelrira.lib.api.booking;

import android.content.Context;

import com.google.gson.JsonObject;
import com.vn.pelrira.lib.models.BookingDetail;

public class GTPaymentParams {

    /**
     * Produces a bookingPaymentType object with a fixed paymentType and a payByVnPayReq object
     * holding both codes and the amount. The amount stays a double, so 150000 is written as
     * 150000.0, and a null code is written as JSON null rather than dropped.
     */
    public static String getPayloadQr(String bookingCode, String bookingCodeum, double fare) {
        JsonObject mParamsObj = new JsonObject();
        JsonObject bookingPaymentType = new JsonObject();
        bookingPaymentType.addProperty("bookingCode", bookingCode);
        bookingPaymentType.addProperty("bookingNumber", bookingCodeum);
        bookingPaymentType.addProperty("paymentType", "VNPAYQR");

        JsonObject payByVnPayReq = new JsonObject();
        payByVnPayReq.addProperty("bookingNumber", bookingCodeum);
        payByVnPayReq.addProperty("bookingCode", bookingCode);
        payByVnPayReq.addProperty("amount", fare);

        mParamsObj.add("bookingPaymentType", bookingPaymentType);
        mParamsObj.add("payByVnPayReq", payByVnPayReq);

        return mParamsObj.toString();
    }

    /**
     * Same layout with its own fixed paymentType under key payByVtPayReq, but the amount is cast
     * to int first: 150000.75 becomes 150000, and fares above 2147483647 are clamped to that
     * value.
     */
    public static String getPayloadVietTelPay(String bookingCode, String bookingCodeum, double fare) {
        JsonObject mParamsObj = new JsonObject();
        JsonObject bookingPaymentType = new JsonObject();
        bookingPaymentType.addProperty("bookingCode", bookingCode);
        bookingPaymentType.addProperty("bookingNumber", bookingCodeum);
        bookingPaymentType.addProperty("paymentType", "VIETTELPAY");

        JsonObject payByVnPayReq = new JsonObject();
        payByVnPayReq.addProperty("bookingNumber", bookingCodeum);
        payByVnPayReq.addProperty("bookingCode", bookingCode);
        payByVnPayReq.addProperty("amount", (int) fare);

        mParamsObj.add("bookingPaymentType", bookingPaymentType);
        mParamsObj.add("payByVtPayReq", payByVnPayReq);

        return mParamsObj.toString();
    }

    /**
     * Same layout with its own fixed paymentType under key payByPayooReq, keeping the amount as a
     * double as getPayloadQr does.
     */
    public static String getPayloadPayoo(String bookingCode, String bookingCodeum, double fare) {
        JsonObject mParamsObj = new JsonObject();
        JsonObject bookingPaymentType = new JsonObject();
        bookingPaymentType.addProperty("bookingCode", bookingCode);
        bookingPaymentType.addProperty("bookingNumber", bookingCodeum);
        bookingPaymentType.addProperty("paymentType", "PAYOO");

        JsonObject payByVnPayReq = new JsonObject();
        payByVnPayReq.addProperty("bookingNumber", bookingCodeum);
        payByVnPayReq.addProperty("bookingCode", bookingCode);
        payByVnPayReq.addProperty("amount", fare);

        mParamsObj.add("bookingPaymentType", bookingPaymentType);
        mParamsObj.add("payByPayooReq", payByVnPayReq);

        return mParamsObj.toString();
    }

    /**
     * The paymentType comes from payType instead of a fixed string, and the amount is truncated to
     * int as in getPayloadVietTelPay.
     */
    public static String getPayloadMomo(String bookingCode, String bookingCodeum, double fare, String payType) {
        JsonObject mParamsObj = new JsonObject();
        JsonObject bookingPaymentType = new JsonObject();
        bookingPaymentType.addProperty("bookingCode", bookingCode);
        bookingPaymentType.addProperty("bookingNumber", bookingCodeum);
        bookingPaymentType.addProperty("paymentType", payType);

        JsonObject payByMoMoRequest = new JsonObject();
        payByMoMoRequest.addProperty("bookingNumber", bookingCodeum);
        payByMoMoRequest.addProperty("bookingCode", bookingCode);
        payByMoMoRequest.addProperty("amount", (int) fare);

        mParamsObj.add("bookingPaymentType", bookingPaymentType);
        mParamsObj.add("payByMoMoRequest", payByMoMoRequest);

        return mParamsObj.toString();
    }

    /**
     * Unlike the payload builders, writes every key at the top level and always adds an empty
     * extentInfo object. The JSON type of amount follows the type of detail.totalFare, and a null
     * detail throws NullPointerException.
     */
    public static String getParamsNew(BookingDetail detail, Context context) {
        JsonObject mParamsObj = new JsonObject();
        JsonObject extentInfo = new JsonObject();
        mParamsObj.addProperty("amount", detail.totalFare);
        mParamsObj.addProperty("bookingNumber", detail.bookingNumber);
        mParamsObj.addProperty("paymentType", detail.paymentType);
        mParamsObj.addProperty("bookingCode", detail.bookingCode);
        mParamsObj.addProperty("appReturnUrl", detail.getAppscheme(context));
        mParamsObj.add("extentInfo", extentInfo);

        return mParamsObj.toString();
    }

    /**
     * Gives an object with voucherCode and bookingNumber keys only; a null argument is kept as a
     * JSON null.
     */
    public static String getBodyRedeemVoucher(String voucherCode,String bookingNumber) {
        JsonObject mParamsObj = new JsonObject();
        mParamsObj.addProperty("voucherCode", voucherCode);
        mParamsObj.addProperty("bookingNumber", bookingNumber);

        return mParamsObj.toString();
    }
}
