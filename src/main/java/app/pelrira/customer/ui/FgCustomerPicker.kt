/*
 * Loads one page of travellers for the current channel, keeps only those whose recomputed
 * passengerAge equals ageType, and shows them sorted by first letter with a header row before each
 * letter group. Search text filters list_all into list_search, and the result goes through the
 * same grouping. The trip dates, ageType and isRoundTripLocal are read by filterAge, so they must
 * be set before onViewLoaded starts the load. Rows whose toString() has length 1 are treated as
 * headers throughout. Picking a row hands a traveller to picker and closes the fragment, either
 * directly for b2c or after a detail request that shares selectedEntity.
 */
package app.pelrira.customer.ui

import android.text.TextUtils
import android.widget.FrameLayout

import app.pelrira.customer.GTDCustomerAPI
import app.pelrira.customer.R
import app.pelrira.customer.api.JsonTravellerDetails

import com.vn.pelrira.core.dialogs.IPickerInterface
import com.vn.pelrira.core.fragments.FgBaseListView
import com.vn.pelrira.core.models.GTContact
import com.vn.pelrira.core.models.GTTraveller
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder

import java.util.Date

class FgCustomerPicker : FgBaseListView<GTTraveller>() {
    interface Picker : IPickerInterface<GTTraveller>

    /**
     * Looked up by the traveller's gender; onBindItemView falls back to ic_male when no key
     * matches.
     */
    private val icons_gender = mutableMapOf<String, Int>()
    /**
     * Looked up by the traveller's agetType; unmatched values fall back to ic_adult.
     */
    private val icons_age = mutableMapOf<String, Int>()

    /**
     * Receives the chosen traveller in every pick path; if it is null the pick is dropped but the
     * fragment still closes.
     */
    var picker: IPickerInterface<GTTraveller>? = null
    var picker1: IPickerInterface<GTContact?>? = null

    /**
     * Age-filtered result of the last load; every search filters from it, so an empty search shows
     * it again.
     */
    var list_all: List<GTTraveller> = arrayListOf()
    var list_search: MutableList<GTTraveller> = arrayListOf()

    /**
     * Sent with the customers request and compared with "b2c" to decide whether a pick skips the
     * detail request.
     */
    var channel: String = "b2b"

    var dateDeparture: Date = Date()
    var dateStart: Date = Date()
    var dateEnd: Date = Date()
    var ageType: Int = 0
    var isRoundTripLocal = false

    init {
        icons_gender["MALE"] = R.drawable.ic_male
        icons_gender["FEMALE"] = R.drawable.ic_female

        icons_age["ADT"] = R.drawable.ic_adult
        icons_age["CHD"] = R.drawable.ic_child_female
        icons_age["INF"] = R.drawable.ic_baby_cyan
    }

    fun isRoundTrip(roundTrip: Boolean) {
        this.isRoundTripLocal = roundTrip
    }

    override fun onViewLoaded() {
        super.onViewLoaded()

        val header = getViewByInflate(R.layout.header_cus)
        addHeader(header)

        setItemViewIdGroup(R.layout.rows_customer_picker)
        setItemCustomer(true)

        setOnSearchString("Tìm tên khách, email, điện thoại") { edt, str ->
            filterByString(str.toString())
        }

        loadCustomer()
    }

    /**
     * Matching is case-insensitive substring: names first, then email, then phone. The branches
     * are exclusive, so each traveller is added at most once.
     */
    fun filterByString(filterString: String) {
        if (filterString.isEmpty()) {
            reOrderAlphabet(list_all)
            return
        }

        list_search.clear()
        list_all.forEach { t: GTTraveller ->
            if (t.firstName.contains(filterString, true) ||
                    t.lastName.contains(filterString, true)) {
                list_search.add(t)
            } else if (t.email != null && t.email.contains(filterString, true)) {
                list_search.add(t)
            } else if (t.phoneNumber != null){
                if (t.phoneNumber?.contains(filterString, true)!!) {
                    list_search.add(t)
                }
            }
        }

        reOrderAlphabet(list_search)
    }

    private fun loadCustomer() {
        showLoadingInside()
        // The result replaces list_all rather than being appended to it.
        GTDCustomerAPI().customers(channel, pageIndex, object : APIListener<List<GTTraveller>>{
            override fun onRequestSuccess(result: List<GTTraveller>?) {
                hideLoadingInside()
                // Travellers outside ageType are dropped here, so an empty view can mean none
                // matched the age, not that none exist.
                list_all = filterAge(result!!)
                if (list_all.isEmpty()) {
                    showNoResultView()
                } else {
                    reOrderAlphabet(list_all)
                }
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoadingInside()
                showAlertNetwork()
            }
        })
    }

