/*
 * Shows the details of one accounting transaction. onGetViewContentId picks the layout from the
 * transaction type and sets isOut. onViewLoaded fills the titles map and calls initContent, which
 * routes to updateViewOut for ticket, hotel and combo spending (amount prefixed "-") or to
 * updateViewIn for the other types (amount prefixed "+"). Because isOut is written in
 * onGetViewContentId and read in initContent, the layout choice must come before the view is
 * loaded. Dates go through convertDateGMT, payment methods through getPaymentTitle, and the
 * booking button opens FgBookDetails through gotoDetail.
 */
package app.pelrira.b2b.ui.finace

import android.text.TextUtils
import android.widget.TextView
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.R
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.models.GTAccountingModel
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.booking.history.FgBookDetails
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
* thông tin chi tiết giao dich
* */
class FgFinanceDetail(entity: GTAccountingModel?) : FgBase() {

    private val finance: GTAccountingModel? = entity
    /**
     * Only meaningful after onGetViewContentId has run. It must agree with the inflated layout,
     * because the two update methods fill different view ids.
     */
    private var isOut = false
    /**
     * Keys are the raw transactionType strings. Any type not put in here gives a null title for
     * both the header and the booking-type row.
     */
    private val titles: MutableMap<String, String> = mutableMapOf()

    /**
     * A null model triggers back navigation at construction time.
     */
    init {
        if (finance == null) {
            gtActivity.onBackPressed()
        }
    }

    override fun onGetViewContentId(): Int {
        // Ticket, hotel and combo transactions are money going out and use the "out" layout. Every
        // other type, including a null type, uses the "in" layout.
        if (finance?.transactionType == B2BFilterBookingModel.FILTER_TRANS_TYPE_TICKET_TRANSACTION
                || finance?.transactionType == B2BFilterBookingModel.FILTER_TRANS_TYPE_HOTEL_TRANSACTION
                || finance?.transactionType == B2BFilterBookingModel.FILTER_TRANS_TYPE_COMBO_TRANSACTION) {
            isOut = true
            return R.layout.fg_finance_detail_out
        }
        isOut = false
        return R.layout.fg_finance_detail
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        titles["DEPOSIT"] = getString(R.string.deposit_title)
        titles["DEDUCT"] = getString(R.string.depuct_title)
        titles["REFUND"] = getString(R.string.refund_title)

        titles["TICKET_TRANSACTION"] = getString(R.string.ticket_transaction_title)
        titles["HOTEL_TRANSACTION"] = getString(R.string.hotel_transaction_title)
        titles["COMBO_TRANSACTION"] = getString(R.string.combo_transaction_title)

        initContent()
    }

    /**
     * khởi tạo giá trị cho view
     */
    private fun initContent() {
        val headerText: TextView = requireView().findViewById<TextView>(R.id.tvHeaderText)
        headerText.text = titles[finance?.transactionType]
        if (isOut) {
            updateViewOut(finance)
        } else {
            updateViewIn(finance)
        }
    }

    /**
     * Nạp tiền vào/ Hoàn tiền
     */
    private fun updateViewIn(model: GTAccountingModel?) {
        if (model == null) {
            gtActivity.onBackPressed()
            return
        }
        // A null amount gives "". Otherwise the formatted price gets a "+" prefix, and that same
        // text is reused for the payment-amount row.
        val amountText = model.amount?.let { "+" + GTStringUtils.priceString(it).toString() } ?: ""
        sText(R.id.tvFinanceAmount, amountText)

        // Only refunds fill the booker, email and booking-number rows and wire the booking link.
        // The link's visibility argument depends on whether bookingNumber is empty.
        if (model.transactionType == B2BFilterBookingModel.FILTER_TRANS_TYPE_REFUND) {
            goneOrVisibleBy(R.id.lnFinanceBookingInfo, false)
            goneOrVisibleBy(R.id.tvFinanceGotoBookingDetail, TextUtils.isEmpty(model.bookingNumber))
            goneOrVisibleBy(R.id.lnFinanceInAmount, true)
            goneOrVisibleBy(R.id.lnFinanceInFrom, true)

            sText(R.id.tvFinanceBookUser, B2BApplication.user.userName)
            sText(R.id.tvFinanceBookUserEmail, B2BApplication.user.email)
            sText(R.id.tvFinanceBookPNR, model.bookingNumber)

            sTap(R.id.tvFinanceGotoBookingDetail) {
                gotoDetail(model.bookingNumber)
            }
            sText(R.id.tvPersonTitle, getString(R.string.finance_user_refund_title))
        }


        // These rows are filled for both refunds and deposit-style transactions.
        sText(R.id.tvBooKingType, titles[model.transactionType])
        sText(R.id.tvPaymentAmount, "$amountText ${GlobalConst.VND_CURRENCY}")
        sText(R.id.tvPaymentDate, convertDateGMT(model.createDate, "dd/MM/yyyy"))
        sText(R.id.tvFinanceTransactionCode, model.transCode)
        sText(R.id.tvPaymentType, getPaymentTitle(model.paymentType))
        sText(R.id.tvLastBalanceTotal,
                "${model.balance?.let { GTStringUtils.priceString(it).toString() }} ${GlobalConst.VND_CURRENCY}")

        sText(R.id.tvActionUserEmail, model.ownner)

        sText(R.id.tvFinanceInAmount, "${model.amount?.let { GTStringUtils.priceString(it).toString() }} ${GlobalConst.VND_CURRENCY}")
        sText(R.id.tvFinanceInFrom, getPaymentTitle(model.paymentType))
        // Refunds already set their own person title above, so this runs only for other types to
        // avoid overwriting it.
        if (model.transactionType != B2BFilterBookingModel.FILTER_TRANS_TYPE_REFUND) {
            sText(R.id.tvPersonTitle, getString(R.string.finance_user_deposit_title))
        }

        sText(R.id.tvFinanceDes, model.description)

    }

