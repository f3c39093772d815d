/*
 * Shows the signed-in user's invoice history as a paged list grouped under month headers. Loading
 * starts in onViewLoaded, which either fetches the first page or, for guests, hides the totals and
 * offers a login link. Each response is sorted newest first, folded into month headers by
 * groupListItem and appended to the shared item list. The totals are then recomputed from the
 * whole list. onReachEndList requests the next page while lastItemCount shows a full page, and
 * tapping a successful invoice opens its document link.
 */
package com.vn.pelrira.lib.ui.booking.invoice

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.gtdflight.GTDateUtils
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.api.auth.B2CUsers
import com.vn.pelrira.lib.ui.user.FgUser
import com.vn.pelrira.lib.widgets.TvMakeLinks
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FgInvoiceHistory : BaseListFragment<BaseModel>() {

    companion object {
        private const val PAGE_SIZE = 100
    }

    private var size = PAGE_SIZE
    /**
     * Holds the size field of the latest response. onReachEndList compares it with PAGE_SIZE to
     * decide whether another page is fetched.
     */
    private var lastItemCount = 0

    /**
     * Pairs each invoice status with its text color and label string, and every InvoiceStatus
     * value has one entry.
     */
    enum class StatusColor(val status: InvoiceStatus, val colorId: Int, val res: Int) {
        Success(InvoiceStatus.SUCCESS, R.color.invoice_success, R.string.txt_invoice_success_status),
        Pending(InvoiceStatus.PENDING, R.color.invoice_pending, R.string.txt_invoice_pending_status),
        Failed(InvoiceStatus.FAILED, R.color.invoice_failed, R.string.txt_invoice_failed_status),
        Cancelled(InvoiceStatus.CANCELLED, R.color.invoice_cancelled, R.string.txt_invoice_cancelled_status),
        Signing(InvoiceStatus.SIGNING, R.color.invoice_signing, R.string.txt_invoice_signing_status),
        SignFailed(InvoiceStatus.SIGN_FAILED, R.color.invoice_sign_failed, R.string.txt_invoice_sign_failed_status),
        Created(InvoiceStatus.CREATED, R.color.invoice_created, R.string.txt_invoice_created_status),
        Waiting(InvoiceStatus.WAITING, R.color.invoice_waiting, R.string.txt_invoice_waiting_status);

        companion object {
            /**
             * Searches the entries in order and returns null when none has the given status. The
             * binder then falls back to Failed.
             */
            fun find(value: InvoiceStatus): StatusColor? {
                return StatusColor.values().find { it.status == value }
            }
        }
    }

    override fun onGetViewContentId(): Int = R.layout.fg_b2c_invoice_his

    override fun onViewLoaded() {
        super.onViewLoaded()
        setHeaderText(getString(R.string.txt_history_inovice))
        setItemViewIdGroup(R.layout.itemview_invoice)
        // Guests never trigger a request. Load-more stays off, and the screen shows the empty
        // state with a link that opens the user screen to log in or register.
        if (GTAppSettings.userHasLogin(getContext())) {
            setLoadMoreEnable(true)
            getListHistoryInvoice(pageIndex, size)
        } else {
            showNoResult()
            view!!.findViewById<LinearLayout>(R.id.llTotalAmountInvoice).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.llTotalInvoice).visibility = View.GONE
            view!!.findViewById<TvMakeLinks>(R.id.tvLogin).text = getString(R.string.history_noresult)
            view!!.findViewById<TvMakeLinks>(R.id.tvLogin).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.vSplit).visibility = View.GONE
            val text = getString(R.string.login_or_register)
            view!!.findViewById<TvMakeLinks>(R.id.tvLogin).isClickable = true
            view!!.findViewById<TvMakeLinks>(R.id.tvLogin)?.makeLinkOfText(text, object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val currentFragment = FgUser()
                    GTActivityFragment.showFragment(getGTActivity(), currentFragment)
                }
            })
        }
    }

    /**
     * Headers set 1 in their init block, which lets the adapter pick the header layout. Invoices
     * carry whatever viewDisplayType their own model sets.
     */
    override fun getViewItemType(pos: Int): Int {
        return this.getItems()[pos].viewDisplayType
    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>, entity: BaseModel, pos: Int) {
        super.onBindItemView(holder, entity, pos)
        if (entity is TransactionHeaderRe) {
            holder.getViewBuilder()
                .sText(R.id.tvMonthTitle, entity.title)
                .sText(R.id.countTransaction, entity.countTransaction)
                .sText(R.id.referralAmount, GTStringUtils.priceStringWithCurrency(entity.referralAmount, GlobalConst.VND_CURRENCY))
        } else if (entity is ResultInvoice) {
            // A status with no matching entry is shown with the Failed color and label.
            val statusColor = StatusColor.find(entity.approvedStatus) ?: StatusColor.Failed
            // The serial field shows the formatted payment amount, and the booking line uses only
            // the first booking number.
            holder.getViewBuilder()
                .sText(R.id.txtinvoiceForm, entity.eInvoice?.mtc ?: "")
                .sText(R.id.txtinvoiceSerial, GTStringUtils.priceStringWithCurrency(entity.sumPaymentAmount, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvStatusInvoice, statusColor.res)
                .sText(R.id.tvBookingNumber, "${getString(R.string.flight_pelrira_code_title)}: ${entity.bookingNumbers?.stream()?.findFirst()?.orElse(null)}")
                .sText(R.id.txtDateCreate, "${getString(R.string.txt_date)} ${GTDateUtils.convertDateInvoice(entity.createdDate)}")

            // The color is set separately because resolving it needs a Context. If the fragment is
            // detached, the text keeps its default color.
            context?.let {
                val color = ContextCompat.getColor(it, statusColor.colorId)
                holder.itemView.findViewById<TextView>(R.id.tvStatusInvoice)?.setTextColor(color)
            }
        }
    }

    override fun onReachEndList() {
        super.onReachEndList()
        log("end list with size:${this.getItems().size}")
        // A full previous page, for example 100 of 100, suggests more data, so pageIndex moves
        // forward before the request. A shorter page stops paging.
        if (lastItemCount >= PAGE_SIZE) {
            log("has more data")
            pageIndex++
            getListHistoryInvoice(pageIndex, size)
        } else {
            log("no more data")
        }
    }

    override fun onItemViewClick(pos: Int, entity: BaseModel?) {
        if (entity is TransactionHeaderRe)
            return

        val resultInvoice = entity as ResultInvoice

        // Only invoices with SUCCESS status open their messLog link, and taps on other statuses do
        // nothing.
        if (resultInvoice.approvedStatus.equals(InvoiceStatus.SUCCESS)) {
            val url = resultInvoice.eInvoice.messLog
            openPDF(url)
        }
    }

    private fun openPDF(url: String) {
        // Create a new Intent with ACTION_VIEW
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        // Hands the link to whatever app handles ACTION_VIEW for it.
        startActivity(intent)
    }

    /**
     * A 20-character string has whole seconds, and any other length is parsed with milliseconds.
     * The quoted Z is matched literally, so the time is read in the device zone. Unparseable input
     * yields null, which sortedByDescending places after all dated items.
     */
    private fun parseDate(createdDate: String): Date? {
        return try {
            val formatter = SimpleDateFormat(if (createdDate.length == 20) "yyyy-MM-dd'T'HH:mm:ss'Z'" else "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            formatter.parse(createdDate)
        } catch (e: Exception) {
            null
        }
    }

    private fun getListHistoryInvoice(page: Int = 0, size: Int = PAGE_SIZE) {
        showLoading()
        B2CUsers.getListHistoryInvoice(GTAppSettings.getUserRefCode(context), page, size, object : APIListener<HistoryInvoiceResponse> {
            override fun onRequestSuccess(result: HistoryInvoiceResponse) {
                hideLoading()
                // The user may have left the screen before the answer came.
                if (view == null) return

                // This is stored before the empty check, so an empty page also stops further
                // paging.
                lastItemCount = result.size
                if (result.empty) {
                    showNoResult()
                } else {
                    // This is the item count before the page is appended, and it is used to scroll
                    // back near the join. For example, 12 old items scroll to position 7, while 5
                    // or fewer scroll to 1.
                    val lastPos = this@FgInvoiceHistory.getItems().size
                    result.content?.sortedByDescending { parseDate(it.createdDate) }?.let {
                        hideNoResult()
                        groupListItem(it)
                        reloadData()
                        scrollToPos(if (lastPos > 5) lastPos - 5 else 1)
                    }

                    // Disables load-more once the server marks this page as the last.
                    if (result.last) {
                        setLoadMoreEnable(false)
                    }

                    // Sums every invoice loaded so far, not just this page, while the count shown
                    // beside it comes from the server's totalElements.
                    val totalAmount = getItems().filterIsInstance<ResultInvoice>().map { it.sumPaymentAmount }.sum()
                    view?.findViewById<TextView>(R.id.tvTotalAmount)?.text = GTStringUtils.priceStringWithCurrency(totalAmount, GlobalConst.VND_CURRENCY)
                    view?.findViewById<TextView>(R.id.txtTransactionCountInvoice)?.text = result.totalElements.toString()
                }
            }

            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                showAlertNetwork()
            }
        })
    }

    /**
     * Groups invoices by their month string, and groupBy keeps the order in which months first
     * appear, so sorted input gives the newest months first. A month that already has a header
     * from an earlier page gets its amount and count increased in place. Its new invoices are
     * still appended at the end of the list.
     */
    fun groupListItem(list: List<ResultInvoice>) {
        list.groupBy { com.vn.pelrira.core.utils.GTDateUtils.stringByInvoice(it.createdDate, "MM/yyyy") }
            .forEach { (date, transactions) ->
                val formattedTitle = "${getString(R.string.month_title)} $date"
                val transactionSummary = getItems().find { it is TransactionHeaderRe && it.title == formattedTitle }

                if (transactionSummary != null) {
                    // Repeats the find condition to get the position of that same header so it can
                    // be updated.
                    val index = getItems().indexOfFirst { it is TransactionHeaderRe && it.title == formattedTitle }
                    val currentAmount = (getItems()[index] as TransactionHeaderRe).referralAmount
                    val newAmount = transactions.map { it.sumPaymentAmount }.sum()
                    (getItems()[index] as TransactionHeaderRe).referralAmount = currentAmount + newAmount
                    (getItems()[index] as TransactionHeaderRe).countTransaction += transactions.size
                } else {
                    // If header does not exist, add new one
                    getItems().add(TransactionHeaderRe().also {
                        it.title = formattedTitle
                        it.referralAmount = transactions.map { invoice -> invoice.sumPaymentAmount }.sum()
                        it.countTransaction = transactions.size
                    })
                }

                // Adding all items for the current month
                getItems().addAll(transactions.sortedByDescending { parseDate(it.createdDate) })
            }
    }

    /**
     * Month header row. referralAmount holds the month's invoice total and countTransaction its
     * invoice count, both built up across pages by groupListItem.
     */
    class TransactionHeaderRe : BaseModel() {
        var title: String = ""
        var referralAmount: Double = 0.0
        var countTransaction: Int = 0

        init {
            viewDisplayType = 1
        }
    }
}
