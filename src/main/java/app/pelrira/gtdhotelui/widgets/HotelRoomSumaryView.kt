/*
 * Shows the totals of rooms, adults and children for a list of room models, and opens
 * FgHotelSumary when tapped. A choice from that picker goes through setRoomList, the same path as
 * a direct call. That keeps rooms and the shown totals in step.
 */
package app.pelrira.gtdhotelui.widgets

import android.content.Context
import android.util.AttributeSet

import app.pelrira.gtdhotelui.HotelRoomSumary
import app.pelrira.gtdhotelui.R
import app.pelrira.gtdhotelui.fragments.search.FgHotelSumary

import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.gtdhotel.model.RoomSumaryModel

class HotelRoomSumaryView: GTBaseView<HotelRoomSumary> {

    /**
     * Set by setRoomList, also on a picker choice.
     */
    var rooms :List<RoomSumaryModel>?=null
   constructor(context: Context): super(context)
   constructor(context: Context,attr: AttributeSet): super(context,attr)

    override fun initView() {
        super.initView()
        setContentView(R.layout.gtd_hotel_room_sumary)
        setOnClickListener{ showPicker() }
    }

    override fun setValue(entity: HotelRoomSumary?) {
        super.setValue(entity)
        // The entity and each of its counts must be non-null, or the !! throws.
        viewBuilder
            .sText(R.id.tvRoomCount, entity!!.roomCount!!.toString())
            .sText(R.id.tvAdults, entity.adults!!.toString())
            .sText(R.id.tvChild, entity.childs!!.toString())
    }//end setValue

    private fun showPicker(){
        FgHotelSumary().showPicker(context){
            setRoomList(it)
        }
    }//end showPicker

    fun setRoomList(items: List<RoomSumaryModel>){
        rooms = items
        setValue(getRoomSumary(items))
    }//end setRoomList

    /**
     * Two models with 2 adults and 1 child, and 1 adult and 0 children, give 2 rooms, 3 adults and
     * 1 child. An empty list gives all zeros.
     */
    private fun getRoomSumary(items: List<RoomSumaryModel>): HotelRoomSumary {
        var roomCount: Int = items.size
        var adults: Int = 0
        var childs: Int = 0
        for (model in items) {
            adults += model.adults
            childs += model.childs
        }//for
        var sumary = HotelRoomSumary()
        sumary.roomCount = roomCount
        sumary.adults = adults
        sumary.childs = childs
        return sumary
    }//end getRoomSumary
}
