/*
 * Shows a traveller picker as a full-screen dialog. showPicker stores the listener, and optionally
 * a ready list, before display. onViewLoaded then either groups that list under alphabetical
 * header rows or loads customers page by page from GTDCustomerAPI. Toggling a row updates
 * selectionPos and the per-age counters and caps the total at travellerCount. Through validList,
 * it also disables unselected adults once the adult limit from setTravellerLimit is reached.
 * Finish passes the first selected traveller to the listener and closes.
 */
package app.pelrira.customer.ui

import android.content.Context
import android.widget.ToggleButton

import app.pelrira.customer.GTDCustomerAPI
import app.pelrira.customer.R

import com.vn.pelrira.core.dialogs.IPickerInterface
import com.vn.pelrira.core.fragments.FgBaseRecycleView
import com.vn.pelrira.core.models.GTTraveller
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder

class FgCustomerList : FgBaseRecycleView<GTTraveller>() {
    private var _listener: IPickerInterface<GTTraveller>? = null
    private var _picker: IPickerInterface<List<GTTraveller>>? = null
    /**
     * This is set only by the showPicker overload that takes data. While it is null, onViewLoaded
     * fetches customers from the API instead.
     */
    private var listTravellers: List<GTTraveller>? = null;

    override fun onGetViewContentId(): Int {
        return R.layout.fg_customers_list
    }

    /**
     * Both maps go from a gender or age code to a drawable and are filled in onViewLoaded. A code
     * not found in them keeps the male or adult default in onBindItemView.
     */
    private val icons_gender = mutableMapOf<String, Int>()
    private val icons_age = mutableMapOf<String, Int>()
    override fun onViewLoaded() {
        super.onViewLoaded()
        icons_gender["MALE"] = R.drawable.ic_male
        icons_gender["FEMALE"] = R.drawable.ic_female

        icons_age["ADT"] = R.drawable.ic_adult
        icons_age["CHD"] = R.drawable.ic_child_female
        icons_age["INF"] = R.drawable.ic_baby_cyan
        setItemViewIdGroup(R.layout.rows_customer_picker)
        val givenTravellers = listTravellers
        // The list is copied into a new ArrayList because reOrderAlphabet1 sorts its argument in
        // place, which would reorder the caller's list.
        if (givenTravellers != null) reOrderAlphabet1(ArrayList<GTTraveller>(givenTravellers)) else loadCustomer()

        sTap(R.id.btFinsish) {
            log(selectionPos.toString())
            val selectTraveller = mutableListOf<GTTraveller>()

            // selectionPos holds positions in items, and items includes the inserted header rows.
            for (i in 0..selectionPos.size - 1) {
                val data = items[selectionPos[i]]
                selectTraveller.add(data)
            }
            log(selectTraveller.toString())
            // Only the first traveller in selection order reaches the listener. With nothing
            // selected there is no callback, but the fragment still closes.
            if (selectTraveller.size > 0) {
                _listener?.onPicker(selectTraveller[0])

            }
            closeFragment()
        }
        // Clears the selection, its counters and the row flags.
        sTap(R.id.btReset){
            selectionPos.clear()
            travellerAdultSelect = 0
            travellerChildSelect = 0
            travellerInfSelect = 0
            for (i in 0..items.size - 1) {
                items[i].isSelect = false
            }
            // With the adult counter back at zero, validList re-enables every adult row, unless
            // the adult limit itself is zero.
            validList()
            reloadData(ArrayList<GTTraveller?>(items))
            updateHeaderCount()
        }


    }

    fun showPicker(context: Context, data: List<GTTraveller>, listener: IPickerInterface<GTTraveller>) {
        this._listener = listener
        listTravellers = data
        showAsDialogFullScreen(context)
    }

    fun showPicker(context: Context, listener: IPickerInterface<GTTraveller>) {
        this._listener = listener
        showAsDialogFullScreen(context)
    }

    private fun loadCustomer() {
        // The isLoadingData guard skips a request while another is running. The full-screen
        // loading indicator is shown only for the first page.
        if (isLoadingData) return

        if (pageIndex == 0) showLoading()

        GTDCustomerAPI().customers("b2c", pageIndex, object : APIListener<List<GTTraveller>> {
            override fun onRequestSuccess(result: List<GTTraveller>?) {
                hideLoading()
                // On the first page, an empty result leaves the list as it was. A null result
                // becomes an empty list, which reOrderAlphabet1 ignores. Later pages are appended
                // through addMoreData without being regrouped under headers.
                if (pageIndex == 0) {
                    if (result != null && result.isEmpty()) {
                    } else {
                        reOrderAlphabet1(ArrayList<GTTraveller>(result ?: emptyList()))
                    }

                } else {
                    addMoreData(result)
                }

            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                this@FgCustomerList.alert(msg)
            }

        })

    }

