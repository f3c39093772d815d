/*
 * Shows a combo's hotel rate plans as list rows and starts the combo booking when a row's select
 * button is tapped. Each row reads the shared ComboTrip and ComboTripBooking objects, fetched once
 * when the view is built, for the night count, the chosen flights and the hotel data. Binding
 * builds the cancellation text, the room availability and two prices: a per-passenger total, and a
 * signed difference from the price of tripBooking.hotelData with the same flights. setCountRate
 * stores how many rate plans there are and redraws the list, which decides whether the option
 * label shows. Selecting a room writes the choice into the hotel and flight singletons before
 * booking.
 */
package com.vn.pelrira.lib.ui.combo.component

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.core.ui.GTBaseListView
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTDeviceInfo
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.gtdhotel.model.HotelRoom
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.activities.ActivityBooking
import com.vn.pelrira.lib.dialog.GTDialogHelper
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.ComboTripBooking
import com.vn.pelrira.lib.ui.combo.utils.ComboUtils
import com.vn.pelrira.lib.ui.hotelnew.components.GTListAmenities

class GTComboListRoom : GTBaseListView<HotelRoom.RoomRatePlan> {

    /**
     * Number of rate plans passed in through setCountRate; when it is exactly 1, the option label
     * is hidden on every row.
     */
    private var count = 0

    private val trip = ComboTrip.shared()
    private val tripBooking = ComboTripBooking.shared()
    private val hotelSearchInfo = trip.hotelSearchInfo

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun initView() {
        super.initView()
        setItemLayoutId(R.layout.combo_hotel_item_room_rate)
    }

    fun setCountRate(size: Int) {
        count = size
        notifyListChange()
    }

