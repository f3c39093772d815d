/*
 * Shows a paged list of B2B transactions matching a booking filter, with a read-only search bar
 * and a full-screen filter dialog. loadData sends the filter and the current pageIndex to
 * GTB2BApi.filterBooking. A successful response goes to loadDataToView, which fills items, and the
 * base list then draws each row through onBindItemView. The stored filter is reused when the list
 * refreshes and when the search is cleared. isLoading and isLast track the state of the request
 * and are updated by the API callbacks.
 */
package app.pelrira.b2b.ui.transaction

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BSupplierResponse
import app.pelrira.b2b.apib2b.response.DSTransactionResponse
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.models.GTTransaction
import app.pelrira.b2b.ui.BaseListFragment
import app.pelrira.b2b.ui.SearchBarView
import app.pelrira.customer.R

import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.lib.helpers.GtStringUtils
import com.vn.pelrira.lib.helpers.StringHelper

/**
 * The constructor values are kept in fields. The stored filter object is the one that later clears
 * and reloads act on.
 */
class FgB2BTransactionResult(data: B2BFilterBookingModel, suppliersData: List<B2BSupplierResponse>?) : BaseListFragment<GTTransaction>() {
    private var filter: B2BFilterBookingModel = data
    private var suppliers: List<B2BSupplierResponse>? = suppliersData
    private lateinit var search: SearchBarView
    override fun onGetViewContentId(): Int {
        return app.pelrira.b2b.R.layout.fg_transaction_result
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        initHeader()
        initContent()
    }

    override fun onRefreshData() {
        super.onRefreshData()
        loadData(filter)
    }

    private fun initHeader() {
        sViewDisplay(R.id.btBackScreen, View.VISIBLE)
        sTap(R.id.btBackScreen) {
            activity?.onBackPressed()
        }
        setHeaderText(getString(app.pelrira.b2b.R.string.result_title))
        search = fV(R.id.searchBarFinial)
        // The text field cannot take focus, so the bar only shows the current search terms. Typing
        // is not possible here.
        search.edtSearch.setFocusable(false)
        search.edtSearch.setOnClickListener {
        }
        // Only the clear action is handled. It empties the search fields of the stored filter and
        // reloads with it, and every other action is ignored.
        search.setActionListener { i, s ->
            if (i == SearchBarView.ACTION_CLEAR) {
                filter.clearSearchTransaction()
                loadData(filter)
            }
        }
        search.btFilter.setOnClickListener {
            showFilter()
        }
        // The initial status is only a default. loadData sets the status again on every request.
        search.updateFilterStatus(true)
    }

    private fun initContent() {
        sViewDisplay(app.pelrira.b2b.R.id.tvFilterResult, View.GONE)
        setItemViewId(app.pelrira.b2b.R.layout.row_transaction_booking)
        loadData(filter)
        val tvNoResultTitleB2B = requireView()!!.findViewById<TextView>(app.pelrira.b2b.R.id.tvNoResultTitleB2B)
        tvNoResultTitleB2B.text = getString(app.pelrira.b2b.R.string.search_book_history_no_result_title)
        val tvNoResultSubTitleB2B = requireView()!!.findViewById<TextView>(app.pelrira.b2b.R.id.tvNoResultSubTitleB2B)
        tvNoResultSubTitleB2B.text = getString(app.pelrira.b2b.R.string.search_book_history_no_result_sub_title)
    }

    /**
     * The dialog gets the stored filter and the suppliers list. Its result is passed straight to
     * loadData without being assigned to the filter field.
     */
    private fun showFilter() {
        FgB2BFilter(filter, suppliers) { b2BFilterBookingModel ->
            loadData(b2BFilterBookingModel)
        }.showAsDialogFullScreen(context, app.pelrira.b2b.R.style.AppTheme)
    }

