/*
 * Shows a summary card for a combo booking: trip type, flight route and dates, hotel name, and
 * room and night counts. Route, dates, rooms and nights come from the shared ComboTrip instance.
 * The round-trip flag and hotel name come from the booking passed to setValue, so both must
 * describe the same combo. Tapping the info icon opens the combo details for the view's current
 * entity in a full-screen dialog.
 */
package com.vn.pelrira.lib.ui.combo.component

import android.content.Context
import android.util.AttributeSet

import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.gtdflight.GTDateUtils
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.ComboTripBooking

class GTBookingComboView : GTBaseView<ComboTripBooking> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun initView() {
        super.initView()
        setContentView(R.layout.booking_combo_info)
        sTap(R.id.ivInfo) {
            FgComboInfo.getInstance(entity).showAsDialogFullScreen(context)
        }
    }

    /**
     * entity must not be null, because the !! below throws before any text is set.
     */
    override fun setValue(entity: ComboTripBooking?) {
        super.setValue(entity)
        val combo = ComboTrip.shared()
        val oneWay = if (!entity!!.isRoundTrip) {
            context.getString(R.string.flight_oneway)
        } else {
            context.getString(R.string.flight_roundtrip)
        }
        // Builds "DEP - DEST | d1" for one-way trips or "DEP - DEST | d1 - d2" for round trips,
        // with each date passed through GTDateUtils.stringDDMMYYYY. The return date is read only
        // for round trips.
        val sDataFlight = "${
            combo.flightTrip.departureLocationCode
        } - ${
            combo.flightTrip.destinationLocationCode
        } | ${
            if (!entity.isRoundTrip) GTDateUtils.stringDDMMYYYY(
                combo.flightTrip.dateDeparture
            )
            else GTDateUtils.stringDDMMYYYY(
                combo.flightTrip.dateDeparture
            ) +" - "+ GTDateUtils.stringDDMMYYYY(
                combo.flightTrip.dateReturn
            )
        }"
        val hotelmane = entity.hotelData.name

        val nightCount = combo.nightCount()
        val roomcount = combo.hotelSearchInfo.roomCount

        sText(R.id.tvTitleRoundType, oneWay.toString())
        sText(R.id.tvDataFlight, sDataFlight.toString())
        sText(R.id.tvHotelName, hotelmane)
        // Example: 2 rooms and 3 nights render as "2 <room label>, 3 <night label>".
        sText(R.id.tvDataHotel, "$roomcount ${context.getString(R.string.txt_room)}, $nightCount "+context.getString(R.string.txt_nig))
    }
}
