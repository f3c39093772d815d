/*
 * Fragment step that lets the user pick a payment method, then pays the booking with it. The
 * view's option list comes from listMethods. Each pick writes the method into the inherited
 * paymentInfo, asks GTPaymentApi for its fee, and refreshes the shown info when the fee returns.
 * On the next-payment action the booking is submitted. If the reply carries an auth URL, a web
 * view fragment opens for bookingNumber. Set allowHold and isHistory before the view loads, since
 * listMethods reads them only then.
 */
package app.pelrira.payment

import android.text.TextUtils

import app.pelrira.payment.api.GTPaymentApi
import app.pelrira.payment.api.GTPaymentResponse
import app.pelrira.payment.components.GTPaymentOptionView
import app.pelrira.payment.data.PaymentMethodModel

import com.vn.pelrira.core.networking.APIListener

class FgSelectPaymethod : FgBasePayment() {
    /**
     * Builds the options in display order. Eight are always present. PAYOO and CASH are added only
     * when allowHold is true and isHistory is false, so the default flags give ten entries. The
     * paymentType string is what a selection stores into paymentInfo.paymentMethod.
     */
    fun listMethods() : List<PaymentMethodModel> {
        val methods = mutableListOf<PaymentMethodModel>()
        methods.add(PaymentMethodModel().apply {
            descdription = getString(R.string.payment_title_balance)
            paymentType = "BALANCE"
        })
        methods.add(PaymentMethodModel().apply {
            descdription = getString(R.string.payment_credit_desc)
            paymentType = "CREDIT"
        })
        // VNPAY_CREDIT shows the same description string as CREDIT, so only the type tells them
        // apart.
        methods.add(PaymentMethodModel().apply {
            descdription = getString(R.string.payment_credit_desc)
            paymentType = "VNPAY_CREDIT"
        })
        methods.add(PaymentMethodModel().apply {
            descdription = getString(R.string.payment_smartlink)
            paymentType = "ATM_DEBIT"
        })
        methods.add(PaymentMethodModel().apply { // vnpay
            // From here on the description is read through context!!, which throws if the fragment
            // has no context at this point.
            descdription = context!!.getString(R.string.pelrira_payment_by_qrcode)
            paymentType = "VNPAYQR"
        })

        methods.add(PaymentMethodModel().apply {
            descdription = context!!.getString(R.string.payment_viettel_desc)
            paymentType = "VIETTELPAY"
        })
        methods.add(PaymentMethodModel().apply {
            descdription = context!!.getString(R.string.payment_momo_desc)
            paymentType = "MOMO"
        })

        methods.add(PaymentMethodModel().apply {
            descdription = context!!.getString(R.string.payment_zalo_desc)
            paymentType = "ZALO"
        })

        // holding a booking is only offered for new bookings
        if(allowHold && !isHistory) {
            methods.add(PaymentMethodModel().apply {
                descdription = context!!.getString(R.string.payment_payoo_desc)
                paymentType = "PAYOO"
            })
            methods.add(PaymentMethodModel().apply {
                descdription = context!!.getString(R.string.payment_method_keep_booking)
                paymentType = "CASH"
            })
        }

        return methods
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        addContent(R.layout.gtd_payment_method)
        gtPaymentOption = fV(R.id.gtPaymentOption)
        // The list is built once here, so later changes to allowHold or isHistory do not alter the
        // options shown.
        gtPaymentOption!!.setData(listMethods())
        gtPaymentOption!!.setOptionChanged {
            log("select ${it.paymentType}")

            // The method is stored before the fee request so that getPaymentFeeParam, called next,
            // reflects the new choice.
            paymentInfo.paymentMethod = it.paymentType
            updatePaymentFee()
        }
        // Shows the info once with the current fee, before any option has been picked.
        updatePaymentInfo()
    }

    var gtPaymentOption : GTPaymentOptionView? = null
    /**
     * A successful fee reply replaces paymentInfo.paymentFee and refreshes the info. A failed one
     * keeps the previous fee and shows the network alert.
     */
    fun updatePaymentFee() {
        showLoading()
        GTPaymentApi().getPaymentFee(paymentInfo.getPaymentFeeParam(), object : APIListener<Double> {
            override fun onRequestSuccess(result: Double?) {
                hideLoading()
                log("payment fee:${result}")
                // result!! throws if the API reports success with a null fee.
                paymentInfo.paymentFee = result!!
                updatePaymentInfo()
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showAlertNetwork()
            }

        })
    }

    /**
     * The flow only moves on when the reply has a non-empty paymentAuthUrl. A null body or an
     * empty URL gets the same alert as a failed request.
     */
    private fun payment() {
        showLoading()

        GTPaymentApi().payment_booking(paymentInfo.getPaymentParam(), object : APIListener<GTPaymentResponse?> {
            override fun onRequestSuccess(result: GTPaymentResponse?) {
                hideLoading()
                val paymentAuthUrl = result?.paymentAuthUrl
                if(!TextUtils.isEmpty(paymentAuthUrl)) {
                    pushAddFragment(FgPaymentWebView.Ins(bookingNumber, paymentAuthUrl!!))
                } else {
                    showAlertNetwork()
                }
            }

            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                showAlertNetwork()
            }
        })
    }

    override fun onNextPayment() {
        super.onNextPayment()
        payment()
    }

    /**
     * Both flags are read only by listMethods.
     */
    var allowHold = true
    var isHistory = false
}
