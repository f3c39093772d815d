/*
 * Edits the guest counts of each room in a combo search, with one row per RoomSummaryBean. Each
 * row has adult, child and infant pickers plus a child-age list, and every picker's listener
 * writes straight into the row's bean and then redraws the list. The pickers' ranges are
 * recalculated on each change so that adults plus children stay below nine, children stay at four
 * or fewer, and infants stay at or below the adult count. A remove button drops a room when more
 * than one exists and renumbers the rest.
 */
package com.vn.pelrira.lib.ui.combo.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.pelrira.gtdhotelui.fragments.GTListChildAge
import com.vn.pelrira.core.ui.GTBaseListView
import com.vn.pelrira.core.ui.GTNumInputView
import com.vn.pelrira.lib.R

class GTComboListRoomSummary: GTBaseListView<RoomSummaryBean> {

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
    }

    override fun initView() {
        super.initView()
        setItemLayoutId(R.layout.combo_hotem_item_summary)
    }

    override fun onBindItemView(itemView: View, pos: Int) {
        super.onBindItemView(itemView, pos)

        val gtListChildAge = itemView.findViewById<GTListChildAge>(R.id.gtListChildAge)
        gtListChildAge.setLimit(true)
        gtListChildAge.setCombo(true)

        val gtNumAdults = itemView.findViewById<GTNumInputView>(R.id.numAdult)
        val gtNumChilds = itemView.findViewById<GTNumInputView>(R.id.gtNumChilds)
        val gtNumInfant = itemView.findViewById<GTNumInputView>(R.id.gtNumInfant)

        val data = getEntity(pos)

        gtListChildAge.setData(data.ageList)

        // At nine or more adults plus children, the adult picker's maximum is pinned to its
        // current value so it cannot grow. Example: 5 adults and 4 children total 9, giving a
        // range of 0 to 5.
        if (!validateTotalPassenger(data)) {
            gtNumAdults.setRange(0, data.adults)
        }else {
            gtNumAdults.setRange(1, 9)
        }
        gtNumAdults.setValue(data.adults)
        gtNumAdults.setNumberChangeListener { view, integer ->
            if (integer < 1) return@setNumberChangeListener

            data.adults = integer

            if (!validateTotalPassenger(data)) {
                // can't add more
                view.setRange(0, data.adults)
                gtNumChilds.setRange(0, data.children)
            }else {
                view.setRange(1, 9)
                gtNumChilds.setRange(0, 4)
            }
            gtNumChilds.updateView()

            // Infants are capped at the adult count: with 3 infants and adults lowered to 2, the
            // infant picker is set to 2; otherwise only its upper bound moves to the new adult
            // count.
            if (data.adults < data.infants) {
                gtNumInfant.setValue(integer)
            }else {
                gtNumInfant.setRange(0, data.adults)
                gtNumInfant.updateView()
            }

            view.updateView()
            notifyListChange()
        }


        gtNumChilds.setRange(0, 4)
        gtNumChilds.setValue(data.children)
        gtNumChilds.setNumberChangeListener { view, integer ->
            if (integer > 4) return@setNumberChangeListener
            data.children = integer
            gtListChildAge.updateAge(integer)

            if (!validateTotalPassenger(data)) {
                // can't add more
                view.setRange(0, data.children)
                gtNumAdults.setRange(0, data.adults)
            }else {
                gtNumAdults.setRange(1, 9) // max total passenger
                view.setRange(0, 4)
            }

            gtNumAdults.updateView()
            view.updateView()

            notifyListChange()
        }

        gtNumInfant.setRange(0, data.adults)
        gtNumInfant.setValue(data.infants)
        gtNumInfant.setNumberChangeListener { view, integer ->
            data.infants = integer
            notifyListChange()
            view.setRange(0, data.adults)
            view.updateView()
        }


        getViewBuilder(itemView)
                .sTap(R.id.btRemoveRoom, {
                    // The last remaining room cannot be removed. After a removal, reloadIndex
                    // renumbers roomIndex from 1, so removing room 2 of 3 leaves rooms 1 and 2.
                    if (items.size > 1) {
                        removeItemView(pos)
                        reloadIndex()
                    }
                })
                .sText(R.id.tvRoomIndex, resources.getString(R.string.combo_room_chosen_title) + " " + data.roomIndex)

    }

    /**
     * True while adults plus children is under nine; infants do not count toward this limit.
     */
    private fun validateTotalPassenger(item: RoomSummaryBean): Boolean {
        return item.getTotalExpectInfant() < 9
    }

    private fun reloadIndex() {
        var index = 1
        for (item in items) {
            item.roomIndex = index++
        }
        refreshList()
    }
}
