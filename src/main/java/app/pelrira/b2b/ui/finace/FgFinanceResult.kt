/*
 * Shows a paged list of finance transactions for a booking filter, lets the user search by booking
 * number, open a filter dialog, and open a detail modal for a tapped row. onViewLoaded sets up the
 * header and the adapter before the first request, because loadDataToView needs the adapter. Each
 * API page of TransactionResponse is turned into GTAccountingModel entries in the shared items
 * list that FinanceAdapter reads. A booker email list, passed in or fetched once, supplies the
 * options for FgFinaceFilter.
 */
package app.pelrira.b2b.ui.finace

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.B2BBookerResponse
import app.pelrira.b2b.apib2b.response.TransactionResponse
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.models.GTAccountingModel
import app.pelrira.b2b.ui.BaseListFragment
import app.pelrira.b2b.ui.SearchBarView

import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.lib.helpers.StringHelper

/**
 * The filter object is kept and changed in place by the search bar; a null bookers list makes the
 * screen fetch bookers itself.
 */
class FgFinanceResult(fil: B2BFilterBookingModel, bookers: MutableList<String>?) : BaseListFragment<GTAccountingModel>() {
    var isLoading = false
    /**
     * Sent with pageIndex on every transactions request as the page length.
     */
    val PAGE_SIZE = 100
    private var filter: B2BFilterBookingModel = fil
    private var booker: MutableList<String>? = bookers
    private lateinit var finialAdapter: FinanceAdapter

    override fun onGetViewContentId(): Int {
        return R.layout.fg_accounting_result
    }

    /**
     * initContent must run before loadData, since the response handler uses the lateinit
     * finialAdapter.
     */
    override fun onViewLoaded() {
        // Returns before any setup when the fragment is not attached to a context.
        if (context == null) return
        super.onViewLoaded()
        initHeader()
        initContent()
        loadData(filter)
        if (booker == null) {
            getBooker()
        }
    }

    override fun onItemViewClick(pos: Int, entity: GTAccountingModel) {
        addModalFragment(FgFinanceDetail(entity))
    }

    /**
     * init header view
     */
    private fun initHeader() {
        setHeaderText(getString(R.string.result_title))
        sViewDisplay(app.pelrira.customer.R.id.btBackScreen, View.VISIBLE)
        // Pre-fills the search text with the booking number already in the filter.
        view!!.findViewById<SearchBarView>(R.id.searchBarFinial).setText(filter.getBookingNumber())
        sTap(app.pelrira.customer.R.id.btBackScreen) {
            activity?.onBackPressed()
        }

        view!!.findViewById<SearchBarView>(R.id.searchBarFinial).setActionListener { action, text ->
            when (action) {
                SearchBarView.ACTION_SEARCH -> {
                    // The shared filter is changed in place, so later filter-dialog and load-more
                    // requests keep this booking number.
                    filter.bookingNumber = text
                    loadData(filter)
                }
                SearchBarView.ACTION_CLEAR -> {
                    filter.bookingNumber = null
                    loadData(filter)
                }
                SearchBarView.ACTION_FILTER -> {
                    showFilter()
                }
            }
        }
    }

    /**
     * init content view
     */
    @SuppressLint("SetTextI18n")
    private fun initContent() {
        // set row item view ID
        setItemViewId(R.layout.row_account_booking)

        // set no result layout
        view!!.findViewById<TextView>(R.id.tvNoResultTitleB2B).text = getString(R.string.search_finial_no_result_title)
        view!!.findViewById<TextView>(R.id.tvNoResultSubTitleB2B).text = getString(R.string.search_finial_no_result_sub_title)
        view!!.findViewById<ImageView>(R.id.imvNoResult).setImageResource(R.drawable.ic_account_balance_wallet)

        // create adapter
        finialAdapter = this@FgFinanceResult.let {
            FinanceAdapter(context, getItems()) { _: Int, model: GTAccountingModel ->
                addModalFragment(FgFinanceDetail(model))
            }
        }
        // go set adapter
        recyclerView.adapter = finialAdapter
        // it's can load more data
        setLoadMoreEnable(true)
    }

    /**
     * open fragment filter
     */
    private fun showFilter() {
        // The filter dialog opens only once a booker list exists; until getBooker succeeds, the
        // filter action does nothing.
        if (booker != null) {
            FgFinaceFilter(filter, booker!!) { filter ->
                loadData(filter)
            }.showAsDialogFullScreen(context, R.style.AppTheme)
        }
    }

    /**
     * go call api load data
     */
    private fun loadData(filter: B2BFilterBookingModel) {
        // Skips the request while the base list reports a load in progress.
        if (isLoadingData) return
        // The blocking spinner shows only for the first page; later pages load without it.
        if (pageIndex == 0) showLoading()
        isLoading = true
        GTB2BApi.transactions(filter, pageIndex, PAGE_SIZE, object : APIListener<List<TransactionResponse>?> {

            override fun onRequestSuccess(result: List<TransactionResponse>?) {
                hideLoading()
                loadDataToView(result)
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                isLoading = false
            }
        })
    }

    /**
     * go push data to view
     */
    private fun loadDataToView(result: List<TransactionResponse>?) {
        sViewDisplay(R.id.tvFilterResult, View.VISIBLE)
        view!!.findViewById<SearchBarView>(R.id.searchBarFinial).updateFilterStatus(filter.isNoFilterFinial)
        // A first-page result replaces the list, and later pages are appended, so 100 rows then 40
        // rows give 140 items.
        if (pageIndex == 0) getItems().clear()
        result?.forEach {
            getItems().add(GTAccountingModel(it))
        }

        // check items data is empty or not
        val size = getItems().size
        // With no items the list is hidden so the no-result layout set in initContent can show.
        if (size == 0) {
            getRecycleView().visibility = View.GONE
        } else {
            getRecycleView().visibility = View.VISIBLE
            finialAdapter.notifyDataSetChanged()
        }

        // With 140 items this shows the found title, "140" and the result title; the count text
        // and Color.RED are passed to StringHelper to style that part.
        sText(R.id.tvFilterResult, StringHelper.makeSectionOfTextColorAndBold(getString(R.string.found_title) + " " + getItems().size + " " + getString(R.string.correct_result_title), getItems().size.toString(), Color.RED))
    }

    private fun getBooker() {
        GTB2BApi.getBookerOrAdmin(object : APIListener<List<B2BBookerResponse>?> {
            override fun onRequestSuccess(result: List<B2BBookerResponse>?) {
                // An empty or null result leaves booker unchanged, so the filter stays
                // unavailable.
                if (result?.isNotEmpty() == true) {
                    if (booker == null) booker = mutableListOf()
                    result.forEach {
                        // A booker with no email still adds an empty entry, keeping one entry per
                        // booker.
                        booker?.add(it.email ?: "")
                    }
                    // leading empty entry
                    booker?.add(0, "")
                }
            }

            override fun onRequestError(code: Int, msg: String?) {
            }

        })
    }

}
