/*
 * Shows customers grouped by first letter, with header rows inserted between the letter groups.
 * loadCustomer fetches by pageIndex. Page 0 replaces list_all and goes through reOrderAlphabet,
 * while later pages are passed to addMoreData. The search box filters list_all into list_search
 * and regroups the matches. Any item whose toString is one character is treated as a header, and
 * the view type, click and swipe-delete code all use that check. Deleting a customer or changing
 * one in the detail screen triggers loadCustomer again.
 */
package app.pelrira.b2b.ui.customer

import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.pelrira.b2b.R
import app.pelrira.b2b.ui.BaseListFragment
import app.pelrira.customer.GTDCustomerAPI
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.dialogs.GTDialogHelper
import com.vn.pelrira.core.models.GTTraveller
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.core.viewadapter.SwipeHelper
import com.vn.pelrira.core.widgets.GTSearchBox

class FgCustomerList : BaseListFragment<GTTraveller>() {
    /**
     * Maps gender and age-type codes to drawables. Both maps are filled in onViewLoaded, and
     * onBindItemView uses a fallback icon for codes not found here.
     */
    private val icons_gender = LinkedHashMap<String, Int>()
    private val icons_age = LinkedHashMap<String, Int>()

    /**
     * list_all holds the last page-0 result. list_search is a single list reused and cleared on
     * every non-empty search.
     */
    var list_all = mutableListOf<GTTraveller>()
    var list_search = mutableListOf<GTTraveller>()


    override fun onViewLoaded() {
        super.onViewLoaded()

        setHeaderText("Danh sách khách quen")

        icons_gender["MALE"] = R.drawable.ic_male
        icons_gender["FEMALE"] = R.drawable.ic_female

        icons_age["ADT"] = R.drawable.ic_adult
        icons_age["CHD"] = R.drawable.ic_child_female
        icons_age["INF"] = R.drawable.ic_baby_cyan

        setItemViewIdGroup(R.layout.rows_customer)

        view!!.findViewById<GTSearchBox>(R.id.gtSearchBox)?.edtSearch?.hint = "Tìm tên khách, email, điện thoại"
        // A null search string is ignored, and an empty one restores the full grouped list through
        // filterByString.
        view!!.findViewById<GTSearchBox>(R.id.gtSearchBox).setSearhListener { _, searchString ->
            log("search string : $searchString")
            searchString?.let { filterByString(it) }
        }

        loadCustomer()

        sTap(R.id.btAdd) { showDetail(null) }
        sTap(R.id.btAddCustomer) { showDetail(null) }
        setSwipeItemMenu()
    }

    /**
     * Matches are case-insensitive substrings of the first or last name, then email, then phone.
     * The else-if chain adds each traveller at most once, so "an" matching both the name and the
     * email of one customer yields one entry.
     */
    fun filterByString(filterString: String) {
        if (filterString.isEmpty()) {
            reOrderAlphabet(list_all)
            return
        }
        list_search.clear()

        for (t in list_all) {
            if (t.firstName.contains(filterString, true) || t.lastName.contains(filterString, true)) {
                list_search.add(t)
            } else if (t.email != null && t.email?.toString()!!.contains(filterString, true)) {
                list_search.add(t)
            } else if (t.phoneNumber != null && t.phoneNumber?.toString()!!.contains(filterString, true)) {
                list_search.add(t)
            }
        }
        reOrderAlphabet(list_search)
    }

