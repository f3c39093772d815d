/*
 * Binds held-booking rows on a dashboard list, choosing one of two row layouts by supplier type
 * and filling it with booking details, a remaining-hold countdown and a pay button. The view type
 * returned by getItemViewType is the index into the layout array registered in init, so that
 * array's order and the 0/1 values must stay in step. onBindViewHolder computes the countdown once
 * per bind, then branches on the same view type to fill either a combo row or a hotel/flight row.
 * Tapping pay in either layout opens the B2B payment screen for that row's booking number.
 */
package app.pelrira.b2b.ui.dashboard

import android.text.TextUtils
import android.view.View
import app.pelrira.b2b.R
import app.pelrira.b2b.models.DashboardModel
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.lib.activities.ActivityPaymentB2B
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class DashBoardAdapter constructor(
    private val context: GTActivity,
    items: MutableList<DashboardModel>
) : GTBaseComplexAdapter<DashboardModel>(items) {
    /**
     * Pattern used by getHourAnMinCountdownToNow to parse times; it has no zone field, so parsed
     * times are read in the formatter's default time zone.
     */
    var dateTimeFormat: String = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * Milliseconds per minute, 60,000, used to turn a millisecond difference into whole minutes.
     */
    private val millisecondToMinute = 1000 * 60
    /**
     * Divisor shared by getFlightHour and getFlightMinutes, so changing it changes both the hour
     * and minute split.
     */
    var minutes = 60


    init {
        // Index 0 is the combo row and index 1 the row for every other supplier type, matching the
        // values getItemViewType returns.
        setArrItemLayoutId(intArrayOf(R.layout.row_transaction_booking_combo_dashboard, R.layout.row_transaction_booking_dashboard))
    }

    override fun getItemViewType(position: Int): Int {
        // The match ignores case, so "combo" also gets type 0; every other value, including HOTEL
        // and flights, gets type 1.
        return if (_items[position].book.supplierType.equals(
                "COMBO",
                true
            )) 0 else 1
    }

    /**
     * Whole hours by integer division, for example 135 minutes gives 2.
     */
    private fun getFlightHour(minutes: Int): Int {
        return minutes / this.minutes
    }

    /**
     * Leftover minutes, for example 135 minutes gives 15; a negative input gives a negative
     * remainder, as in -75 giving -15.
     */
    private fun getFlightMinutes(minutes: Int): Int {
        return minutes % this.minutes
    }

    /**
     * Returns [hours, minutes] until the parsed time, so a time 90 minutes ahead gives 5,400,000
     * ms, then 90 minutes, then [1, 30]. Null, empty or unparseable input gives [0, 0], and past
     * times give negative parts.
     */
    private fun getHourAnMinCountdownToNow(dateTime: String?): IntArray {
        if (TextUtils.isEmpty(dateTime)) return intArrayOf(0, 0)

        val dateFormatter = SimpleDateFormat(
            dateTimeFormat,
            GTSettings.getCurrentLocale()
        )
        return try {
            val dateTimeFl = dateFormatter.parse(dateTime)
            if (dateTimeFl == null) {
                intArrayOf(0, 0)
            } else {
                val dateTimeNow = Date()
                val diffToDateTimeFl = (dateTimeFl.time - dateTimeNow.time).toInt()
                val countDownToNowMin = diffToDateTimeFl / (millisecondToMinute)
                intArrayOf(getFlightHour(countDownToNowMin), getFlightMinutes(countDownToNowMin))
            }
        } catch (e: ParseException) {
            intArrayOf(0, 0)
        }
    }

    override fun onBindViewHolder(holder: GTBaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        val model = getItem(position)
        val book = model.book


        // remaining hold time split into hours, minutes and seconds
        val timeToLive = (GTDateUtils.getTimeFromUTC(book.timeToLive) - System.currentTimeMillis()).coerceAtLeast(0L)
        // Each unit subtracts the larger units already taken: 3,725,000 ms gives hour 1, minute 62
        // - 60 = 2, second 3725 - 3600 - 120 = 5.
        val hour = TimeUnit.MILLISECONDS.toHours(timeToLive)
        val minute = TimeUnit.MILLISECONDS.toMinutes(timeToLive) - TimeUnit.HOURS.toMinutes(hour)
        val second = TimeUnit.MILLISECONDS.toSeconds(timeToLive) -
                TimeUnit.HOURS.toSeconds(hour) -
                TimeUnit.MINUTES.toSeconds(minute)
        // Single digits get a leading zero, so the example above shows as 01, 02 and 05; values of
        // 10 or more are passed as numbers.
        val strTimeFormat = String.format(
            context.getString(
                R.string.time_to_live_hour_new_format,
                if (hour < 10) "0$hour" else hour,
                if (minute < 10) "0$minute" else minute,
                if (second < 10) "0$second" else second
            )
        )
        // Uses the same view type that chose the layout, so each branch only touches views from
        // its own row layout.
        when (getItemViewType(position)) {
            0 -> {
                // Combo rows show the flight legs and the hotel stay in one row, with the return
                // leg hidden or shown from returnDateStr.
                holder.viewBuilder
                    .sText(R.id.tvBookingNumber, book.bookingNumber)
                    .sText(
                        R.id.tvBookingLocation, "${book.fromCity} - ${book.toCity} | ${getRoundType(book.roundType)} | ${book.totalPax} ${context.getString(
                            R.string.transaction_passenger_title
                        )}"
                    )
                    .sText(
                        R.id.tvDateFrom,
                        "${GTStringUtils.getTimeNewFormat(book.departureDateStr, "AIR")} | ${book.supplierNameDeparture}"
                    )
                    .sText(
                        R.id.tvDateTo,
                        "${GTStringUtils.getTimeNewFormat(book.returnDateStr, "AIR")} | ${book.supplierNameReturn}"
                    )
                    .goneOrVisible(R.id.llDateTo, book.returnDateStr.isNullOrEmpty())
                    .sText(
                        R.id.tvHotelName, "${book.hotelName} | ${book.totalRoom} ${context.getString(
                            R.string.transaction_room_title
                        )} | ${book.totalPax} ${context.getString(R.string.transaction_passenger_title)}"
                    )
                    .sText(R.id.tvCheckIn, GTStringUtils.getTimeNewFormat(book.checkIn, "HOTEL"))
                    .sText(R.id.tvCheckOut, GTStringUtils.getTimeNewFormat(book.checkOut, "HOTEL"))
                    .sText(R.id.tvBookingAmount, "${GTStringUtils.priceString(book.totalFare)}${GlobalConst.VND_CURRENCY}")
                    .sText(R.id.tvBookOwner, book.bookCreateUser)
                    .sText(R.id.tvTimeToLive, strTimeFormat)
                    .sTap(R.id.btPaymentBooking, View.OnClickListener {
                        // Payment uses the booking captured for this bind, so each row opens
                        // payment for its own booking number.
                        ActivityPaymentB2B.payforBookingHistory(context, book.bookingNumber)
                    })
            }
            1 -> {
                // Here supplierType is compared case-sensitively, so only an exact "HOTEL" gets
                // check-in and check-out titles; anything else gets flight titles.
                val departText = if (book.supplierType == "HOTEL") context.getString(R.string.check_in_title) else context.getString(R.string.flight_depart_title)
                val returnText = if (book.supplierType == "HOTEL") context.getString(R.string.check_out_title) else context.getString(R.string.flight_return_title)
                // Hotel dates use a date-only pattern, while flights also show the time, for
                // example "HH:mm, EEE dd/MM/yyyy".
                val departdateText = "${com.vn.pelrira.lib.utils.GTDateUtils.strTimeLocalDateWithPattern(context, book.departureDateStr, if (book.supplierType == "HOTEL") " EEE dd/MM/yyyy" else "HH:mm, EEE dd/MM/yyyy")} | ${book.supplierNameDeparture}"
                val returnDateText = "${com.vn.pelrira.lib.utils.GTDateUtils.strTimeLocalDateWithPattern(context, book.returnDateStr, if (book.supplierType == "HOTEL") " EEE dd/MM/yyyy" else "HH:mm, EEE dd/MM/yyyy")} | ${book.supplierNameReturn}"

                // The location line shows rooms for hotels and the round type for others, and the
                // icon is chosen from supplierType with the plane as the fallback.
                holder.viewBuilder
                    .sText(R.id.tvBookingNumber, book.bookingNumber)
                    .sText(R.id.tvDateFromTitle, departText)
                    .sText(R.id.tvDateToTitle, returnText)
                    .sText(
                        R.id.tvBookingLocation,
                        when (book.supplierType) {
                            "HOTEL" -> "${book.getItineraries()} | ${book.totalRoom} ${context.getString(
                                R.string.transaction_room_title
                            )} | ${book.totalPax} ${context.getString(R.string.transaction_passenger_title)}"
                            else -> "${book.getItineraries()} | ${getRoundType(book.roundType)} | ${book.totalPax} ${context.getString(
                                R.string.transaction_passenger_title
                            )}"
                        }

                    )
                    .sText(R.id.tvDateFrom, departdateText)
                    .sText(R.id.tvDateTo, returnDateText)
                    .goneOrVisible(R.id.llDateTo, book.returnDateStr.isNullOrEmpty())
                    .goneif(R.id.tvDateTo, TextUtils.isEmpty(book.returnDateStr))
                    .sText(R.id.tvBookingAmount, "${GTStringUtils.priceString(book.totalFare)}${GlobalConst.VND_CURRENCY}")
                    .sText(R.id.tvBookOwner, book.bookCreateUser)
                    .loadDrawable(R.id.ivBookingIcon, if (book.supplierType == "HOTEL") R.drawable.ic_hotel_history else if (book.supplierType == "COMBO") R.drawable.ic_combohotelflight else R.drawable.ic_plane)
                    .sText(R.id.tvTimeToLive, strTimeFormat)
                    .sText(R.id.tvBookingStatus, context.getString(R.string.payment_hold_transaction_title))
                    .sTap(R.id.btPaymentBooking, View.OnClickListener {
                        ActivityPaymentB2B.payforBookingHistory(context, book.bookingNumber)
                    })
            }


        }

    }

    /**
     * Only "OneWay", matched without case, gives the one-way label; any other value, including
     * null, shows round trip.
     */
    private fun getRoundType(roundType: String?): String {
        return if ("OneWay".equals(roundType, true)) {
            context.getString(R.string.transaction_round_type_one_way)
        } else {
            context.getString(R.string.transaction_round_type_round_trip)
        }
    }


}
