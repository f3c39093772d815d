/*
 * Shows a referral history list in which booking rows are grouped under month headers.
 * reportReferrals fills the summary totals and builds the headers and booking rows. Then
 * getReferral fetches invites, and groupHeaderItem rewrites each matching header's count and
 * reloads the list. Both steps append to or edit the shared items list from BaseListFragment, and
 * the second step finds headers by their title text, so it only works after groupListItem has run.
 */
package app.pelrira.b2b.ui.referen

import android.icu.text.SimpleDateFormat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.models.BaseModel
import app.pelrira.b2b.ui.BaseListFragment
import app.pelrira.b2b.ui.referen.model.ListInviteCodeResponse
import app.pelrira.b2b.ui.referen.model.ReferenceModel
import app.pelrira.b2b.ui.referen.model.ReportInviteCodeResponse
import app.pelrira.b2b.ui.referen.model.ReportReferenceModel

import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder

import java.util.ArrayList
import java.util.Locale

import kotlin.math.ceil

class FgReferenceHistory : BaseListFragment<BaseModel>() {
    override fun onGetViewContentId() = R.layout.fg_b2b_reference_his

    override fun onViewLoaded() {
        super.onViewLoaded()
        setHeaderText(getString(R.string.txt_his_re_title))

        requireView().findViewById<LinearLayout>(R.id.llFilterRefer).setOnClickListener {
            GTActivityFragment.showFragment(gtActivity,  FgFilterReferen())
        }

        setItemViewIdGroup(R.layout.itemview_refer)
        reportReferrals()
    }

