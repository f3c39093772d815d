/*
 * Full-screen dialog list for picking a province or city. showPicker stores the caller's list and
 * listener before showing the dialog. When the view loads, that list is used if it is non-empty;
 * otherwise regions are fetched from the lookup API. reOrderAlphabet builds the displayed list
 * with two fixed cities first, then one-letter header rows between name groups. A click on a row
 * with a code passes that entry to the listener and closes the dialog.
 */
package app.pelrira.b2b.ui.user

import android.content.Context
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.LookupRegionResponse
import app.pelrira.b2b.ui.BaseListFragment
import com.vn.pelrira.core.dialogs.IPickerInterface
import com.vn.pelrira.core.models.GTCountry
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder

class FgCityPicker : BaseListFragment<GTCountry?>() {

    /**
     * Set by showPicker and read once in onViewLoaded.
     */
    private var listCountries: List<GTCountry?>? = null
    private var _listener: IPickerInterface<GTCountry?>? = null


    override fun onViewLoaded() {
        super.onViewLoaded()
        setHeaderText("Chọn tỉnh thành")
        setItemViewIdGroup(R.layout.rows_country)
        // showPicker sets listCountries before the view loads; a null or empty list triggers a
        // region fetch instead.
        if (listCountries.isNullOrEmpty()) {
            loadCountry()
        } else {
            reOrderAlphabet(listCountries!!)
        }
    }

    fun showPicker(
        context: Context,
        data: List<GTCountry?>?,
        listener: IPickerInterface<GTCountry?>
    ) {
        _listener = listener
        listCountries = data
        showAsDialogFullScreen(context)
    }

    private fun loadCountry() {
        // Each region's description becomes the name and its lookupValue the code. An error is
        // only logged, which leaves the list empty.
        GTB2BApi.getLookupRegion("destination", "region", 0, 100, object : APIListener<List<LookupRegionResponse?>?> {
            override fun onRequestError(code: Int, msg: String) {
                log("error $code")
            }

            override fun onRequestSuccess(result: List<LookupRegionResponse?>?) {
                val listCountry: MutableList<GTCountry?> = ArrayList()
                if (result != null) {
                    for (country in result) {
                        val gtCountry = GTCountry()
                        gtCountry.name = country?.description
                        gtCountry.code = country?.lookupValue
                        listCountry.add(gtCountry)
                    }
                    reOrderAlphabet(listCountry)
                } else {
                    log("null result.")
                }
            }
        })
    }

    /**
     * Header rows have one-character names, so they get type 0 and every other row gets type 1.
     */
    override fun getViewItemType(pos: Int): Int {
        return if (items[pos]!!.name.length == 1) 0 else 1
    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: GTCountry?, pos: Int) {
        super.onBindItemView(holder, entity, pos)
        holder!!.sText(R.id.tvRowText, entity.toString())
    }

    override fun onItemViewClick(pos: Int, entity: GTCountry?) {
        super.onItemViewClick(pos, entity)
        // Header rows have no code, so tapping one does nothing and the dialog stays open.
        if (entity?.code.isNullOrEmpty()) return
        if (_listener != null) _listener!!.onPicker(entity)
        closeFragment()
    }

    /**
     * A header is added only where the first letter changes between neighbouring entries. For
     * example, [An Giang, Bạc Liêu, Bắc Giang] becomes Hồ Chí Minh, Hà Nội, A, An Giang, B, Bạc
     * Liêu, Bắc Giang. Unsorted input therefore repeats headers. An empty list returns without
     * reloading.
     */
    fun reOrderAlphabet(list: List<GTCountry?>) {
        if (list.isEmpty()) {
            return
        }
        val listCountryAfterOrder: MutableList<GTCountry?> = ArrayList()
        listCountryAfterOrder.add(GTCountry("vn_163c_", "Hồ Chí Minh"))
        listCountryAfterOrder.add(GTCountry("vn_163b_", "Hà Nội"))

        // Insert a single-letter header row before each group of names sharing a first letter
        var firstCharacter = GTCountry()
        firstCharacter.name = list[0]!!.name[0].toString()
        listCountryAfterOrder.add(firstCharacter)
        // Adds every entry except the last, and appends the next letter's header after entry i
        // when entry i+1 starts differently. The last entry is added after the loop.
        for (i in 0 until list.size - 1) {
            firstCharacter = GTCountry()
            if (list[i]!!.name[0] == list[i + 1]!!.name[0]) {
                listCountryAfterOrder.add(list[i])
            } else {
                listCountryAfterOrder.add(list[i])
                firstCharacter.name = list[i + 1]!!.name[0].toString()
                listCountryAfterOrder.add(firstCharacter)
            }
        }
        listCountryAfterOrder.add(list[list.size - 1])
        reloadData(listCountryAfterOrder)
    }
}
