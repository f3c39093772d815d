/*
 * Shows a read-only summary of a flight plus hotel combo. It shows the departure flight, shows the
 * return flight only when one exists, and takes hotel details from the shared HotelSearchInfo
 * instance. Both flights' detail buttons are hidden.
 */
package com.vn.pelrira.lib.ui.combo.component

import android.view.View
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.booking.hotel.GTBookingHotelView
import com.vn.pelrira.lib.ui.combo.ComboTripBooking
import com.vn.pelrira.lib.ui.custom.GTFlightView
import kotlin.jvm.JvmStatic

/**
 * Combo: Flight + Hotel
 */
class FgComboInfo : FgBase() {

    /**
     * Must be set, normally through getInstance, before the view loads, because onViewLoaded
     * dereferences it with !!.
     */
    var comboTripBooking: ComboTripBooking? = null

    override fun onGetViewContentId(): Int {
        return R.layout.fg_combo_info
    }

    override fun onViewLoaded() {
        sTap(R.id.vCloseScreen){
            closeFragment()
        }

        view!!.findViewById<GTFlightView>(R.id.gtFlightBookDeparture).setValue(comboTripBooking!!.flightDeparture)

        view!!.findViewById<GTFlightView>(R.id.gtFlightBookReturn).visibility =
            if (comboTripBooking!!.flightReturn != null) View.VISIBLE else View.GONE
        // Runs even when there is no return flight, so setValue can receive null here while the
        // view itself is hidden.
        view!!.findViewById<GTFlightView>(R.id.gtFlightBookReturn).setValue(comboTripBooking!!.flightReturn)

        view!!.findViewById<GTBookingHotelView>(R.id.gtBookingHotelView).setValue(HotelSearchInfo.getIns().bookInfo)

        // INVISIBLE hides the detail buttons but keeps their space, so the flight layouts do not
        // shift.
        view!!.findViewById<GTFlightView>(R.id.gtFlightBookDeparture).findViewById<View>(R.id.bt_flight_details)
            .visibility = View.INVISIBLE
        view!!.findViewById<GTFlightView>(R.id.gtFlightBookReturn).findViewById<View>(R.id.bt_flight_details).visibility =
            View.INVISIBLE
    }

    companion object {
        @JvmStatic
        fun getInstance(bookingTripCombo: ComboTripBooking): FgComboInfo {
            return FgComboInfo().apply {
                this.comboTripBooking = bookingTripCombo
            }
        }
    }
}