    /**
     * Headers built by reOrderAlphabet get type 0 and travellers get type 1.
     */
    override fun getViewItemType(pos: Int): Int {
        return if (getItems().get(pos).toString().length == 1) 0 else 1
    }
    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: GTTraveller?, pos: Int) {
        super.onBindItemView(holder, entity, pos)
        holder!!.sText(R.id.tvRowText, entity.toString())

        val icon_gender: Int = icons_gender[entity!!.gender] ?: R.drawable.ic_male
        val icon_age: Int = icons_age[entity.agetType] ?: R.drawable.ic_adult

        var str_mailPhone = ""
        if (!entity.email.isNullOrBlank()) {
            str_mailPhone = "${entity.email} * "
        }
        if (entity.phoneNumber != null) {
            str_mailPhone += "${entity.phoneNumber}"
        }

        ViewHelper.ViewBuilder(holder.itemView)
                .sText(R.id.tvMailPhone, str_mailPhone)
                .goneif(R.id.tvMailPhone, TextUtils.isEmpty(str_mailPhone))
                .loadDrawable(R.id.ivGender, icon_gender)
                .loadDrawable(R.id.ivAge, icon_age)
    }
    /**
     * Sets a listener on the row's frame view: b2c picks at once, header rows do nothing, and
     * other rows request details.
     */
    override fun clickCustomer(pos: Int, holder: GTBaseViewHolder<*>?, entity: GTTraveller?) {
        super.clickCustomer(pos, holder, entity)
        holder?.itemView?.findViewById<FrameLayout>(R.id.frame)?.setOnClickListener {
            // b2c picks a traveller row as is, with no detail request.
            if (channel == "b2c" && getItems().get(pos)!!.toString().length != 1) {
                picker?.onPicker(entity)
                closeFragment()
                return@setOnClickListener
            }

            if (getItems().get(pos)!!.toString().length == 1) {
                return@setOnClickListener
            }
            loadDetail("${entity?.id}")
            selectedEntity = entity
        }
    }
    /**
     * For b2c the pick comes before the header check, so any row, including a header, is passed to
     * picker.
     */
    override fun onItemViewClick(pos: Int, entity: GTTraveller?) {
        super.onItemViewClick(pos, entity)
        if (channel == "b2c") {
            picker?.onPicker(entity)
            closeFragment()
            return
        }

        if (getItems().get(pos)!!.toString().length == 1) {
            return
        }
        loadDetail("${entity?.id}")
        // selectedEntity is what loadDetail's error callback hands on when the detail request
        // fails.
        selectedEntity = entity
    }

    /**
     * Every input traveller is updated with the dates and round-trip flag before its age type is
     * recomputed, including those not kept.
     */
    fun filterAge(list: List<GTTraveller>): List<GTTraveller> {
        val list_temp = mutableListOf<GTTraveller>()
        list.forEach {
            it.setDate(dateDeparture)
            it.setDateRange(dateStart, dateEnd)
            it.isFilghtRoundTrip = isRoundTripLocal
            it.updateAgeTypeFromDob()
            if (it.passengerAge == ageType) {
                list_temp.add(it)
            }
        }

        return list_temp
    }
    /**
     * If first letters come out as A, B, B for Anna, Ben, Bob, the initial header is A. At q=0 'A'
     * differs from 'B', so Anna is added, then a B header. At q=1 Ben is added. At q=2, the last
     * index, Bob goes through the else branch, but no header follows.
     */
    fun reOrderAlphabet(list: List<GTTraveller>) {
        // An empty list still reloads, so the previous rows are cleared.
        if (list.isEmpty()) {
            reloadData(mutableListOf<GTTraveller>())
            return
        }

        // sortedBy is stable, so travellers keep their input order within a letter.
        val sorted_list = list.sortedBy { it.getFirstLetterOfName() }
        val real_order_list = mutableListOf<GTTraveller>()
        var traveller: GTTraveller = GTTraveller()
        traveller.firstName = sorted_list.get(0).getFirstLetterOfName()
        real_order_list.add(traveller)
        for (q in 0 .. sorted_list.size - 1) {
            traveller = GTTraveller()
            val rcdA = sorted_list.get(q).getFirstLetterOfName().get(0)
            // At the last index the letter is compared with itself, and the q check below routes
            // it to the else branch.
            val rcdB = if (q == sorted_list.size - 1) {
                sorted_list.get(q).getFirstLetterOfName().get(0)
            } else {
                sorted_list.get(q + 1).getFirstLetterOfName().get(0)
            }

            if (rcdA == rcdB && q < sorted_list.size - 1) {
                real_order_list.add(sorted_list.get(q))
            } else {
                real_order_list.add(sorted_list.get(q))
                traveller.firstName = rcdB.toString()
                traveller.lastName = ""
                // a section header is inserted before each new first letter, not after the last item
                if (q != sorted_list.size - 1) {
                    real_order_list.add(traveller)
                }
            }
        }

        reloadData(real_order_list)
    }

    /**
     * Both outcomes call picker and close. On success, selectedEntity becomes the converted detail
     * (null if the result is null). On error, the row's entity is picked as it is.
     */
    private fun loadDetail(travelerId: String) {
        showLoading()
        GTDCustomerAPI().getCustomerDetail(travelerId, object : APIListener<JsonTravellerDetails?> {
            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                picker?.onPicker(selectedEntity)
                closeFragment()
            }

            override fun onRequestSuccess(result: JsonTravellerDetails?) {
                hideLoading()
                selectedEntity = result?.toGTTraveller()

                picker?.onPicker(selectedEntity)
                closeFragment()
            }
        })
    }
}
