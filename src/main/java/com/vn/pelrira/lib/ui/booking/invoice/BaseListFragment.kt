/*
 * Extends a recycler-view fragment with list helpers: header text, an inline loading indicator
 * kept in step with isLoadingData, a no-result view, and price and date formatting passed to core
 * utilities.
 */
package com.vn.pelrira.lib.ui.booking.invoice

import android.view.View
import com.vn.pelrira.core.fragments.FgBaseRecycleView
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.lib.R

open class BaseListFragment<E> : FgBaseRecycleView<E>() {
    fun setHeaderText(text: String) {
        sText(R.id.tvHeaderText, text)
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        // Each newly loaded view starts with the no-result view hidden; only showNoResult makes it
        // visible again.
        hideNoResult()
    }

    override fun showLoading() {
        // The flag and the vLoadingInside visibility change together here and in hideLoading.
        isLoadingData = true
        fV<View>(R.id.vLoadingInside)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        isLoadingData = false
        fV<View>(R.id.vLoadingInside)?.visibility = View.GONE
    }

    fun numberString(number: Double): String {
        return GTStringUtils.priceString(number).toString()
    }

    fun dateString(sDate: String): String {
        return GTDateUtils.stringBy(sDate, "dd/MM/yyyy")
    }

    fun showNoResult() {
        fV<View>(com.vn.pelrira.lib.R.id.vNoresult)?.visibility = View.VISIBLE
    }

    fun hideNoResult() {
        fV<View>(com.vn.pelrira.lib.R.id.vNoresult)?.visibility = View.GONE
    }

    fun showNetworkError() {}

    fun showServerError() {}
}
