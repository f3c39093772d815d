/*
 * Holds one booking's payment data and builds JSON request strings from it. getPaymentParam puts
 * the booking code, number and method in a bookingPaymentType block. Beside that block it puts the
 * code, number and final amount under the key that PaymentConstants.paymentParams gives for the
 * method. getPaymentFeeParam builds a flat object with the number, method and discount.
 */
package app.pelrira.payment.data

import com.google.gson.JsonObject
import com.vn.pelrira.lib.GTLogger

/**
 * Bank Payment Information
 */
open class PaymentInfo {
    var paymentMethod: String? = null
    var paymentRefCode: String? = null
    var paymentRefNumber: String? = null

    var paymentFee: Double = 0.0
    var paymentAmount: Double = 0.0
    var paymentDiscount: Double = 0.0

    /**
     * Recomputed on every read, so assignments have no effect. For example, amount 100000 plus fee
     * 2000 minus discount 5000 gives 97000.
     */
    var paymentFinalAmount: Double = 0.0
        get() {
            return paymentAmount + paymentFee - paymentDiscount
        }

    open fun getPaymentParam(): String {
        //Log tạo thông tin thanh toán
        var bookingPaymentType = JsonObject()
        var paramObj = JsonObject()
        bookingPaymentType.addProperty("bookingCode", paymentRefCode)
        bookingPaymentType.addProperty("bookingNumber", paymentRefNumber)
        bookingPaymentType.addProperty("paymentType", paymentMethod)

        paramObj.addProperty("bookingNumber", paymentRefNumber)
        paramObj.addProperty("bookingCode", paymentRefCode)
        paramObj.addProperty("amount", paymentFinalAmount)

        //map tên object cần mang đi thanh toán với Classify Payment
        val param = JsonObject()
        param.add("bookingPaymentType", bookingPaymentType)
        // For PAYOO this block is sent under payByPayooReq.
        param.add(PaymentConstants.paymentParams[paymentMethod], paramObj)

        GTLogger.log("param $param")

        return param.toString()
    }

    open fun getPaymentFeeParam(): String {
        val paramObj = JsonObject()
        try {
            paramObj.addProperty("bookingNumber", paymentRefNumber)
            paramObj.addProperty("paymentType", paymentMethod)
            paramObj.addProperty("tempDiscountAmount", paymentDiscount)
        } catch (error: Exception) {
            error.printStackTrace()
        }
        return paramObj.toString()
    }
}
