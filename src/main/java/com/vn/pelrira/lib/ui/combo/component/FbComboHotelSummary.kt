/*
 * Shows an editable list of room summaries, keeps the room count and guest totals on screen up to
 * date, and hands the final list back through a callback. The list view is created in
 * onViewLoaded, given its own copy of data, and asked to call updateSummary on every change.
 * Tapping finish runs validate; on success the list goes to listener and the screen closes,
 * otherwise an alert appears.
 */
package com.vn.pelrira.lib.ui.combo.component

import android.content.Context
import com.vn.pelrira.core.fragments.GTFragment
import com.vn.pelrira.lib.R

class FbComboHotelSummary : GTFragment() {
    private lateinit var gtListRoomSummary : GTComboListRoomSummary
    /**
     * Set only by showPicker on the new instance it creates; when null, finishing just closes the
     * screen.
     */
    private var listener : ((list: List<RoomSummaryBean>) -> Unit)? = null
    var data: List<RoomSummaryBean> = listOf()

    override fun onGetViewContentId(): Int = R.layout.combo_hotel_summary

    override fun onViewLoaded() {
        gtListRoomSummary = findViewById(R.id.gtListRoom)
        // map returns a new list, so edits in the list view do not alter the caller's data list,
        // though the bean objects are shared.
        gtListRoomSummary.setData(data.map { it })
        gtListRoomSummary.setListItemChanded { updateSummary() }
        updateSummary()

        sTap(R.id.btFinish) {
            finishUpdate()
        }
    }

    /**
     * Builds and shows a new instance rather than using this one, so the data and listener passed
     * here belong to that new screen.
     */
    fun showPicker(context: Context, data: List<RoomSummaryBean>, listener : (list: List<RoomSummaryBean>) -> Unit) {
        val fbPicker = FbComboHotelSummary().apply {
            this.listener = listener
            this.data = data
        }
        fbPicker.showAsDialogFullScreen(context)
    }

    private fun finishUpdate() {
        if(validate()){
            listener?.invoke(gtListRoomSummary.items)
            closeFragment()
        }else{
            alert(resources.getString(R.string.combo_room_chosen_error))
        }
    }

    private fun updateSummary() {
        val items = gtListRoomSummary.items
        val totalRoom = items.size

        var totalAdult = 0;
        for (item in items) {
            totalAdult += item?.getTotal() ?: 0
        }
        var totalExpectInfant = 0;
        for (item in items) {
            totalExpectInfant += item?.getTotalExpectInfant() ?: 0
        }

        // Runs after every list change, so the add-room tap is re-registered each time. The new
        // bean gets the current room count plus one. For example, 3 rooms give RoomSummaryBean(4).
        getViewBuidler()
            .goneOrVisible(R.id.btAddList, totalExpectInfant >= 9)
            .sTap(R.id.btAddList) { gtListRoomSummary.addItem(RoomSummaryBean(items.size + 1)) }
            .sText(R.id.tvRoomCount, totalRoom.toString())
            .sText(R.id.tvTotalAdult, totalAdult.toString())

    }

    /**
     * Sums getTotalExpectInfant over all rooms and accepts totals up to 9. For example, rooms of 4
     * and 5 give 9 and pass, while 4 and 6 give 10 and fail.
     */
    private fun validate(): Boolean{
        val items = gtListRoomSummary.items
        var totalExpectInfant = 0;
        for (item in items) {
            totalExpectInfant += item?.getTotalExpectInfant() ?: 0
        }
        return totalExpectInfant <= 9
    }
}
