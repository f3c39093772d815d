/*
 * Shows the logged-in user's saved travellers in a list grouped under single-letter header rows,
 * with search, swipe-to-delete and paged loading. Fetched pages build up in list_all, and a search
 * builds list_search from it. Both paths go through reOrderAlphabet, which sorts the travellers,
 * inserts header rows and hands the result to reloadData. Header rows are bare GTTraveller objects
 * whose toString() is one character, and getViewItemType, the swipe button and item clicks all use
 * that length to tell headers from customers. Subclasses supply showDetail and may replace
 * loadCustomer.
 */
package app.pelrira.customer.ui

import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.pelrira.customer.GTDCustomerAPI
import app.pelrira.customer.R
import com.vn.pelrira.core.dialogs.GTDialogHelper
import com.vn.pelrira.core.fragments.FgBaseRecycleView
import com.vn.pelrira.core.models.GTTraveller
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.networking.GTAppSettings
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.core.viewadapter.SwipeHelper
import com.vn.pelrira.core.widgets.GTSearchBox

open class FgCustomers: FgBaseRecycleView<GTTraveller>(){

    /**
     * Gender and age-type codes mapped to row icons; filled in onViewLoaded, before rows are
     * bound.
     */
    private val icons_gender = LinkedHashMap<String,Int>()
    private val icons_age = LinkedHashMap<String,Int>()

    /**
     * Every traveller fetched so far across pages, with no header rows; list_search is rebuilt
     * from it on each non-empty search.
     */
    var list_all : MutableList<GTTraveller> = arrayListOf()
    var list_search : MutableList<GTTraveller> = arrayListOf()

    override fun onGetViewContentId(): Int = R.layout.fg_customers

    override fun onViewLoaded() {
        super.onViewLoaded()
        icons_gender["MALE"] = R.drawable.ic_male
        icons_gender["FEMALE"] = R.drawable.ic_female

        icons_age["ADT"] = R.drawable.ic_adult
        icons_age["CHD"] = R.drawable.ic_child_female
        icons_age["INF"] = R.drawable.ic_baby_cyan

        setItemViewIdGroup(R.layout.rows_customer_picker )

        view?.findViewById<GTSearchBox>(R.id.gtSearchBox)?.edtSearch?.hint = "Tìm tên khách, email, điện thoại"
        view!!.findViewById<GTSearchBox>(R.id.gtSearchBox).setSearhListener { edtview, s ->
            log("search string : $s")
            // Null text is ignored; empty text restores the full list in filterByString.
            if( s==null ) return@setSearhListener
            filterByString(s)
        }
        loadCustomer()
        sTap(R.id.btAddCustomer){
            showDetail(null)
        }
        setSwipeItemMenu()
    }

    /**
     * Case-insensitive substring match on first or last name, then email, then phone; each
     * continue keeps a traveller from being added twice, e.g. "an" matches firstName "Lan" and
     * skips the email test.
     */
    fun filterByString(filterString:String){
        if(filterString.length==0){
            reOrderAlphabet(list_all)
        }else{
            list_search.clear()
            for( traveller in list_all){
                if( traveller.firstName.contains(filterString, true)
                    || traveller.lastName.contains(filterString, true) ){
                    list_search.add(traveller)
                    continue
                }
                if( traveller.email!=null && traveller.email?.toString()!!.contains(filterString, true) ){
                    list_search.add(traveller)
                    continue
                }
                if( traveller.phoneNumber!=null && traveller.phoneNumber?.toString()!!.contains(filterString, true) ){
                    list_search.add(traveller)
                }
            }
            reOrderAlphabet(list_search)
        }
    }