    private var isLast = false
    /**
     * The filter-status indicator is set from the stored filter field. The search text and the
     * request use the fil argument.
     */
    private fun loadData(fil: B2BFilterBookingModel?) {
        if (filter.isNoFilterTransaction()) {
            search.updateFilterStatus(true)
        } else {
            search.updateFilterStatus(false)
        }
        // The terms are joined with single spaces in the order booking code, PNR, email and
        // customer name. The text is set only when fil has some search term.
        if (!fil!!.isNoSearchFilterTransaction()) {
            search.setText(fil.providerBrn + " " + fil.bookingNumber + " " + fil.email + " " + fil.customerName)
        }
        // The loading spinner is shown only for the first page. isLoading stays true until either
        // callback runs.
        if (pageIndex == 0) {
            showLoading()
        }
        isLoading = true
        GTB2BApi.filterBooking(fil!!, pageIndex, object : APIListener<DSTransactionResponse?> {
            override fun onRequestSuccess(result: DSTransactionResponse?) {
                hideLoading()
                isLoading = false
                if (result != null) {
                    isLast = result.page.last
                    loadDataToView(result)
                }
            }

            // On an error, only the loading state is reset. The items already on screen stay as
            // they are.
            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                isLoading = false
            }
        })
    }

    var isLoading = false
    private fun loadDataToView(result: DSTransactionResponse?) {
        // Page 0 replaces the list, and later pages are appended. Because of this, the count shown
        // below is the total across all loaded pages.
        if (pageIndex == 0) items.clear()
        for (content in result!!.page.content) {
            if (content.bookingNumber.isNullOrEmpty()) {
                continue
            }
            // Offline hotel and combo bookings are not listed
            if (content.channelType == "OFFLINE" && (content.supplierType == "COMBO" || content.supplierType == "HOTEL")) {
                continue
            }
            items.add(GTTransaction(content))
        }
        // When nothing is left after filtering, the list view is hidden so the no-result texts set
        // in initContent show instead.
        if (items.size == 0) {
            recycleView.visibility = View.GONE
        } else {
            recycleView!!.visibility = View.VISIBLE
            reloadData()
        }
        sViewDisplay(app.pelrira.b2b.R.id.tvFilterResult, View.VISIBLE)
        // Only the count is shown bold and red. For example, 12 items gives the found text, then
        // 12, then the result text, with just "12" highlighted.
        sText(app.pelrira.b2b.R.id.tvFilterResult, StringHelper.makeSectionOfTextColorAndBold(getString(app.pelrira.b2b.R.string.found_title) + " " + items.size + " " + getString(app.pelrira.b2b.R.string.correct_result_title), items.size.toString(), Color.RED))
    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: GTTransaction?, pos: Int) {
        entity ?: return
        super.onBindItemView(holder, entity, pos)
        // The payment button is shown only when no rule below matches. The rules are: supplier
        // status EXPIRED, FAILED or CONFIRMED, booking status Pending or cancelled, or payment
        // SUCCEEDED, all compared without case.
        var hasPayment = true
        if (entity.supplierBookingStatus.equals("EXPIRED", true) || entity.supplierBookingStatus.equals("FAILED", true)) {
            hasPayment = false
        } else if (entity.supplierBookingStatus.equals("CONFIRMED", true)) {
            hasPayment = false
        } else if (entity.status.equals("Pending", true) || entity.status.equals("cancelled", ignoreCase = true)) {
            hasPayment = false
        } else if (entity.paymentStatus.equals("SUCCEEDED", ignoreCase = true)) {
            hasPayment = false
        }
        // Hotel rows use check-in and check-out labels, and every other supplier type uses flight
        // depart and return labels.
        val sDateFrom = getString(if (entity.supplierType == "HOTEL") app.pelrira.b2b.R.string.check_in_title else app.pelrira.b2b.R.string.flight_depart_title) + " " + GtStringUtils.stringTimeOfWeekInDayShortB2B(entity.departureDateStr)
        val sDateTo = getString(if (entity.supplierType == "HOTEL") app.pelrira.b2b.R.string.check_out_title else app.pelrira.b2b.R.string.flight_return_title) + " " + GtStringUtils.stringTimeOfWeekInDayShortB2B(entity.returnDateStr)
        val bookingStatus = entity.getBookingStatus()
        // A booking status that UIStatus cannot map is shown as Failed.
        val status = UIStatus.find(bookingStatus) ?: UIStatus.Failed
        var sTotal: String = GTStringUtils.priceString(entity.totalFare).toString() + " " + GlobalConst.VND_CURRENCY
        // A ticket in process or a confirmed booking shows the amount with a leading minus sign. A
        // cancelled booking shows it with a leading plus sign.
        if (bookingStatus == GTTransaction.TICKET_ON_PROCESS || bookingStatus == GTTransaction.CONFIRMED) {
            sTotal = "- " + sTotal
        }
        if(bookingStatus == GTTransaction.CANCELLED){
            sTotal = "+ " + sTotal
        }
        // If no creating user is recorded, the row shows the own-account text instead.
        var username: String? = ""
        username = if (!TextUtils.isEmpty(entity.bookCreateUser)) {
            entity.bookCreateUser
        } else {
            getString(app.pelrira.b2b.R.string.own_account_title)
        }
        // The countdown holds hours at index 0 and minutes at index 1. It is shown only for status
        // 0 with time left above 0. For example, 2 h 15 min uses the hour text with 2 and 15, and 0
        // h 40 min uses the minute text with 40. A countdown of 3 h 0 min uses the hour text with 3 and 0.
        val timeCountDown = GTDateUtils.getHourAnMinCountdownToNow(entity.timeToLive)
        // sExpired stays empty unless the booking is waiting and time is left. In that case the
        // time-to-live view shows an empty string.
        var sExpired = ""
        if (bookingStatus == GTTransaction.WAIT && (timeCountDown[0] > 0 || timeCountDown[1]  > 0) ){
            sExpired = if (timeCountDown[0] > 0){
                String.format(getString(app.pelrira.b2b.R.string.time_to_live_hour, timeCountDown[0], timeCountDown[1] ) )
            }else{
                String.format(getString(app.pelrira.b2b.R.string.time_to_live_minute,  timeCountDown[1] ))
            }

        }

        // The return date view is hidden when returnDateStr is empty. The hotel icon is used only
        // for the HOTEL supplier type, and the plane icon for all others.
        holder!!.viewBuilder
                .goneif(app.pelrira.b2b.R.id.btPaymentBooking, hasPayment == false)
                .sTap(app.pelrira.b2b.R.id.btPaymentBooking) {
                }
                .sTextAndColor(app.pelrira.b2b.R.id.tvBookingStatus, getString(status.textId), getColor(status.colorId))
                .sText(app.pelrira.b2b.R.id.tvBookOwner, username)
                .sText(app.pelrira.b2b.R.id.tvBookingLocation, entity.getTripLocationString())
                .sText(app.pelrira.b2b.R.id.tvDateFrom, sDateFrom)
                .sText(app.pelrira.b2b.R.id.tvDateTo, sDateTo)
                .goneif(app.pelrira.b2b.R.id.tvDateTo, TextUtils.isEmpty(entity.returnDateStr))
                .sText(app.pelrira.b2b.R.id.tvBookingAmount, sTotal)
                .loadDrawable(app.pelrira.b2b.R.id.ivBookingIcon,if (entity.supplierType == "HOTEL") app.pelrira.b2b.R.drawable.ic_hotel_history else app.pelrira.b2b.R.drawable.ic_plane )
                .sText(app.pelrira.b2b.R.id.tvTimeToLive, sExpired)
    }

    override fun onItemViewClick(pos: Int, entity: GTTransaction?) {
        super.onItemViewClick(pos, entity)
    }
}
