/*
 * Keeps one shared combo search state that ties the flight trip and hotel search singletons
 * together and builds display text from them. The instance is created on first access through
 * shared(). updateGtComboBean copies guest and room counts from the combo bean into both the
 * flight trip and the hotel search, so that after each change both sides hold the same numbers.
 * nightCount, tripName and tripInfo only read back from those objects.
 */
package com.vn.pelrira.lib.ui.combo

import android.content.Context

import com.vn.pelrira.core.utils.DateUtils
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.gtdhotel.model.RoomSumaryModel
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.combo.component.GTComboBean
import com.vn.pelrira.lib.ui.combo.component.RoomSummaryBean

import java.util.ArrayList
import java.util.Date

import kotlin.jvm.JvmStatic

class ComboTrip {
    companion object {

        @JvmStatic fun shared() : ComboTrip {
            return Holder.instance
        }
    }

    private object Holder {
        val instance = ComboTrip()
    }

    var flightTrip: FlightTrip = FlightTrip.getInstance()
    var hotelSearchInfo: HotelSearchInfo = HotelSearchInfo.getIns()
    /**
     * The default is two adults, no children or infants, and one room holding a default
     * RoomSummaryBean.
     */
    var gtComboBean: GTComboBean = GTComboBean(2, 0, 0, arrayOf(RoomSummaryBean()).toMutableList())

    fun updateGtComboBean(value: GTComboBean) {
        gtComboBean = value

        flightTrip.setAdult(value.adults)
        flightTrip.setChild(value.children)
        flightTrip.setInfant(value.infants)

        val list = ArrayList<RoomSumaryModel>()
        for (item in value.roomSummaryData) {
            val room = RoomSumaryModel()
            room.adults = item.adults
            // Infants are counted as children for each hotel room. For example, 1 child and 1
            // infant give childs = 2.
            room.childs = (item.children) + (item.infants)
            room.childAges = item.ageList
            list.add(room)
        }

        hotelSearchInfo.adults = value.adults
        // The same folding applies to the overall hotel child count.
        hotelSearchInfo.child = (value.children) + (value.infants)
        hotelSearchInfo.setRoomSumaryList(list)
    }

    fun updateRoundTrip(value: Boolean) {
        flightTrip.isRoundTrip = value
    }

    fun nightCount(): Int {
        // Time of day is removed from both dates before daysBetween counts the days between them.
        val checkin = DateUtils.removeTime(hotelSearchInfo.checkInDate)
        val checkout = hotelSearchInfo.checkOutDate
        return GTDateUtils.daysBetween(checkin, DateUtils.removeTime(checkout))
    }

    fun tripName(): String {
        // Joins the departure and arrival airport codes with a hyphen, giving for example SGN-HAN.
        return "${flightTrip.getDepartureAirport()?.code}-${flightTrip.getArriveAirport()?.code}"
    }

    private fun transformDate(date: Date?): String? {
        return com.vn.pelrira.gtdflight.GTDateUtils.stringDDMMYYYY(date)
    }

    fun tripInfo(context: Context): String {
        var name = ""
        // Round trips show the departure and return dates joined by a hyphen, and one-way trips
        // show only the departure date. The room summary is then appended after a bar separator.
        name = if (flightTrip.isRoundTrip) {
            transformDate(flightTrip.dateDeparture) + "-" +  transformDate(flightTrip.dateReturn)
        } else { transformDate(flightTrip.dateDeparture).toString() }

        name += "  |  ${this.roomSummary(context)}"
        return name
    }

    private fun roomSummary(context: Context): String {
        val totalChildren = ((this.gtComboBean.children) + (this.gtComboBean.infants))
        val adult = context.getString(R.string.s_adult)
        val child = context.getString(R.string.s_child)
        val infant = context.getString(R.string.s_infant)
        // Once any child or infant is present, all three counts are shown, zeros included. For
        // example, 2 adults, 0 children and 1 infant still list 0 children.
        val roomInfo = if (totalChildren > 0) {
            "${this.gtComboBean.adults} ${adult}, ${this.gtComboBean.children} ${child}, ${this.gtComboBean.infants} ${infant}"
        } else {
            "${this.gtComboBean.adults} ${adult}"
        }
        return roomInfo
    }
}
