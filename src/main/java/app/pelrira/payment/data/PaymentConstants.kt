/*
 * Defines the payment method codes as string constants. It also maps each code to the key under
 * which PaymentInfo nests that method's payment data in its request JSON.
 */
package app.pelrira.payment.data

object PaymentConstants {
  const val PAYMENT_CREDIT_PROMO = "CREDIT_PROMO"
  const val PAYMENT_CREDIT = "CREDIT"
  const val PAYMENT_BALANCE = "BALANCE"
  const val PAYMENT_VNPAY = "VNPAYQR"
  const val PAYMENT_ATM = "ATM_DEBIT"
  const val PAYMENT_PAYOO = "PAYOO"
  const val PAYMENT_VIETTEL = "VIETTELPAY"
  const val PAYMENT_CASH = "CASH"
  const val PAYMENT_MOMO = "MOMO"
  const val PAYMENT_ZALO = "ZALO"
  const val PAYMENT_CREDIT_VNPAY = "VNPAY_CREDIT"

  /**
   * CREDIT_PROMO has no entry in this map. Methods mapped to an empty string get no named request
   * key.
   */
  val paymentParams: Map<String, String> = mapOf(
      Pair(PAYMENT_CREDIT, ""), Pair(PAYMENT_BALANCE, ""), Pair(PAYMENT_VNPAY, "payByVnPayReq")
      , Pair(PAYMENT_ATM, ""), Pair(PAYMENT_PAYOO, "payByPayooReq"), Pair(PAYMENT_VIETTEL, "payByVtPayReq"), Pair(PAYMENT_MOMO, "payByMoMoRequest"),
      Pair(PAYMENT_CASH, "payByCashReq"), Pair(PAYMENT_ZALO, ""), Pair(PAYMENT_CREDIT_VNPAY, "")
  )
}