    fun setSwipeItemMenu() {
        val swipeButtons: MutableList<SwipeHelper.UnderlayButton> = ArrayList()

        swipeButtons.add(SwipeHelper.UnderlayButton(
            context,
            "XÓA",
            0,
            Color.RED
        ) { pos: Int ->
            log("delete button....")
            // Header rows are never sent for removal.
            if( items[pos]!!.toString().length!=1 ) removeTraveler(items[pos])
        })

        val swipeHelper: SwipeHelper = object : SwipeHelper(context, getRecyclerView()) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder,
                underlayButtons: MutableList<UnderlayButton>
            ) {
                // Every swiped row gets the same button instances from swipeButtons.
                underlayButtons.addAll(swipeButtons)
            }
        }
    }

    open fun loadCustomer() {
        // Nothing is requested until the user is logged in, and the spinner shows only for the
        // first page.
        if( !GTAppSettings.userHasLogin(requireContext()) ) return
        if( pageIndex==0 ) showLoading()
        GTDCustomerAPI().customers("b2c", pageIndex, object : APIListener<List<GTTraveller>> {

            override fun onRequestSuccess(body: List<GTTraveller>?) {
                hideLoading()
                // Page 0 replaces list_all and rebuilds the grouped list; later pages are appended
                // to list_all and passed to addMoreData as they arrive, without sorting or header
                // rows.
                if( pageIndex==0 ){
                    list_all.clear()
                    if( body!!.isNotEmpty() ){
                        val data: MutableList<GTTraveller> = arrayListOf()
                        data.addAll(body)
                        list_all.addAll(data)
                        reOrderAlphabet(data)
                    }
                }else{
                    body?.let { list_all.addAll(it) }
                    addMoreData(body)
                }
            }
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                alert(msg)
            }
        })
    }

    /**
     * 0 marks a header row and 1 a customer row.
     */
    override fun getViewItemType(pos: Int): Int {
        if(items[pos]!!.toString().length==1) return 0
        return 1
    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: GTTraveller?, pos: Int) {
        super.onBindItemView(holder, entity, pos)
        holder!!.sText(R.id.tvRowText, entity.toString())
        // Unknown or missing codes fall back to the male and adult icons.
        var iconGender  = R.drawable.ic_male
        if( icons_gender.containsKey(entity!!.gender) ) iconGender = icons_gender[entity.gender]!!

        var iconAge  = R.drawable.ic_adult
        if( icons_age.containsKey(entity.agetType) ) iconAge = icons_age[entity.agetType]!!

        var mailPhone = ""
        if( entity.email!=null && !entity.email.isBlank()) mailPhone+=entity.email+" * "
        if( entity.phoneNumber!=null )  mailPhone+=entity.phoneNumber

        ViewHelper.ViewBuilder(holder.itemView)
            .sText(R.id.tvMailPhone, mailPhone)
            .goneif(R.id.tvMailPhone, TextUtils.isEmpty(mailPhone))
            .loadDrawable(R.id.ivGender, iconGender)
            .loadDrawable(R.id.ivAge, iconAge)

    }

    open fun showDetail(item: GTTraveller?) {
    }

    override fun onItemViewClick(pos: Int, item: GTTraveller?) {
        super.onItemViewClick(pos, item)
        // Group header rows hold a single letter and open nothing
        if( items[pos]!!.toString().length==1 || item==null ) return
        showDetail(item)
    }

    /**
     * Sorted first letters A, A, B become header A, A1, A2, header B, B1; an empty list returns
     * early, leaving the rows already shown.
     */
    fun reOrderAlphabet(list: List<GTTraveller>) {
        if( list.isEmpty() ) return
        val listSort = list.sortedBy { traveler -> traveler.firstLetterOfName }
        val listNew: MutableList<GTTraveller> = ArrayList()
        val itemGroupHeader = GTTraveller()
        itemGroupHeader.firstName = listSort[0].firstLetterOfName
        listNew.add(itemGroupHeader)
        for (i in listSort.indices) {
            val itemGroup = GTTraveller()
            val char0 = listSort[i].firstLetterOfName[0]
            // For the last item char1 equals char0, so the i < size-1 test sends it to the else
            // branch, and the last-index check there stops a trailing header.
            val char1 = if (i == listSort.size-1) listSort[i].firstLetterOfName[0] else listSort[i + 1].firstLetterOfName[0]
            if (char0 == char1 && i < listSort.size-1) {
                listNew.add(listSort[i])
            } else {
                listNew.add(listSort[i])
                itemGroup.firstName = char1.toString()
                itemGroup.lastName = ""
                if (i != listSort.size-1) listNew.add(itemGroup)
            }
        }
        reloadData(listNew)
    }

    fun removeTraveler(traveller: GTTraveller) {
        showLoading()
        GTDCustomerAPI().remove(traveller.id, object : APIListener<Int> {

            override fun onRequestSuccess(body: Int?) {
                hideLoading()
                GTDialogHelper.info(context, "Xóa thông tin khách hàng thành công!")
                // Resetting to page 0 makes loadCustomer clear list_all and refetch from the
                // start.
                pageIndex = 0
                loadCustomer()
            }

            // A failed delete only hides the spinner; no message is shown.
            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
            }
        })
    }

}