    /**
     * Parses an ISO-style UTC timestamp with milliseconds and a literal Z, read in GMT. The output
     * formatter uses the default time zone, so the shown day can differ from the UTC day. Null,
     * empty or unparsable input gives "".
     */
    private fun convertDateGMT(date: String?, mFormat: String): String? {
        if (TextUtils.isEmpty(date)) {
            return ""
        }
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", GTSettings.getCurrentLocale())
        format.timeZone = TimeZone.getTimeZone("GMT")
        val mDate: Date
        mDate = try {
            format.parse(date)
        } catch (e: ParseException) {
            return ""
        }

        val dateFormatter = SimpleDateFormat(mFormat, GTSettings.getCurrentLocale())
        return dateFormatter.format(mDate)
    }


    /**
     * Giao dịch chi tiền ra
     */
    private fun updateViewOut(model: GTAccountingModel?) {
        if (model == null) {
            gtActivity.onBackPressed()
            return
        }
        // Outgoing transactions use a "-" prefix. A null amount gives "".
        val amountText = model.amount?.let { "-" + GTStringUtils.priceString(it).toString() } ?: ""
        sText(R.id.tvFinanceAmount, amountText)
        sText(R.id.tvBooKingType, titles[model.transactionType])
        sText(R.id.tvPaymentAmount, "$amountText ${GlobalConst.VND_CURRENCY}")
        sText(R.id.tvPaymentDate, convertDateGMT(model.createDate, "dd/MM/yyyy"))
        sText(R.id.tvFinanceTransactionCode, model.transCode)
        sText(R.id.tvPaymentType, getPaymentTitle(model.paymentType))
        sText(R.id.tvLastBalanceTotal,
                "${model.balance?.let { GTStringUtils.priceString(it).toString() }} ${GlobalConst.VND_CURRENCY}")
        sText(R.id.tvFinanceDes, model.description)
        // Unlike the headline amount, this row shows the plain price with no sign and no currency.
        sText(R.id.tvFinanceInAmount, model.amount?.let { GTStringUtils.priceString(it).toString() })
        sText(R.id.tvFinanceBookUser, B2BApplication.user.userName)
        sText(R.id.tvFinanceBookUserEmail, B2BApplication.user.email)
        sText(R.id.tvFinanceBookPNR, model.bookingNumber)

        // The button label follows the type. Any type other than hotel or ticket, in practice
        // combo, gets the combo label.
        if (model.transactionType == B2BFilterBookingModel.FILTER_TRANS_TYPE_HOTEL_TRANSACTION) {
            sText(R.id.tvFinanceGotoBookingDetail, getString(R.string.hotel_transaction_button_title))
        } else if (model.transactionType == B2BFilterBookingModel.FILTER_TRANS_TYPE_TICKET_TRANSACTION) {
            sText(R.id.tvFinanceGotoBookingDetail, getString(R.string.ticket_transaction_button_title))
        } else {
            sText(R.id.tvFinanceGotoBookingDetail, getString(R.string.combo_transaction_button_title))
        }
        sTap(R.id.tvFinanceGotoBookingDetail) {
            gotoDetail(model.bookingNumber)
        }
    }

    /**
     * Null or empty means the account balance was used. Other values are matched
     * case-insensitively, CREDIT and CREDIT_PROMO share one label, and unknown values get the
     * "other" label.
     */
    private fun getPaymentTitle(paymentMethod: String?): String {
        if (TextUtils.isEmpty(paymentMethod)) {
            return getString(R.string.financa_balance_account)
        }
        when (paymentMethod?.uppercase(Locale.getDefault())) {
            "CASH" -> return getString(R.string.finance_cash_title)
            "CREDIT_PROMO" -> return getString(R.string.payment_credit_title)
            "MOMO" -> return getString(R.string.payment_momo_title)
            "PAYOO" -> return getString(R.string.payment_payoo_title)
            "BALANCE" -> return getString(R.string.financa_balance_account)
            "VIETTELPAY" -> return getString(R.string.payment_viettel_title)
            "ATM_DEBIT" -> return getString(R.string.payment_atm_title)
            "VNPAYQR" -> return getString(R.string.payment_vnpay_title)
            "CREDIT" -> return getString(R.string.payment_credit_title)
            else -> return getString(R.string.payment_other_title)
        }
    }

    /**
     * chuyển tới màn chi tiết booking
     */
    private fun gotoDetail(bookNumber: String?) {
        // The third argument is true only for combo and the fourth only for ticket, so a hotel
        // booking passes false for both. The flags come from the fragment's own finance, which is
        // the same object that both update methods pass in as model.
        GTActivityFragment.showFragment(gtActivity, FgBookDetails.Ins(
                bookNumber,
                null,
                finance?.transactionType == B2BFilterBookingModel.FILTER_TRANS_TYPE_COMBO_TRANSACTION
                , finance?.transactionType == B2BFilterBookingModel.FILTER_TRANS_TYPE_TICKET_TRANSACTION
        ))
    }
}
