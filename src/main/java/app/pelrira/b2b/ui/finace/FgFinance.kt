/*
 * Shows a paged list of accounting transactions driven by three rows of tabs: a month row (all
 * time plus the current and two previous months), an in/out row and a sub-type row, which together
 * set the transaction type and issue-date range in mFilter. Picking a month re-dates mFilter and
 * four per-type sum filters, then after a one-second debounce asks for totals of all four types. A
 * successful answer relabels the tabs and selects the first in/out tab, whose listener asks for
 * out totals and then selects the first sub tab, which sets mFilter.transType and reloads the list
 * from page zero. Search and the filter dialog open a separate result screen and leave this list
 * alone. While a request runs, all three tab rows are put in loading state.
 */
package app.pelrira.b2b.ui.finace

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BBookerResponse
import app.pelrira.b2b.apib2b.response.TransactionResponse
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.models.B2BTransationSumModel
import app.pelrira.b2b.models.GTAccountingModel
import app.pelrira.b2b.ui.BaseListFragment
import app.pelrira.b2b.ui.SearchBarView
import app.pelrira.b2b.ui.widgets.GTTabLayoutNoSelectWhenLoading

import com.google.android.material.tabs.TabLayout
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.lib.utils.GTDateUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FgFinance : BaseListFragment<GTAccountingModel>() {
    /**
     * Index of the "in" tab in swFinanceOutIn; also passed to getSumFinancial as the type that
     * selects updateInTab.
     */
    private val INT_POSITION = 1
    /**
     * Index of the "out" tab; as a sum type it selects updateOutTab.
     */
    private var OUT_POSITION = 0
    /**
     * Number of transactions requested per page.
     */
    private val PAGE_SIZE = 100

    private lateinit var swFinanceOutIn: GTTabLayoutNoSelectWhenLoading
    private lateinit var swFinanceInOutSub: GTTabLayoutNoSelectWhenLoading
    private lateinit var swFinanceMonth: GTTabLayoutNoSelectWhenLoading
    /**
     * True from the start of a list page request until its result or error, so onReachEndList
     * never asks for the next page while one is still pending.
     */
    private var isLoading: Boolean = false

    /**
     * Filter behind the list: the sub tabs set its transType and the month tabs its issue dates.
     * It is a separate instance from the four sum filters, so changing the list type does not
     * alter them.
     */
    private lateinit var mFilter: B2BFilterBookingModel
    /**
     * Each of these four filters holds one fixed transType and is used only for sum requests; its
     * dates are rewritten before every request.
     */
    private lateinit var filterDeposit : B2BFilterBookingModel
    private lateinit var filterHotel : B2BFilterBookingModel
    private lateinit var filterFlight : B2BFilterBookingModel
    private lateinit var filterRefund : B2BFilterBookingModel

    /**
     * Booker emails from getBooker, with an extra empty entry put first once any arrive; handed to
     * the filter dialog and the result screen.
     */
    private val bookers = mutableListOf<String>()
    /**
     * Parallel to monthEndList and indexed by month tab position; index 0 is null for the all-time
     * tab.
     */
    private val monthStartList = mutableListOf<Date?>()
    private val monthEndList = mutableListOf<Date?>()

    private lateinit var finialAdapter: FinanceAdapter
    /**
     * Null for the all-time tab, otherwise the tab index 1..3 into the month lists.
     */
    private var MONTH_POSTION : Int? = null
    /**
     * Last in/out tab chosen; starts at 0, the out tab.
     */
    private var IN_OUT_POSTION : Int? = 0

    override fun onGetViewContentId(): Int {
        return R.layout.fg_accounting
    }

    /**
     * Debounce timer for sum requests; cancelled in onDetach so a pending sum request does not
     * start after the fragment leaves.
     */
    private var timer : CountDownTimer? = null
    override fun onDetach() {
        timer?.cancel()
        super.onDetach()
    }

    override fun onViewLoaded() {
        // Stops before any setup when the fragment has no context.
        if (context == null) {
            return
        }
        super.onViewLoaded()
        initHeader()
        initContent()
    }

    private fun initHeader() {
        setHeaderText(getString(R.string.fg_finial_title))
        sViewDisplay(app.pelrira.customer.R.id.btBackScreen, View.GONE)
    }

    /**
     * Order matters: the month lists must exist before setupTabs builds tabs from them, and the
     * filters before setupTabs dates them. The adapter is set after setupTabs because setupTabs
     * only arms the one-second sum timer, and the first list load comes later through the tab
     * chain.
     */
    private fun initContent() {
        sViewDisplay(R.id.tvFilterResult, View.GONE)
        setItemViewId(R.layout.row_account_booking)
        view!!.findViewById<SearchBarView>(R.id.searchBarFinial).setActionListener { action: Int, value: String ->
            if (action == SearchBarView.ACTION_SEARCH) {
                searchAction(value)
            }
            else if (action == SearchBarView.ACTION_FILTER) {
                showFilter()
            }
        }
        createMonthList()
        setupFilters()
        setupTabs()
        finialAdapter = FinanceAdapter(context, items, null).also {
            it.setItemViewListener { position, item: GTAccountingModel ->
                onItemClick(item)
            }
        }
        recyclerView.adapter = finialAdapter
        setLoadMoreEnable(true)

        getBooker()
        setupNoResult()
    }

    private fun onItemClick(entity: GTAccountingModel) {
        addModalFragment(FgFinanceDetail(entity))
    }

    private fun setupTabs() {
        swFinanceMonth = fV(R.id.swFinanceMonthM)
        swFinanceOutIn = fV(R.id.swFinanceOutInM)
        swFinanceInOutSub = fV(R.id.swFinanceInOutSub)
        // A null start date becomes the all-time tab, any other one a MM/yyyy label.
        for (monthDate in monthStartList) {
            if (monthDate == null) {
                swFinanceMonth.addTab(swFinanceMonth.newTab().setText("Tất cả"))
            } else {
                swFinanceMonth.addTab(swFinanceMonth.newTab().setText(GTDateUtils.convertDateToString(monthDate, "MM/yyyy")))
            }
        }
        // Tab 1 (current month) is selected before any listener is attached, so nothing fires;
        // monthTabAction(1) below starts the first load by hand.
        swFinanceMonth.getTabAt(1)?.select()
        // Runs while MONTH_POSTION is still null, so the in/out titles are first filled with an
        // empty month string.
        updateAllTab(null)
        monthTabAction(1)
        swFinanceMonth.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            // Reselection is handled too, so tapping the current tab or selecting it from code
            // refreshes its data.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { monthTabAction(it.position) }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { monthTabAction(it.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }
        })

        // Fires also when startGetSumFinancial selects tab 0 from code, which keeps the chain of
        // sum then list loading going.
        swFinanceOutIn.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {inOutTabAction(it.position)}
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {inOutTabAction(it.position)}
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        swFinanceInOutSub.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {inOutSubTabAction(it.position)}
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {inOutSubTabAction(it.position)}
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun setupFilters() {
        filterDeposit = B2BFilterBookingModel().also {
            it.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_DEPOSIT
        }
        filterHotel = B2BFilterBookingModel().also {
            it.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_HOTEL_TRANSACTION
        }
        filterFlight = B2BFilterBookingModel().also {
            it.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_TICKET_TRANSACTION
        }
        filterRefund = B2BFilterBookingModel().also {
            it.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_REFUND
        }
        mFilter = B2BFilterBookingModel().also {
            it.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_DEPOSIT
        }
    }

    private fun setupNoResult() {
        view!!.findViewById<TextView>(R.id.tvNoResultTitleB2B).text = getString(R.string.finial_no_result_title)
        view!!.findViewById<TextView>(R.id.tvNoResultSubTitleB2B).text = getString(R.string.finial_no_result_sub_title)
        view!!.findViewById<ImageView>(R.id.imvNoResult).setImageResource(R.drawable.ic_account_balance_wallet)
    }

    private fun showFilter() {
        // Whatever filter the dialog returns is shown in a new result screen, not in this list.
        val fg = FgFinaceFilter(null, bookers, { model ->
            showResult(model)
        })
        fg.showAsDialogFullScreen(this.context, R.style.AppTheme)
    }

    /**
     * Builds a fresh filter holding only the booking number, clears the search bar and opens the
     * result screen; mFilter is untouched.
     */
    private fun searchAction(obj : String) {
        val model = B2BFilterBookingModel()
        model.bookingNumber = obj
        view!!.findViewById<SearchBarView>(R.id.searchBarFinial).setText("")
        showResult(model)
    }

    /**
     * Tab 0 maps to null, which clears the dates; tab 2 uses monthStartList[2], the previous
     * month. The list is not reloaded here but after the sums return and the sub tab is selected.
     */
    private fun monthTabAction(tabPos : Int) {
        MONTH_POSTION = if (tabPos != 0) tabPos else null
        updateFilterIssueDate(MONTH_POSTION, mFilter)
        getSumForMonth(MONTH_POSTION)
    }

    private fun inOutTabAction(tabPos : Int) {
        // Stored first because inOutSubTabAction reads it to decide what each sub tab means.
        IN_OUT_POSTION = tabPos
        if (tabPos == INT_POSITION) {
            getSumForIn(MONTH_POSTION)
        } else if (tabPos == OUT_POSITION) {
            getSumForOut(MONTH_POSTION)
        }
    }

    /**
     * Mapping: out with 0 is ticket, out with 1 is hotel, in with 0 is deposit, in with 1 is
     * refund. Any other position keeps the current type but still reloads.
     */
    private fun inOutSubTabAction(tabPos : Int) {
        when (tabPos) {
            0 -> {
                if (IN_OUT_POSTION == OUT_POSITION) {
                    mFilter.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_TICKET_TRANSACTION
                }
                if (IN_OUT_POSTION == INT_POSITION) {
                    mFilter.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_DEPOSIT
                }
            }
            1 -> {
                if (IN_OUT_POSTION == OUT_POSITION) {
                    mFilter.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_HOTEL_TRANSACTION
                }
                if (IN_OUT_POSTION == INT_POSITION) {
                    mFilter.transType = B2BFilterBookingModel.FILTER_TRANS_TYPE_REFUND
                }
            }
        }
        reload()
    }

    private fun loadData(filter : B2BFilterBookingModel) {
        // The full-screen spinner is shown only for the first page.
        if (pageIndex == 0) showLoading()
        isLoading = true
        updateTabClick(true)
        GTB2BApi.transactions(filter,pageIndex, PAGE_SIZE,  object : APIListener<List<TransactionResponse>> {

            override fun onRequestSuccess(results: List<TransactionResponse>?) {
                hideLoading()
                loadDataToView(results)
                updateTabClick(false)
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                // Rolls pageIndex back so the next scroll to the end asks for the same page again.
                if (pageIndex > 0) pageIndex -= 1
                isLoading = false
                updateTabClick(false)
            }
        })
    }

    /**
     * An empty first page hides the list; an empty later page returns early and keeps the items
     * already shown. Otherwise page 0 replaces the items and later pages append.
     */
    private fun loadDataToView(results: List<TransactionResponse>?) {
        isLoading = false
        if (results != null && results.isEmpty() && pageIndex == 0) {
            recycleView.visibility = View.GONE
        }
        if (results != null && results.isEmpty()) {
            return
        }
        if (pageIndex == 0) {
            items.clear()
        }
        results?.forEach {
            items.add(GTAccountingModel(it))
        }
        recycleView.visibility = View.VISIBLE
        finialAdapter.notifyDataSetChanged()
    }

    /**
     * Moves to the next page only when no list request is pending.
     */
    override fun onReachEndList() {
        super.onReachEndList()
        if (!isLoading) {
            pageIndex += 1
            loadData(mFilter)
        }
    }

    override fun onRefreshData() {
        super.onRefreshData()
        reload()
    }

    /**
     * Restarts paging from page 0 with the current mFilter.
     */
    private fun reload() {
        pageIndex = 0
        loadData(mFilter)
    }

    private fun showResult(filter: B2BFilterBookingModel) {
        addModalFragment(FgFinanceResult(filter, bookers))
    }

    /**
     * Errors and empty answers leave bookers unchanged; it is called once from initContent, so
     * entries are not added twice.
     */
    private fun getBooker() {
        GTB2BApi.getBookerOrAdmin(object : APIListener<List<B2BBookerResponse>> {
            override fun onRequestSuccess(results: List<B2BBookerResponse>?) {
                if (results != null && results.isNotEmpty()) {
                    results.forEach {
                        bookers.add(it.email)
                    }
                    //Add all
                    bookers.add(0, "")
                }

            }
            override fun onRequestError(code: Int, msg: String?) {
            }
        })
    }

    /**
     * A null type tells the result handler to update both the in and the out tabs.
     */
    private fun getSumForMonth(position : Int?) {
        val filters = mutableListOf(filterDeposit, filterFlight, filterHotel, filterRefund)
        filters.forEach {
            updateFilterIssueDate(position, it)
        }
        val filterType : Int? = null
        getSumFinancial(filters, filterType)
    }

    private fun getSumForIn(position : Int?){
        val filters = mutableListOf(filterDeposit, filterRefund)
        filters.forEach {
            updateFilterIssueDate(position, it)
        }
        val filterType : Int? = INT_POSITION
        getSumFinancial(filters, filterType)
    }

    private fun getSumForOut(position : Int?){
        val filters = mutableListOf(filterHotel, filterFlight)
        filters.forEach {
            updateFilterIssueDate(position, it)
        }
        val filterType : Int? = OUT_POSITION
        getSumFinancial(filters, filterType)
    }

    /**
     * Null clears both dates; otherwise the start and end of that month are sent as dd/MM/yyyy,
     * e.g. position 1 in a 30-day month gives day 01 to day 30 of the current month.
     */
    private fun updateFilterIssueDate(position : Int?, filter : B2BFilterBookingModel) {
        if (position == null) {
            filter.issuedDateFrom = null
            filter.issuedDateTo = null
        } else {
            filter.issuedDateFrom = GTDateUtils.convertDateToString(monthStartList[position], "dd/MM/yyyy")
            filter.issuedDateTo = GTDateUtils.convertDateToString(monthEndList[position], "dd/MM/yyyy")
        }
    }

    /**
     * Each call cancels the pending timer and arms a new one-second one, so only the last call
     * within a second sends a request. Tapping months 1, 2 and 3 quickly gives one request with
     * month 3's dates.
     */
    private fun getSumFinancial(filters : List<B2BFilterBookingModel>, type : Int?) {
        timer?.cancel()
        timer = object : CountDownTimer(1000, 1000){
            override fun onFinish() {
                startGetSumFinancial(filters, type)
            }
            override fun onTick(millisUntilFinished: Long) { }
        }
        timer?.start()
    }

    private fun startGetSumFinancial(filters : List<B2BFilterBookingModel>, type : Int?) {
        showLoading()
        updateTabClick(true)
        GTB2BApi.getFinanceSum(filters, object : APIListener<List<B2BTransationSumModel>> {
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                updateTabClick(false)
            }

            override fun onRequestSuccess(results: List<B2BTransationSumModel>?) {
                hideLoading()
                updateTabClick(false)
                // A null or empty answer stops here, so no tab is selected and the list is not
                // reloaded.
                if (results.isNullOrEmpty()) return
                if (type == null) {
                    updateAllTab(results)
                    swFinanceOutIn.getTabAt(0)?.select()
                } else if (type == INT_POSITION) {
                    updateInTab(results)
                    swFinanceInOutSub.getTabAt(0)?.select()
                } else if (type == OUT_POSITION) {
                    updateOutTab(results)
                    swFinanceInOutSub.getTabAt(0)?.select()
                }
            }
        })
    }

    /**
     * Index 0 is null; i = 1 is the current month, i = 2 the one before and i = 3 two months back.
     * On 15 March, i = 2 gives a start of 1 February and an end on its last day, 28 or 29.
     */
    private fun createMonthList() {
        for (i in 0 until 4) {
            if (i == 0) {
                monthStartList.add(null)
                monthEndList.add(null)
            } else {
                val cal = Calendar.getInstance()
                cal.add(Calendar.MONTH, -(i - 1));
                // First and last day of that month
                cal.set(Calendar.DAY_OF_MONTH, 1)
                monthStartList.add(cal.time)
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
                monthEndList.add(cal.time)
            }

        }
    }

    /**
     * Splits the totals by type into in (deposit, refund) and out (ticket, hotel); other types are
     * dropped. A null list still updates both tab titles.
     */
    private fun updateAllTab(sum : List<B2BTransationSumModel>?){
        val sumIn = ArrayList<B2BTransationSumModel>()
        val sumOut = ArrayList<B2BTransationSumModel>()
        if (sum != null && sum.isNotEmpty()) {
            sum.forEach {
                if (it.criteriaMap.transType == B2BFilterBookingModel.FILTER_TRANS_TYPE_REFUND ||
                    it.criteriaMap.transType == B2BFilterBookingModel.FILTER_TRANS_TYPE_DEPOSIT) {
                    sumIn.add(it)
                }

                if (it.criteriaMap.transType == B2BFilterBookingModel.FILTER_TRANS_TYPE_TICKET_TRANSACTION
                    || it.criteriaMap.transType == B2BFilterBookingModel.FILTER_TRANS_TYPE_HOTEL_TRANSACTION){
                    sumOut.add(it)
                }
            }
        }
        updateInTab(sumIn)
        updateOutTab(sumOut)
    }

    private fun updateInTab(sumIn : List<B2BTransationSumModel>) {
        // The title is set only when the tab has a custom view; the month text is empty for the
        // all-time tab.
        val tabFirstInOut = swFinanceOutIn.getTabAt(INT_POSITION)
        val tabCustom = tabFirstInOut?.customView
        if (tabCustom != null) {
            val tvViewIn = tabCustom.findViewById<TextView>(R.id.tabItemTitle1)
            val str = MONTH_POSTION?.let { GTDateUtils.convertDateToString(monthStartList[it], "MM/yyyy") } ?: ""
            tvViewIn.text = String.format(getString(R.string.finance_in_title), str)
        }

        val sumDeposit = sumIn.firstOrNull { it.criteriaMap.transType == B2BFilterBookingModel.FILTER_TRANS_TYPE_DEPOSIT }
        val findRefund = sumIn.firstOrNull { it.criteriaMap.transType == B2BFilterBookingModel.FILTER_TRANS_TYPE_REFUND }
        updateInSubTab(sumDeposit, findRefund)
    }

    private fun updateOutTab(sumOut : List<B2BTransationSumModel>) {
        val tabFirstInOut = swFinanceOutIn.getTabAt(OUT_POSITION)
        val tabCustom = tabFirstInOut?.customView
        if (tabCustom != null) {
            val tvViewIn = tabCustom.findViewById<TextView>(R.id.tabItemTitle1)
            val str = MONTH_POSTION?.let { GTDateUtils.convertDateToString(monthStartList[it], "MM/yyyy") } ?: ""
            tvViewIn.text = String.format(getString(R.string.finance_out_title), str)
        }

        val sumHotel = sumOut.firstOrNull { it.criteriaMap.transType == B2BFilterBookingModel.FILTER_TRANS_TYPE_HOTEL_TRANSACTION}
        val sumFlight = sumOut.firstOrNull { it.criteriaMap.transType == B2BFilterBookingModel.FILTER_TRANS_TYPE_TICKET_TRANSACTION }

        updateOutSubTab(sumFlight, sumHotel)
    }

    /**
     * Sets the two sub-tab titles to the deposit and refund labels, and only when both tabs have
     * custom views.
     */
    private fun updateInSubTab(sumDe: B2BTransationSumModel?, sumRe : B2BTransationSumModel?) {
        val tabDeposit = swFinanceInOutSub.getTabAt(0)?.customView
        val tabRefund = swFinanceInOutSub.getTabAt(1)?.customView

        if (tabDeposit != null && tabRefund != null){
            tabDeposit.findViewById<TextView>(R.id.tabSubItemTitle1).text = getString(R.string.finance_total_deposit_title)
            tabRefund.findViewById<TextView>(R.id.tabSubItemTitle1).text = getString(R.string.finance_total_refund_title)

        }
    }

    /**
     * Position 0 is flight and 1 is hotel, matching the out mapping in inOutSubTabAction.
     */
    private fun updateOutSubTab(sumFlight: B2BTransationSumModel?, sumHotel: B2BTransationSumModel?) {
        val tabHotel = swFinanceInOutSub.getTabAt(1)?.customView
        val tabFlight =  swFinanceInOutSub.getTabAt(0)?.customView
        if (tabHotel != null && tabFlight  != null) {
            tabHotel.findViewById<TextView>(R.id.tabSubItemTitle1).text = getString(R.string.finance_total_hotel1_title)
            tabFlight.findViewById<TextView>(R.id.tabSubItemTitle1).text = getString(R.string.finance_total_flight_title)
        }
    }

    /**
     * Adds up sumResult over the list; an empty list gives 0.0.
     */
    private fun sumAmount(sums: List<B2BTransationSumModel>): Double {
        if (sums.isEmpty()) return 0.0
        var count = 0.0
        sums.forEach {
            count += it.sumResult
        }
        return count
    }

    /**
     * Passes one flag to all three tab rows, true when a request starts and false when it ends or
     * fails.
     */
    private fun updateTabClick(isClick : Boolean) {
        swFinanceMonth.setLoading(isClick)
        swFinanceOutIn.setLoading(isClick)
        swFinanceInOutSub.setLoading(isClick)
    }
}
