/*
 * Runs a filter dialog for bookings with two checkbox lists, booking status and time. It restores
 * ticks from a B2BFilterBookingModel passed in, and on apply writes the choices back into that
 * same model and hands it to the DialogCalBack. onViewLoaded must run createSelectOption before
 * initContent, because restoreFilter marks entries in the lists created there. Each list is bound
 * through its own FilterAdapter, which keeps the empty-key "all" entry at index 0 exclusive with
 * the specific entries. Restoring and clearing rebind both adapters after the option lists change.
 */
package app.pelrira.b2b.ui.transaction

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.response.B2BSupplierResponse
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.ui.DialogCalBack

import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.lib.models.HistoryFilterModel
import com.vn.pelrira.lib.ui.base.FgBaseList
import com.vn.pelrira.lib.utils.GTDateUtils

import java.util.Date

/**
 * With the no-argument constructor, callBack and filter stay null. Apply then only dismisses the
 * dialog.
 */
class FgB2BFilter : FgBaseList<B2BSupplierResponse> {
    private var suppliers: List<B2BSupplierResponse> = arrayListOf()

    private var productSelect = -1

    private var supplierSelect = -1

    constructor() : super()

    /**
     * The model is kept by reference. applyFilter mutates this same object and passes it back, so
     * the caller sees the changes even without reading the callback argument.
     */
    constructor(
        fil: B2BFilterBookingModel,
        list: List<B2BSupplierResponse>?,
        back: DialogCalBack<B2BFilterBookingModel>
    ) : super() {
        callBack = back
        suppliersServer = list
        filter = fil
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        initHeader()
        createSelectOption()
        initContent()
        event()
    }

    private var statusOptions = arrayListOf<HistoryFilterModel.SelectFilterOption>()
    private var timeOptions = arrayListOf<HistoryFilterModel.SelectFilterOption>()

    private var filterOption = HistoryFilterModel()

    private var callBack: DialogCalBack<B2BFilterBookingModel>? = null
    private var suppliersServer: List<B2BSupplierResponse>? = null
    private var filter: B2BFilterBookingModel? = null

    /**
     * Close dismisses the dialog without touching the filter or calling back.
     */
    private fun initHeader() {
        sTap(R.id.btClose) {
            getAttachDialog().dismissAllowingStateLoss()
        }
        sTap(R.id.btApply) {
            applyFilter()
        }
    }

    private fun initContent() {
        initTime()
        initStatus()
        if (filter != null) {
            restoreFilter()
        }
    }

    private fun event() {
        sTap(R.id.btClear) {
            clearScreen()
        }
    }