    /**
     * Every swiped row gets the same single red delete button. The position check skips header
     * rows so they cannot be removed.
     */
    fun setSwipeItemMenu() {
        val swipeButtons = mutableListOf<SwipeHelper.UnderlayButton>()
        swipeButtons.add(SwipeHelper.UnderlayButton(context, "XÓA", 0, Color.RED) { pos ->
            log("delete button....")
            if (items[pos].toString().length != 1)
                removeTraveler(items[pos])

        })


        object : SwipeHelper(context, recyclerView) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                underlayButtons.addAll(swipeButtons)
            }
        }
    }

    /**
     * Only page 0 shows the spinner and replaces the data, and the non-null assertion means page 0
     * needs a non-null result.
     */
    private fun loadCustomer() {
        if (pageIndex == 0)
            showLoading()
        GTDCustomerAPI().customers("b2b", pageIndex, object : APIListener<List<GTTraveller>> {
            override fun onRequestSuccess(result: List<GTTraveller>?) {
                hideLoading()
                if (pageIndex == 0) {
                    if (result!!.isEmpty()) {
                        showNoResult()
                    } else {
                        hideNoResult()
                        val list = mutableListOf<GTTraveller>()
                        list.addAll(result)

                        list_all.clear()
                        list_all.addAll(list)
                        reOrderAlphabet(list_all)

                    }
                } else {
                    addMoreData(result)
                }
            }

            // Errors hide the spinner and show the server message without changing the current
            // list.
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                alert(msg)
            }

        })
    }

    // Header rows carry a single letter as their text
    override fun getViewItemType(pos: Int): Int {
        return if (items[pos].toString().length == 1) 0 else 1
    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: GTTraveller?, pos: Int) {
        super.onBindItemView(holder, entity, pos)
        holder!!.sText(R.id.tvRowText, entity.toString())
        val gender = if (icons_gender.containsKey(entity!!.gender)) icons_gender[entity.gender]!! else R.drawable.ic_male
        val age = if (icons_age.containsKey(entity.agetType)) icons_age[entity.agetType]!! else R.drawable.ic_adult
        var phone_mail = ""
        if (entity.email != null && !entity.email.isBlank()) {
            phone_mail = entity.email + " * "
        }
        if (entity.phoneNumber != null)
            phone_mail += entity.phoneNumber
        ViewHelper.ViewBuilder(holder.itemView)
                .sText(R.id.tvMailPhone, phone_mail)
                .goneif(R.id.tvMailPhone, TextUtils.isEmpty(phone_mail))
                .loadDrawable(R.id.ivGender, gender)
                .loadDrawable(R.id.ivAge, age)
    }

    override fun onItemViewClick(pos: Int, entity: GTTraveller?) {
        super.onItemViewClick(pos, entity)
        // Clicks on header rows are ignored, and only real customers open the detail screen.
        if (items[pos].toString().length != 1 && entity != null)
            showDetail(entity)

    }

    /**
     * Sorts by firstLetterOfName, then walks adjacent pairs and inserts a header after an item
     * whenever the next item's first letter differs. For example, Anh, Binh, Bao becomes [A, Anh,
     * B, Binh, Bao]. The loop stops at the last index, which is appended afterwards, so a single
     * item gives [header, item].
     */
    fun reOrderAlphabet(list: List<GTTraveller>) {
        if (list.isEmpty()) {
            reloadData(mutableListOf<GTTraveller>())
            return
        }
        val withHeaderList = mutableListOf<GTTraveller>()
        val sortedList = list.sortedBy { it.firstLetterOfName }

        val firstHeader = GTTraveller()
        firstHeader.firstName = sortedList[0].firstLetterOfName
        withHeaderList.add(firstHeader)

        var i = 0
        while (i < sortedList.size - 1) {
            val header = GTTraveller()
            if (sortedList[i].firstLetterOfName[0] == sortedList[i + 1].firstLetterOfName[0]) {
                withHeaderList.add(sortedList[i])
            } else {
                withHeaderList.add(sortedList[i])
                header.firstName = sortedList[i + 1].firstLetterOfName[0].toString()
                header.lastName = ""
                withHeaderList.add(header)
            }
            i++
        }
        withHeaderList.add(sortedList[i])
        reloadData(withHeaderList)

    }

    /**
     * A null traveller passes a null id, used for adding. When the entity changes, loadCustomer
     * reruns with whatever pageIndex is current.
     */
    private fun showDetail(traveller: GTTraveller?) {
        GTActivityFragment.showFragmentMaterialThemes(gtActivity, FgCustomer(traveller?.id, object : IDataChanged<GTTraveller> {
            override fun onChanged(entity: GTTraveller) {
                loadCustomer()
            }
        }))
    }

    /**
     * On success a confirmation is shown and the list is reloaded. On failure a network error is
     * shown and the list is left unchanged.
     */
    private fun removeTraveler(traveller: GTTraveller) {
        showLoading()
        GTDCustomerAPI().remove(traveller.id, object : APIListener<Int> {
            override fun onRequestSuccess(result: Int?) {
                hideLoading()
                GTDialogHelper.info(context, "Xóa thông tin khách hàng thành công!")
                loadCustomer()
            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showNetworkError()
            }

        })
    }

    override fun onGetViewContentId(): Int {
        return R.layout.fg_customers
    }


}