    override fun getViewItemType(pos: Int): Int {

        return if (items!![pos].toString().length == 1) 0 else 1
    }


    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: GTTraveller?, pos: Int) {
        super.onBindItemView(holder, entity, pos)

        holder?.sText(R.id.tvRowText, entity.toString())
        // The icons default to male and adult. If entity is null, the row keeps only its text and
        // the method returns.
        var genderIcon = R.drawable.ic_male
        entity?.apply {
            if (icons_gender.containsKey(gender)) {
                icons_gender?.get(gender)?.let {
                    genderIcon = it
                }
            }

        } ?: return@onBindItemView
        var ageIcon = R.drawable.ic_adult
        entity?.apply {
            if (icons_age.containsKey(agetType)) {
                icons_age?.get(agetType)?.let {
                    ageIcon = it

                }
            }

        }
        // The contact line is built as email, then " * ", then phone, and each part is added only
        // when non-null. For example, an email with no phone gives "a@b * ".
        var emails: String = ""
        entity.email?.let {
            emails = entity?.email + " * "
        }
        entity.phoneNumber?.let {

            emails += entity.phoneNumber
        }

        log("ID:${entity.id}---${entity?.email} * ${entity?.phoneNumber},${entity.gender},age:${entity.agetType}")

        val vhBuild = ViewHelper.ViewBuilder(holder?.itemView)
                .sText(R.id.tvMailPhone, emails)
        vhBuild.loadDrawable(R.id.ivGender, genderIcon)
        vhBuild.loadDrawable(R.id.ivAge, ageIcon)

        val toggleButton = holder?.itemView?.findViewById<ToggleButton>(R.id.toggSelectTraveller)
        // The old listener is removed before setting isChecked, so a recycled row's previous
        // listener does not fire and change the counts for another traveller.
        toggleButton?.setOnCheckedChangeListener(null)
        toggleButton?.isChecked = entity.isSelect
        holder?.itemView?.findViewById<ToggleButton>(R.id.toggSelectTraveller)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // pos is captured at bind time, so the position stored is the row's position when
                // it was last bound.
                selectionPos.add(pos)
                if (entity.isAdult()) {
                    travellerAdultSelect++
                }

                if (entity.isChild()) {
                    travellerChildSelect++
                }

                if (entity.isInfant()) {
                    travellerInfSelect++
                }
                entity?.isSelect = true
            } else {
                // On a MutableList of Int, remove takes an element, so this removes the value pos
                // rather than the entry at index pos.
                selectionPos.remove(pos + 0)
                if (entity.isAdult()) {
                    travellerAdultSelect--
                }

                if (entity.isChild()) {
                    travellerChildSelect--
                }

                if (entity.isInfant()) {
                    travellerInfSelect--
                }
                entity?.isSelect = false
            }
            // Suppose travellerCount is 2 and a third check makes the size 3. Setting isChecked to
            // false fires this same listener with false, which removes pos, decrements the counter
            // and clears isSelect. The remove that follows then finds no pos left to take out.
            if (selectionPos.size > travellerCount) {
                buttonView.isChecked = false
                selectionPos.remove(pos + 0)

                this@FgCustomerList.alert("Tổng số hành khách chỉ có tối đa $travellerCount người.")
            }
            log("select:${selectionPos.size} , limit:$travellerCount")
            updateHeaderCount()
            validList()

        }
        // isEnable comes from validList, so this locks adult rows once the adult limit is reached.
        toggleButton?.isEnabled = entity!!.isEnable
    }

    override fun onItemViewClick(pos: Int, entity: GTTraveller?) {
        super.onItemViewClick(pos, entity)

    }

    /**
     * Works the same way as reOrderAlphabet1: it sorts the given list in place and inserts a
     * header entry before each new first letter.
     */
    fun reOrderAlphabet(list: MutableList<GTTraveller>) {

        if (list.isEmpty()) return
        if (list.size > 1) {
            list.sortBy { traveller: GTTraveller -> traveller.firstLetterOfName }
        }

        val finalList = mutableListOf<GTTraveller?>()
        val group0 = GTTraveller()
        group0.firstName = list[0].firstLetterOfName
        finalList.add(group0)
        var i = 0
        while (i < list.size - 1) {
            val reChange = GTTraveller()
            val current = list[i].firstLetterOfName[0]
            val next = list[i + 1].firstLetterOfName[0]
            if (current == next) {
                finalList.add(list[i])
            } else {
                finalList.add(list[i])
                reChange.firstName = next.toString()
                reChange.lastName = ""
                finalList.add(reChange)
            }
            i++
        }
        finalList.add(list[i])
        reloadData(finalList)

    }

    /**
     * Returns when the input is empty. Example: first letters A, A, T
     * become [A-header, A, A, T-header, T]. The first header takes the whole firstLetterOfName,
     * while later ones take only its first character.
     */
    fun reOrderAlphabet1(list: MutableList<GTTraveller>) {
        if (list.isEmpty()) return
        if (list.size > 1) {
            // The sort acts on the caller's list, and a single item needs no sorting.
            list.sortBy { traveller: GTTraveller -> traveller.firstLetterOfName }
        }

        val finalList = mutableListOf<GTTraveller?>()
        val group0 = GTTraveller()
        group0.firstName = list[0].firstLetterOfName
        finalList.add(group0)
        var i = 0
        // Each step adds list[i]. If the next item starts with a different letter, a header entry
        // for that letter follows it. The loop stops one item short, so the last item is added
        // after the loop.
        while (i < list.size - 1) {
            val reChange = GTTraveller()
            val current = list[i].firstLetterOfName[0]
            val next = list[i + 1].firstLetterOfName[0]
            if (current == next) {
                finalList.add(list[i])
            } else {
                finalList.add(list[i])
                reChange.firstName = next.toString()
                reChange.lastName = ""
                finalList.add(reChange)
            }
            i++
        }
        finalList.add(list[i])
        reloadData(finalList)
    }


    /**
     * The method returns five travellers, and only the first has an age type set.
     */
    fun createDemoList(): MutableList<GTTraveller> {

        val traveller0 = GTTraveller()
        traveller0.firstName = "Tina Kay"
        traveller0.lastName = "Nova"
        traveller0.setAgeType("CHD")
        val list = mutableListOf<GTTraveller>()
        list.add(traveller0)

        val traveller1 = GTTraveller()
        traveller1.firstName = "Tessa Bee"
        traveller1.lastName = "Lark"
        list.add(traveller1)

        val traveller11 = GTTraveller()
        traveller11.firstName = "Vera Sol"
        traveller11.lastName = "Lark"
        list.add(traveller11)

        val traveller2 = GTTraveller()
        traveller2.firstName = "Ada"
        traveller2.lastName = "Hale"
        list.add(traveller2)

        val traveller3 = GTTraveller()
        traveller3.firstName = "Amos Bell"
        traveller3.lastName = "Pike"
        list.add(traveller3)
        return list
    }

    /**
     * These are selected positions in the grouped items list, each added and removed by the row
     * toggles.
     */
    val selectionPos: MutableList<Int> = ArrayList()
    /**
     * travellerCount stays 1 until setTravellerLimit is called, and the toggle listener enforces
     * it as the overall cap.
     */
    var travellerCount: Int = 1
    var travellerAdult: Int = 1
    var travellerChild: Int = 0
    var travellerInf: Int = 0
    /**
     * The toggle listener raises and lowers these counters, and btReset sets them back to zero.
     */
    var travellerAdultSelect: Int = 0
    var travellerChildSelect: Int = 0
    var travellerInfSelect: Int = 0

    fun updateHeaderCount() {
        sText(R.id.tvTravellerCount, "Đã chọn ${selectionPos.size}")
    }

    /**
     * For example, setTravellerLimit(2, 1, 0) makes travellerCount 3. Here the child and infant
     * limits only feed that total, and validList checks only the adult limit.
     */
    fun setTravellerLimit(adult: Int, child: Int, inf: Int) {
        travellerAdult = adult
        travellerChild = child
        travellerInf = inf
        travellerCount = adult + child + inf

    }

    /**
     * Say the adult limit is 1 and one adult is selected: each adult row's isEnable then matches
     * isSelect, so only the selected adult stays enabled. Below the limit, all adult rows are
     * enabled again. The new flags reach the toggles only when rows are bound again.
     */
    fun validList() {
        if (travellerAdultSelect == travellerAdult) {
            for (i in 0..items.size - 1) {
                if (items[i].isAdult) items[i].isEnable = items[i].isSelect

            }
        } else {
            for (i in 0..items.size - 1) {
                if (items[i].isAdult) items[i].isEnable = true
            }
        }


    }

}
