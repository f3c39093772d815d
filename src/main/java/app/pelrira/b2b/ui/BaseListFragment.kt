/*
 * Generic base for list screens built on FgBaseRecycleView, supplying the list layout, loading and
 * no-result toggles, and row formatters for prices and dates. The no-result panel is hidden once
 * the view loads and shown only when a subclass calls showNoResult.
 */
package app.pelrira.b2b.ui

import android.view.View

import app.pelrira.customer.R

import com.vn.pelrira.core.fragments.FgBaseRecycleView
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTStringUtils

open class BaseListFragment<E>: FgBaseRecycleView<E>() {

    fun setHeaderText(text: String) {
        sText(R.id.tvHeaderText, text)
    }


    override fun onViewLoaded() {
        super.onViewLoaded()
        hideNoResult()

    }

    override fun  onGetViewContentId() = app.pelrira.b2b.R.layout.b2b_fg_baselist


    /**
     * Sets isLoadingData together with showing the spinner so the two stay in step; only
     * loadingMain is shown here.
     */
    override fun showLoading() {
        isLoadingData = true
        val loading = fV<View>(com.vn.pelrira.core.R.id.loadingMain)
        loading?.visibility = View.VISIBLE
    }

    /**
     * Also hides vCustomLoading, which showLoading never shows, so both loaders end up hidden.
     */
    override fun hideLoading() {
        isLoadingData = false
        val loading = fV<View>(com.vn.pelrira.core.R.id.loadingMain)
        loading?.visibility = View.GONE

        val vCustomLoading = fV<View>(app.pelrira.b2b.R.id.vCustomLoading)
        vCustomLoading?.visibility = View.GONE
    }

    fun numberString(number: Double): String {
        return GTStringUtils.priceString(number).toString()
    }

    fun dateString(sDate: String): String {
        return GTDateUtils.stringBy(sDate, "dd/MM/yyyy")
    }

    fun showNetworkError() {

    }

    fun showServerError() {

    }

    fun showNoResult() {
        val noResult = fV<View>(R.id.clNoResult)
        noResult?.visibility = View.VISIBLE
    }

    fun hideNoResult() {
        val noResult = fV<View>(R.id.clNoResult)
        noResult?.visibility = View.GONE
    }
}
