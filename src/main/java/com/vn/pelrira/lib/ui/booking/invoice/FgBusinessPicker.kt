/*
 * Shows the user's businesses as a searchable list and hands the tapped one to a picker callback.
 * onViewLoaded sets up the header, row layout and search box, then loadBusiness fetches the
 * businesses for the user's ref code into data. Search text filters data into dataSearch, and
 * empty text restores the full list. A row click calls picker.onPicker, then closes the fragment.
 */
package com.vn.pelrira.lib.ui.booking.invoice

import com.vn.pelrira.core.dialogs.IPickerInterface
import com.vn.pelrira.core.fragments.FgBaseListView
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.api.auth.B2CUsers
import kotlin.streams.toList

class FgBusinessPicker : FgBaseListView<Business>() {
    /**
     * When null, a click still closes the fragment but reports no choice.
     */
    var picker: IPickerInterface<Business>? = null
    /**
     * Full result of the last successful load; every filter starts from this list, not from
     * earlier matches.
     */
    var data: List<Business> = ArrayList()
    var dataSearch: MutableList<Business> = ArrayList()
    override fun onViewLoaded() {
        super.onViewLoaded()
        addHeader(getViewByInflate(com.vn.pelrira.lib.R.layout.header_business_picker))
        setItemViewIdGroup(com.vn.pelrira.lib.R.layout.rows_business_picker)
        setItemCustomer(true)
        setOnSearchString(getString(com.vn.pelrira.lib.R.string.invoice_business_picker_search_hint)) {
            box, s ->
            filterByString(s.toString())
        }
        loadBusiness()
    }

    private fun filterByString(filter: String) {
        // Empty search text shows the full list again without filtering.
        if (filter.length == 0) {
            reloadData(data)
            return
        }
        dataSearch.clear()
        // Case-insensitive match on name, tax code or address
        val stream = data.stream().filter { business ->
            if (business.businessName != null && business.businessName!!.contains(filter, true)) return@filter true
            if (business.taxCode != null && business.taxCode!!.contains(filter, true)) return@filter true
            // A business matches when any non-null field contains the text, so "abc" matches tax
            // code "01ABC9".
            business.address != null && business.address!!.contains(filter, true)
        }
        // dataSearch is replaced by a new list rather than refilled.
        dataSearch = stream.toList().toMutableList()
        reloadData(dataSearch)
    }

    private fun loadBusiness() {
        showLoadingInside()
        B2CUsers.getListBusiness(GTAppSettings.getUserRefCode(context), object : APIListener<List<Business>> {
            override fun onRequestSuccess(result: List<Business>) {
                hideLoadingInside()
                data = result.toMutableList()
                dataSearch.clear()
                // An empty result shows the no-result view and does not call reloadData.
                if (data.isEmpty()) showNoResultView() else reloadData(data)
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoadingInside()
                showAlertNetwork()
            }
        })
    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>, entity: Business, pos: Int) {
        super.onBindItemView(holder, entity, pos)
        holder.sText(com.vn.pelrira.lib.R.id.tvRowText, entity.toString())
        // The listener keeps the pos and entity bound here, so after filtering pos is the index in
        // the shown list.
        holder.itemView.setOnClickListener { onItemViewClick(pos, entity) }
        ViewHelper.ViewBuilder(holder.itemView)
                .sText(com.vn.pelrira.lib.R.id.tvBusinessName, entity.businessName)
                .sText(com.vn.pelrira.lib.R.id.tvBusinessInfo, entity.taxCode + " - " + entity.address)
    }

    override fun onItemViewClick(pos: Int, entity: Business) {
        super.onItemViewClick(pos, entity)
        picker?.onPicker(entity)
        closeFragment()
    }
}