    override fun onBindItemView(itemView: View, pos: Int) {
        super.onBindItemView(itemView, pos)
        val tvCancel = itemView.findViewById<TextView>(R.id.tvHotelDetailRoomOpCancel)
        // Option numbers count from 1, so the row at position 0 reads as option 1.
        val opid = """${context.getString(R.string.txt_option)} ${(pos + 1)}"""
        val entity = getEntity(pos)

        val dayCancel: String
        // Cancellation text has four outcomes: non-refundable in red, free cancellation before a
        // date in green, a fee taken from the first penalty in red, or a bare fee label in red
        // when there are no penalties.
        if (!entity.allowRefund) {
            tvCancel.setTextColor(context.resources.getColor(R.color.red_eb3536))
            dayCancel = context.getString(R.string.txt_dont_cancel)
        } else {
            if (entity.allowCancelFree) {
                val dateFreeCancel = GTDateUtils.stringBy(entity.cancelFreeBeforeDate, "dd-MM-yyyy HH:mm")
                dayCancel = context.getString(R.string.txt_free_cancellation_before) + " " + dateFreeCancel + " (" + context.getString(R.string.local_time) + ")"
                tvCancel.setTextColor(context.resources.getColor(R.color.green))
            } else {
                tvCancel.setTextColor(context.resources.getColor(R.color.red_eb3536))
                // Only the first penalty is shown: its percent if non-empty, else its nights with
                // the penalty type, else its amount.
                if (entity.cancelPenalties.size > 0) {
                    if (!TextUtils.isEmpty(entity.cancelPenalties.get(0).percent))
                        dayCancel = context.getString(R.string.txt_fee_cancel) + " (" + entity.cancelPenalties.get(0).percent + ")"
                    else if (!TextUtils.isEmpty(entity.cancelPenalties.get(0).nights))
                        dayCancel = context.getString(R.string.txt_fee_cancel) + " (" + entity.cancelPenalties.get(0).nights + " " + getEntity(pos).cancelPenalties.get(0).type + ")"
                    else
                        dayCancel = context.getString(R.string.txt_fee_cancel) + " (" + entity.cancelPenalties.get(0).amount + ")"
                } else {
                    dayCancel = context.getString(R.string.txt_fee_cancel)
                }
            }
        }

        val availability = """${context.getString(R.string.txt_last)} ${entity.totalRoom} ${context.getString(R.string.txt_rooms_availability)}"""
        val nightCount = trip.nightCount()

        // Reference price is the per-passenger price of the hotel already held in tripBooking with
        // the chosen flights. Each rate plan is priced with the same flights, so only the hotel
        // input differs. Example: 2,500,000 for this plan against 2,300,000 gives "+ 200,000" in
        // VND.
        val departFlyPrice = ComboUtils.calPricePerPassenger(tripBooking.hotelData, tripBooking.flightDeparture, tripBooking.flightReturn)
        val hotelPrice = ComboUtils.calPricePerPassenger(entity, tripBooking.flightDeparture, tripBooking.flightReturn)

        getViewBuilder(itemView)
                .sText(R.id.tvTitlePaxNight, context.getString(R.string.combo_screen_hotel_detail_price_diff))
                .sText(R.id.tvRoomPrice, difPrice(hotelPrice - departFlyPrice))
                .sText(R.id.tvTitleTotalPricePerPax, context.getString(R.string.combo_screen_hotel_detail_total_room_per_pax))
                .sText(R.id.tvTotalPricePerPax, GTStringUtils.priceStringWithCurrency(hotelPrice, GlobalConst.VND_CURRENCY))
                .sText(R.id.tvRoomDetailOpId, opid)
                .sText(R.id.tvHotelDetailRoomOpCancel, dayCancel)
                .sText(R.id.tvHotelDetailRoomOpAvaiable, availability)
                .sText(R.id.tvPaxNight, "1 ${context.getString(R.string.combo_screen_search_result_title_passenger)} / $nightCount ${context.getString(R.string.hotel_detail_nights)}")
                .sTap(R.id.btSelectRoom, { selectRoom(entity) })
                .goneOrVisible(R.id.viewDivider, pos == items.size - 1)

        val amenities = itemView.findViewById<GTListAmenities>(R.id.gtAmenities)
        amenities.setData(entity.ameninties)
        val tvRoomDetailOpId = itemView.findViewById<TextView>(R.id.tvRoomDetailOpId)
        // A count of 1 hides the option number; any other count, including the initial 0 before
        // setCountRate is called, shows it.
        if (count == 1) {
            tvRoomDetailOpId.visibility = View.GONE
        } else {
            tvRoomDetailOpId.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the chosen room and rate plan ids and the room name into HotelSearchInfo and notifies
     * it, copies the combo flights into FlightTrip, then opens the booking screen through
     * ActivityBooking. These writes happen before the network check, so they stay in place when
     * the warning dialog returns early.
     */
    private fun selectRoom(room: HotelRoom.RoomRatePlan) {
        HotelSearchInfo.getIns().bookInfo.bookingRoomId = room.roomId
        HotelSearchInfo.getIns().bookInfo.bookingratePlanId = room.id
        HotelSearchInfo.getIns().roomDescription = room.roomName
        HotelSearchInfo.getIns().notifySelectRoom()

        FlightTrip.getInstance().departureFlight = tripBooking.flightDeparture
        FlightTrip.getInstance().returnFlight = tripBooking.flightReturn
        tripBooking.hotelRoom = room

        if (!GTDeviceInfo.isNetworkAvailable(context)) {
            GTDialogHelper.warning(context, context.getString(R.string.warning_title), context.getString(R.string.alert_network), null)
            return
        }

        // The view's context is cast to GTActivity? to start the booking.
        ActivityBooking.createBookingCombo(context as GTActivity?, tripBooking)
    }

    /**
     * Prefixes "+ " for zero or positive differences; negative values are formatted as they are,
     * without the prefix. Example: 0 gives "+ " followed by the formatted zero.
     */
    private fun difPrice(priceDif: Double): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        if (priceDif >= 0) {
            builder.append("+ ").append(GTStringUtils.priceStringWithCurrency(priceDif, GlobalConst.VND_CURRENCY))
        } else {
            builder.append(GTStringUtils.priceStringWithCurrency(priceDif, GlobalConst.VND_CURRENCY))
        }

        return builder
    }
}
