/*
 * Shows a paged transaction history grouped by month, with each month's incoming and outgoing
 * totals. onViewLoaded fills maps from transaction type to title and to icon, then loadData
 * fetches page pageIndex. A non-empty page goes to groupListItem, which appends month headers and
 * transaction rows to the shared item list and reloads it. onReachEndList asks for the next page
 * only while the last page was full, and a failed request moves pageIndex back. Rows and headers
 * are told apart by viewDisplayType, where headers use 1.
 */
package app.pelrira.b2b.ui.finace

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View

import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.TransactionResponse
import app.pelrira.b2b.models.BaseModel
import app.pelrira.b2b.models.GTAccountingModel
import app.pelrira.b2b.ui.BaseListFragment

import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.lib.GTAppSettings

import java.util.stream.IntStream

open class FgFianceNew : BaseListFragment<BaseModel>() {


    override fun onViewLoaded() {
        super.onViewLoaded()
        showLoading()
        // Keys must match the transactionType strings sent by the API. The same strings decide the
        // sign and totals in groupListItem and getAmountDisplay.
        titles["DEPOSIT"] = getString(R.string.deposit_title)
        titles["DEDUCT"] = getString(R.string.depuct_title)
        titles["REFUND"] = getString(R.string.refund_title)
        titles["TICKET_TRANSACTION"] = getString(R.string.ticket_transaction_title)
        titles["HOTEL_TRANSACTION"] = getString(R.string.hotel_transaction_title)
        titles["COMBO_TRANSACTION"] = getString(R.string.combo_transaction_title)

        icons["DEPOSIT"] = R.drawable.ic_topup_new_layout
        icons["DEDUCT"] = R.drawable.ic_topup_new_layout
        icons["REFUND"] = R.drawable.ic_topup_new_layout
        icons["TICKET_TRANSACTION"] = R.drawable.ic_plane
        icons["HOTEL_TRANSACTION"] = R.drawable.ic_bed_white
        icons["COMBO_TRANSACTION"] = R.drawable.combo

        setHeaderText(getString(R.string.fg_finial_title))
        goneOrVisibleBy(app.pelrira.customer.R.id.btBackScreen,true)
        setItemViewIdGroup(R.layout.itemview_finances)
        setLoadMoreEnable(true)
        loadData()
        // With pull-to-refresh off, the list grows only through onReachEndList.
        setPullToRefreshEnable(false)

    }

    override fun onReachEndList() {
        super.onReachEndList()
        log("end list with size:${getItems().size}")
        // A full page may mean more data follows. For example, 100 items leads to a fetch of
        // pageIndex + 1, while 37 items turns load-more off.
        if (lastItemCount >= GTB2BApi.PAGE_SIZE_100) {
            log("has more data")
            showLoading()
            pageIndex++
            loadData()
        } else {
            setLoadMoreEnable(false)
        }
    }

    override fun showLoading() {
        super.showLoading()
        // Show the custom loading view in place of the list
        fV<View>(R.id.swLayout)?.visibility = View.GONE
        fV<View>(R.id.vCustomLoading)?.visibility = View.VISIBLE
    }

    /**
     * Size of the latest non-null page, set before grouping. An empty later page sets it to 0, so
     * the next end-of-list stops paging.
     */
    private var lastItemCount = 0
    private fun loadData() {


        GTB2BApi.getTransactions(pageIndex,object : APIListener<List<TransactionResponse>?> {
            override fun onRequestSuccess(result: List<TransactionResponse>?) {
                // An empty first page shows the no-result state. Empty or null later pages only
                // hide the loading view.
                if (result.isNullOrEmpty() && pageIndex == 0) {
                    showNoResult()
                    hideLoading()
                    return
                }
                if (result == null) {
                    hideLoading()
                    return
                }
                result?.let {
                    lastItemCount = it.size
                    if (it.isEmpty()) {
                        hideLoading()
                        return
                    }
                    groupListItem(it )
                }
            }

            override fun onRequestError(code: Int, msg: String?) {
                // Moves back the increment from onReachEndList, so the next attempt reloads the
                // same page.
                if (pageIndex > 0) pageIndex--
                hideLoading()
            }
        })
    }