    /**
     * Each model's viewDisplayType is used directly: headers set it to 1 in their init, and any
     * item whose value is null makes the assertion throw.
     */
    override fun getViewItemType(pos: Int): Int {
        return items[pos].viewDisplayType!!
    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: BaseModel?, pos: Int) {
        super.onBindItemView(holder, entity, pos)

        if (entity is ReportReferenceModel) {
            val model = entity

            // Any other booking type, including null, gives an empty label.
            var bookType: String = when (model.bookingType) {
                "AIR" -> "Đặt vé - "
                "HOTEL" -> "Đặt khách sạn - "
                "COMBO" -> "Đặt combo - "
                else -> {
                    ""
                }
            }

            // A failure while binding, such as a null bookingDate hitting the assertion, is caught
            // and printed, so the row is left partly filled.
            try {
                holder!!.viewBuilder
                    .sText(R.id.txtDate, model.bookingDate!!)
                    .sText(R.id.txtEmail, "Từ ${model.email}")
                    .sText(R.id.txtValueType, model.bookingNumber.toString())
                    .sText(R.id.txtType, bookType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (entity is TransactionHeaderRe) {
            try {
                val re = entity
                // Rounds the month total up to a whole amount (1500.2 becomes 1501.0) before
                // formatting it with the lowercase VND currency code.
                val amount = ceil(re.referralAmount)

                holder!!.viewBuilder
                    .sText(R.id.tvMonthTitle, re.title)
                    .sText(R.id.countTransaction, entity.countTransaction)
                    .sText(R.id.referralAmount, GTStringUtils.priceStringWithCurrency(amount, GlobalConst.VND_CURRENCY.lowercase(Locale.ROOT)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun showLoading() {
        super.showLoading()
        requireView().findViewById<LinearLayout>(R.id.vLoadingInside)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        super.hideLoading()
        requireView().findViewById<LinearLayout>(R.id.vLoadingInside)?.visibility = View.GONE
    }

    private fun reportReferrals() {
        showLoading()

        GTB2BApi.reportReferrals(object : APIListener<ReportInviteCodeResponse> {
            override fun onRequestSuccess(result: ReportInviteCodeResponse) {
                val amount = ceil(result.totalReferralAmount)
                requireView().findViewById<TextView>(R.id.txtTransactionCount).text = result.transactionCount.toString()
                requireView().findViewById<TextView>(R.id.tvTotalReferralAmount).text = GTStringUtils.priceStringWithCurrency(amount, "")
                requireView().findViewById<TextView>(R.id.txtTotalReferal).text = result.totalReferal.toString()

                // Report dates come as day/month/year text. Sorting newest first keeps each
                // month's bookings next to each other, which groupListItem needs so that it opens
                // one header per month.
                val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                val sortedItemsByDate = result.result.sortedByDescending { formatter.parse(it.bookingDate) }

                groupListItem(sortedItemsByDate)

                // The invite request starts only after the report rows exist, because
                // groupHeaderItem looks up the headers built here. Hiding the loader is left to
                // that second request, and it runs even when the report is empty.
                getReferral()

                if (result.result.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.txtNodata).visibility = View.VISIBLE
                    recycleView.visibility = View.GONE
                }
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showAlertNetwork()
            }
        })
    }

    private fun getReferral() {
        GTB2BApi.listReferrals(object : APIListener<ListInviteCodeResponse> {
            override fun onRequestSuccess(result: ListInviteCodeResponse) {
                // Invite dates use year-month-day text, unlike the report, and are sorted newest
                // first so that one month's invites are handled one after another.
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val sortedItemsByDate = result.result.sortedByDescending { formatter.parse(it.inviteDate) }

                groupHeaderItem(sortedItemsByDate)

                if (result.result.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.txtNodata).visibility = View.VISIBLE
                    recycleView.visibility = View.GONE
                }

                hideLoading()
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showAlertNetwork()
            }
        })
    }

    /**
     * Appends one header per month, followed by that month's bookings, and expects input sorted by
     * date. For bookings in month A by x (10), A by x (5), then B by y (3), items gains header A
     * (amount 15, count 1), both A rows, header B (amount 3, count 1), then the B row. The count
     * is the number of distinct non-null emails in the month.
     */
    private fun groupListItem(result: List<ReportReferenceModel>) {
        if (result.isEmpty()) {
            showNoResult()
            return
        }
        hideNoResult()

        // The first header starts at zero. The first item then matches its month and goes through
        // the else branch, which adds its amount and counts its email.
        val firstItem = result[0]
        var text = GTDateUtils.stringByReferral(firstItem.bookingDate, "MM/yyyy")
        var re = TransactionHeaderRe()
        re.title = "Tháng $text"
        re.referralAmount = 0.0
        re.countTransaction = 0
        items.add(re)

        var listEmails = ArrayList<String?>()
        for (item in result) {
            val itemMonth = GTDateUtils.stringByReferral(item.bookingDate, "MM/yyyy")
            if (itemMonth != text) {
                re = TransactionHeaderRe()
                re.title = "Tháng $itemMonth"
                items.add(re)

                text = itemMonth

                listEmails = ArrayList<String?>()
                item.email?.let { listEmails.add(it) }
                re.referralAmount = item.referralAmount
                re.countTransaction = listEmails.size
            } else {
                if (!listEmails.contains(item.email)) item.email?.let { listEmails.add(it) }
                re.referralAmount += item.referralAmount
                re.countTransaction = listEmails.size
            }
            items.add(item)
        }
    }

    /**
     * Replaces the count on each header whose title matches an invite month with the number of
     * distinct non-null invite emails for that month. Months with no header from the report are
     * skipped, and amounts stay as they are.
     */
    private fun groupHeaderItem(result: List<ReferenceModel>) {
        if (result.isEmpty()) {
            showNoResult()
            return
        }
        hideNoResult()

        // The first month's header is located before the loop, because that month goes through the
        // else branch and never reaches the lookup in the month-change branch.
        var month = GTDateUtils.stringByInviteDate(result[0].inviteDate, "MM/yyyy")
        val firstText = "Tháng $month"
        var headerPosition = -1

        for (i in items.indices) {
            val re = items[i]
            if (re is TransactionHeaderRe) {
                if (re.title == firstText) {
                    headerPosition = i
                    break
                }
            }
        }

        var listEmails = ArrayList<String?>()
        for (item in result) {
            val itemMonth = GTDateUtils.stringByInviteDate(item.inviteDate, "MM/yyyy")
            // A new month starts a fresh email set and a fresh search by title; headerPosition -1
            // means no header carries that title.
            if (itemMonth != month) {
                listEmails = ArrayList<String?>()

                val text = "Tháng $itemMonth"

                headerPosition = -1
                for (i in items.indices) {
                    val re = items[i]
                    if (re is TransactionHeaderRe) {
                        if (re.title == text) {
                            headerPosition = i
                            break
                        }
                    }
                }

                if (!listEmails.contains(item.email)) item.email?.let { listEmails.add(it) }
                if (headerPosition != -1) (items[headerPosition] as TransactionHeaderRe).countTransaction = listEmails.size

                month = itemMonth
            } else {
                if (!listEmails.contains(item.email)) item.email?.let { listEmails.add(it) }
                if (headerPosition != -1) (items[headerPosition] as TransactionHeaderRe).countTransaction = listEmails.size
            }
        }

        // Only this step refreshes the list, once both the report rows and the invite counts are
        // in items.
        reloadData()
    }

    /**
     * Header row model; viewDisplayType 1 sets it apart from booking rows in getViewItemType, and
     * groupHeaderItem compares its title text.
     */
    class TransactionHeaderRe : BaseModel() {
        var title: String? = null
        var referralAmount: Double = 0.0
        var countTransaction: Int = 0

        init {
            viewDisplayType = 1
        }
    }
}