    /**
     * Ticks are placed by matching type and requestKey rather than by position. Afterwards both
     * lists are rebound so the checkboxes show the restored state.
     */
    private fun restoreFilter() {

        if (!filter?.bookingNumber.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.txtSearchCode).setText(filter?.bookingNumber)
        }
        if (!filter?.bookingDateFrom.isNullOrEmpty()) {
            val idx =
                (timeOptions.indices).firstOrNull { timeOptions[it].type == 2 && timeOptions[it].requestKey == "FUTURE" }
                    ?: -1
            // idx > 0 skips index 0, the "all" entry, and the -1 used when no match is found. With
            // the current list, FUTURE sits at index 1 and PASS at index 2.
            if (idx > 0) {
                timeOptions[idx].isSelect = true
            }
        }
        if (!filter?.bookingDateTo.isNullOrEmpty()) {
            val idx =
                (timeOptions.indices).firstOrNull { timeOptions[it].type == 2 && timeOptions[it].requestKey == "PASS" }
                    ?: -1
            if (idx > 0) {
                timeOptions[idx].isSelect = true
            }
        }
        if (!filter?.status.isNullOrEmpty()) {
            // Status is stored as comma-joined request keys. For example, "CONFIRMED,EXPIRED"
            // splits into two keys and ticks options 1 and 4. A key with no matching option is
            // skipped.
            val status = filter?.status?.split(",")
            status?.forEach { s ->
                val idx =
                    (statusOptions.indices).firstOrNull { statusOptions[it].type == 1 && statusOptions[it].requestKey == s }
                        ?: -1
                if (idx > 0) {
                    statusOptions[idx].isSelect = true
                }
            }
        }
        initTime()
        initStatus()
    }

    private fun clearScreen() {
        // createSelectOption makes new, unticked lists, so both adapters must be rebuilt to show
        // them. The search text is emptied separately.
        createSelectOption()
        initTime()
        initStatus()
        requireView().findViewById<EditText>(R.id.txtSearchCode).setText(null)
    }

    private fun initStatus() {
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rlVHistoryFilterStatus).layoutManager = mLayoutManager
        val adapter = FilterAdapter(statusOptions)
        requireView().findViewById<RecyclerView>(R.id.rlVHistoryFilterStatus).let { it.adapter = adapter }
    }

    private fun initTime() {
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rlVHistoryFilterTime).layoutManager = mLayoutManager
        val adapter = FilterAdapter(timeOptions)
        requireView().findViewById<RecyclerView>(R.id.rlVHistoryFilterTime).let { it.adapter = adapter }
    }

    /**
     * Both lists are replaced with fresh objects rather than cleared. The arguments are id, type
     * (1 for status, 2 for time), title, the request key written into the filter, and the selected
     * flag. The empty key marks each "all" entry, which FilterAdapter and selectAll rely on.
     */
    private fun createSelectOption() {
        statusOptions = arrayListOf()
        timeOptions = arrayListOf()
        statusOptions.add(
            filterOption.SelectFilterOption(
                0,
                1,
                getString(R.string.s_all_title),
                "",
                false
            )
        )
        statusOptions.add(
            filterOption.SelectFilterOption(
                1,
                1,
                getString(R.string.filter_history_success_title),
                "CONFIRMED",
                false
            )
        )
        statusOptions.add(
            filterOption.SelectFilterOption(
                2,
                1,
                getString(R.string.filter_history_hold_title),
                "BOOKED",
                false
            )
        )
        statusOptions.add(
            filterOption.SelectFilterOption(
                3,
                1,
                getString(R.string.filter_history_pending),
                "PENDING",
                false
            )
        )
        statusOptions.add(
            filterOption.SelectFilterOption(
                4,
                1,
                getString(R.string.filter_history_expire_title),
                "EXPIRED",
                false
            )
        )
        timeOptions.add(
            filterOption.SelectFilterOption(
                5,
                2,
                getString(R.string.s_all_title),
                "",
                false
            )
        )
        timeOptions.add(
            filterOption.SelectFilterOption(
                6,
                2,
                getString(R.string.s_coming_title),
                "FUTURE",
                false
            )
        )
        timeOptions.add(
            filterOption.SelectFilterOption(
                7,
                2,
                getString(R.string.s_pass_title),
                "PASS",
                false
            )
        )
    }

    private fun applyFilter() {
        // code
        if (!requireView().findViewById<EditText>(R.id.txtSearchCode).text.isNullOrEmpty()) {
            filter?.bookingNumber = requireView().findViewById<EditText>(R.id.txtSearchCode).text.toString()
        } else {
            filter?.bookingNumber = null
        }

        // StstusLabel

        val statusList = selectedList(statusOptions)

        if (statusList.isNotEmpty()) {
            // Ticking "all" (id 0, type 1) means no status condition, and so does ticking nothing.
            // Otherwise the keys are joined in list order; for example, ticking CONFIRMED and
            // PENDING gives "CONFIRMED,PENDING".
            if (statusList.firstOrNull { it.id == 0 && it.type == 1 } == null) {
                filter?.status = statusList.map { q -> q.requestKey }.joinToString(",")
            } else {
                filter?.status = null
            }
        } else {
            filter?.status = null
        }

        val timeList = selectedList(timeOptions)

        if (timeList.isNotEmpty()) {
            // FUTURE sets bookingDateFrom, and PASS sets bookingDateTo, to today's date in
            // dd-MM-yyyy format. Ticking both makes the adapter switch to "all", which leaves both
            // dates null here.
            if (timeList.firstOrNull { it.type == 2 && it.requestKey == "FUTURE" } != null) {
                filter?.bookingDateFrom = GTDateUtils.convertDateToString(Date(), "dd-MM-yyyy")
            } else {
                filter?.bookingDateFrom = null
            }

            if (timeList.firstOrNull { it.type == 2 && it.requestKey == "PASS" } != null) {
                filter?.bookingDateTo = GTDateUtils.convertDateToString(Date(), "dd-MM-yyyy")
            } else {
                filter?.bookingDateTo = null
            }
        } else {
            filter?.bookingDateFrom = null
            filter?.bookingDateTo = null
        }
        // The callback gets the mutated model, or null when none was supplied, before the dialog
        // closes.
        callBack?.onCallBack(filter)
        getAttachDialog().dismissAllowingStateLoss()
    }

    /**
     * Keeps the list order, which sets the order of keys in the joined status string.
     */
    private fun selectedList(items: List<HistoryFilterModel.SelectFilterOption>): ArrayList<HistoryFilterModel.SelectFilterOption> {
        val list = ArrayList<HistoryFilterModel.SelectFilterOption>()
        for (i in items.indices) {
            if (items[i].isSelect) {
                list.add(items[i])
            }
        }
        return list
    }

    /**
     * Only entries with a non-empty requestKey change, so the "all" entry keeps whatever state it
     * has.
     */
    private fun selectAll(check: Boolean, items: List<HistoryFilterModel.SelectFilterOption>) {
        items.forEach { item ->
            if (!TextUtils.isEmpty(item.requestKey)) {
                item.isSelect = check
            }
        }
    }

    /**
     * Counts every ticked entry, including "all". Callers use it only while "all" is unticked, so
     * size - 1 means every specific option is ticked. For status that is 4 of 5; for time it is 2
     * of 3.
     */
    private fun isAllSelectFollowType(items: List<HistoryFilterModel.SelectFilterOption>): Boolean {
        var count = 0
        for (i in items.indices) {
            if (items[i].isSelect) {
                count += 1
            }
        }
        return count == items.size - 1
    }

    override fun onGetViewContentId(): Int {
        return R.layout.b2b_transaction_filter
    }

    /**
     * One instance per list. Ticks are stored in each option's isSelect, which applyFilter later
     * reads through selectedList.
     */
    inner class FilterAdapter(filterItems: List<HistoryFilterModel.SelectFilterOption>) :
        GTBaseComplexAdapter<HistoryFilterModel.SelectFilterOption>(filterItems) {
        init {
            setArrItemLayoutId(
                intArrayOf(
                    R.layout.item_flight_filter
                )
            )
        }

        override fun onBindViewHolder(holder: GTBaseViewHolder<*>, pos: Int) {
            super.onBindViewHolder(holder, pos)
            val item = getItem(pos)
            // Type 0 shows a header title. The options built in createSelectOption use types 1 and
            // 2, so they always take the checkbox branch.
            if (item.type == 0) {
                // header item
                val headerTitle =
                    holder.itemView.findViewById<TextView>(R.id.tv_filter_header_title)
                headerTitle.text = item.displayTitle
            } else {
                val cbFilter = holder.itemView.findViewById<CheckBox>(R.id.cb_flight_filter)
                cbFilter.isChecked = item.isSelect
                cbFilter.text = item.displayTitle
                cbFilter.setOnClickListener {
                    // The flag flips first, and the rules below read the new state.
                    item.isSelect = !item.isSelect

                    // Ticking "all" unticks every specific option.
                    if (TextUtils.isEmpty(item.requestKey) && item.isSelect) {
                        selectAll(false, _items)
                        notifyDataSetChanged()
                    } else {
                        // status
                        if (!TextUtils.isEmpty(item.requestKey) && !_items[0].isSelect && isAllSelectFollowType(_items)) {
                            // update status all
                            _items[0].isSelect = true
                            // reset old status (all)
                            selectAll(false, _items)
                            // For example, with CONFIRMED, BOOKED and PENDING ticked, ticking
                            // EXPIRED makes 4 of 5. "all" is then ticked and the four specific
                            // options are cleared.
                            notifyDataSetChanged()
                        } else {
                            //remove all status
                            if (_items[0].isSelect) {
                                // Ticking a specific option while "all" is ticked unticks "all".
                                // Unticking "all" itself also lands in this branch but changes
                                // nothing.
                                _items[0].isSelect = false
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
}