    /**
     * Expects a non-empty list, because result[0] is read. A new header is added each time an
     * item's month differs from the previous item's. The running totals are written into the
     * current header after every item.
     */
    fun groupListItem(result:List<TransactionResponse>) {
        hideNoResult()
        val oldCount = getItems().size
        val firstItem = GTAccountingModel(result[0])
        var transactionHeader = TransactionHeader()

        var currentMonth:String? = null
        currentMonth = GTDateUtils.stringBy(firstItem.transactionDate,"MM/yyyy")
        transactionHeader.title = "Tháng $currentMonth"
        transactionHeader.inAmount = 0.0
        transactionHeader.outAmount = 0.0

        // Reuse the header of this month if an earlier page already added it
        var isFirstTime = false
        if (getItems().size != 0) {
            // Finds an earlier header titled with this page's first month. If a page ends in month
            // M and the next page starts in M, the existing header is reused and its totals
            // continue.
            val index = IntStream.range(0, getItems().size).filter { i -> (getItems()[i] is TransactionHeader) &&  (getItems()[i] as TransactionHeader).title.equals("Tháng $currentMonth",true) }.findFirst().orElse(-1)
            if (index >= 0) {
                transactionHeader = getItems()[index] as TransactionHeader
                // Tells the first item of this page to add the reused header's stored totals once.
                isFirstTime = true
            } else {
                getItems().add(transactionHeader )
            }
        } else {
            getItems().add(transactionHeader )
        }


        var inDeposit = 0.0
        var outDeposit = 0.0
        for (item in result) {
            val accountingItem = GTAccountingModel(item)
            val month = GTDateUtils.stringBy(accountingItem.transactionDate,"MM/yyyy")
            val isNewGroup = month != currentMonth
            // Ticket, hotel, combo and DEDUCT amounts count as outgoing, as their rows show them
            // with a minus; every other type adds to the incoming total. A null amount throws.
            if (accountingItem.transactionType == "TICKET_TRANSACTION" || accountingItem.transactionType == "HOTEL_TRANSACTION" || accountingItem.transactionType == "COMBO_TRANSACTION" || accountingItem.transactionType == "DEDUCT") {
                outDeposit += accountingItem.amount!!
            } else {
                inDeposit += accountingItem.amount!!
            }
            // The totals were already increased by this item above, so they are reset to this item
            // alone. For example, with in 500 and out 200 for the previous month, a DEDUCT of 300
            // in a new month gives out 300 and in 0.
            if (isNewGroup) {

                currentMonth = month
                transactionHeader = TransactionHeader()
                transactionHeader.title = "Tháng $currentMonth"
                getItems().add(transactionHeader )

                if (accountingItem.transactionType == "TICKET_TRANSACTION" || accountingItem.transactionType == "HOTEL_TRANSACTION" || accountingItem.transactionType == "COMBO_TRANSACTION" || accountingItem.transactionType == "DEDUCT") {
                    outDeposit = accountingItem.amount!!
                    inDeposit = 0.0
                } else {
                    inDeposit = accountingItem.amount!!
                    outDeposit = 0.0
                }
                transactionHeader.inAmount = inDeposit
                transactionHeader.outAmount = outDeposit
            } else {
                // The first item always matches currentMonth, so this branch uses up isFirstTime
                // on that item. For example, if the header holds in 1000 and the item deposits
                // 200, the header becomes 1200.
                if (isFirstTime) {
                    inDeposit += transactionHeader.inAmount
                    outDeposit += transactionHeader.outAmount
                    transactionHeader.inAmount = inDeposit
                    transactionHeader.outAmount = outDeposit
                    isFirstTime = false
                } else {
                    transactionHeader.inAmount = inDeposit
                    transactionHeader.outAmount = outDeposit
                }
            }

            // The row is added after any new header, so each header sits above its month's rows.
            getItems().add(GTAccountingModel(item))

        }



        reloadData()
        // Scrolls to six items before the old end, so the new page shows near the bottom. For
        // example, 40 old items scrolls to 34, and a first page scrolls to 0.
        scrollToPos(if (oldCount > 6) oldCount - 6 else 0)
    }

    override fun getViewItemType(pos: Int): Int {
        // The non-null assertion throws for any item whose viewDisplayType is null.
        return (getItems()[pos].viewDisplayType)!!
    }

    private var greenColor: Int = Color.parseColor("#05C49F")
    private var organColor: Int = Color.parseColor("#F34416")
    private var cyanColor: Int = Color.parseColor("#05C49F")
    private var whiteColor: Int = Color.parseColor("#05C49F")
    /**
     * Filled in onViewLoaded and keyed by transactionType. A type with no entry makes the row text
     * "null".
     */
    private val titles:MutableMap<String,String> = mutableMapOf()

    private val icons:MutableMap<String,Int> = mutableMapOf()

    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: BaseModel?, pos: Int) {
        super.onBindItemView(holder, entity, pos)

        if (entity is GTAccountingModel) {
            val model = entity
            holder!!.sText(R.id.tvTransactionType, "" + titles[model.transactionType])
            // Any null field reached by a non-null assertion, or a type with no icon, throws here
            // and is caught. The fields later in the chain are then not set for that row.
            try {

                var fColor = greenColor
                when (model.transactionType!!) {
                    "HOTEL_TRANSACTION" -> {
                        fColor = greenColor
                    }
                    "TICKET_TRANSACTION" -> {
                        fColor = greenColor
                    }
                    "COMBO_TRANSACTION" -> {
                        fColor = greenColor
                    }
                }

                holder.getViewBuilder().loadDrawable(R.id.ivAccounting, icons[model.transactionType!!]!!)
                    .setBGColor(R.id.ivAccounting, fColor)
                    .sText(R.id.tvTransactionDate, GTDateUtils.stringBy(model.transactionDate!!,"HH:mm - dd/MM/yyyy"))
                    .sText(R.id.tvBookingNumber, model.bookingNumber)
                    .sText(R.id.tvTransactionCode, model.transCode)
                    .sText(
                        R.id.tvAmount,
                        getAmountDisplay(model.amount!!, model.transactionType!!)
                    )
                    .sText(
                        R.id.tvOwner, if (model.ownner != GTAppSettings.user.loginUser && model.ownner != GTAppSettings.user.email) model.ownner else getString(
                            R.string.own_account_title))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (entity is TransactionHeader) {
            try {
                val model = entity
                holder!!.getViewBuilder()
                    .sText(R.id.tvMonthTitle, model.title)
                    .sText(
                        R.id.tvAmountIn,
                        GTStringUtils.priceStringWithCurrency(model.inAmount, GlobalConst.VND_CURRENCY)
                    )
                    .sText(
                        R.id.tvAmountOut,
                        GTStringUtils.priceStringWithCurrency(model.outAmount, GlobalConst.VND_CURRENCY)
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onItemViewClick(pos: Int, entity: BaseModel?) {
        super.onItemViewClick(pos, entity)
        if (entity is GTAccountingModel) {
            // Only transaction rows open the detail screen. Tapping a header does nothing beyond
            // the base class.
            GTActivityFragment.showFragment(getGTActivity(), FgFinanceDetail(entity),getColor(R.color.colorPrimary))
        }
    }



    /**
     * Treats the same four types as outgoing as groupListItem does. Those get a "- " prefix in
     * organColor, and every other type gets "+ " in greenColor. The amount itself is passed
     * unchanged, so a DEDUCT of 50000 is shown as "- " followed by 50000 in organColor.
     */
    private fun getAmountDisplay(
        amount: Double,
        type: String
    ): SpannableStringBuilder {
        var fColor = greenColor
        var unit = "+ "
        when (type) {
            "HOTEL_TRANSACTION" -> {
                unit = "- "
                fColor = organColor
            }
            "TICKET_TRANSACTION" -> {
                unit = "- "
                fColor = organColor
            }
            "COMBO_TRANSACTION" -> {
                unit = "- "
                fColor = organColor
            }
            "DEDUCT" -> {
                unit = "- "
                fColor = organColor
            }
        }
        return GTStringUtils.stringNumberColor(
            amount,
            fColor,
            unit
        )
    }

    /**
     * viewDisplayType 1 makes getViewItemType pick the header layout for this item. groupListItem
     * keeps inAmount and outAmount up to date as rows are appended.
     */
    class TransactionHeader : BaseModel() {
        var title: String? = null
        var inAmount:Double = 0.0
        var outAmount:Double = 0.0
        init {
            viewDisplayType = 1
        }
    }

}
