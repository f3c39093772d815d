/*
 * Drives a search form that pairs a flight with a hotel stay: it loads the shared ComboTrip into
 * place and date pickers, writes each picker change back into the trip's flight and hotel search
 * data, and validates before leaving the screen. isRoundTrip() is overridden by tab subclasses. In
 * onViewLoaded it decides whether the check-out picker shows and pairs with check-in, and whether
 * the separate-hotel checkbox is forced on. search() runs validData, which copies picker values
 * into flightTrip only after every check passes. It then stores the round-trip flag and combo
 * choice on the trip, and opens EditActivity or, with the checkbox clear, maps hotel parameters
 * and opens ComboSearchActivity.
 */
package com.vn.pelrira.lib.ui.combo.home

import android.view.View

import com.vn.pelrira.core.utils.DateUtils
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.activities.ActivityPaymentFinish
import com.vn.pelrira.lib.firebase.FireBaseConstant
import com.vn.pelrira.lib.firebase.FirebaseHelper
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.component.GTComboBean
import com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity

import java.text.SimpleDateFormat
import java.util.Locale

import android.widget.CheckBox
import com.vn.pelrira.core.ui.GTDateViewChooseHotel
import com.vn.pelrira.core.ui.GTLocationView
import com.vn.pelrira.lib.ui.combo.component.GTChooseCombo
import com.vn.pelrira.lib.ui.custom.GTPlaceView

open class FgCombo : FgBase() {
    val trip = ComboTrip.shared()
    /**
     * Captured once at construction, so if trip later swaps its flightTrip or hotelSearchInfo
     * object, these two fields keep pointing at the old ones.
     */
    val flightTrip = trip.flightTrip
    val hotelSearchInfo = trip.hotelSearchInfo
    /**
     * Each view property re-runs findViewById on every access rather than caching the view.
     */
    private val gtPlaceDeparture: GTPlaceView get() = findViewById(R.id.gtPlaceDeparture)
    private val gtPlaceArrive: GTPlaceView get() = findViewById(R.id.gtPlaceArrive)
    private val gtPlaceChoose: GTLocationView get() = findViewById(R.id.gtPlaceChoose)
    private val gtCheckIn: GTDateViewChooseHotel get() = findViewById(R.id.gtCheckIn)
    private val gtCheckOut: GTDateViewChooseHotel get() = findViewById(R.id.gtCheckOut)
    private val gtHotelCheckIn: GTDateViewChooseHotel get() = findViewById(R.id.gtHotelCheckIn)
    private val gtHotelCheckOut: GTDateViewChooseHotel get() = findViewById(R.id.gtHotelCheckOut)
    private val gtChoose: GTChooseCombo get() = findViewById(R.id.gtChoose)
    private val chkSearchOtherHotel: CheckBox get() = findViewById(R.id.chkSearchOtherHotel)
    private val llOther: View get() = findViewById(R.id.llOther)

    override fun onGetViewContentId() = R.layout.fg_combo

    override fun onViewLoaded() {
        super.onViewLoaded()

        gtPlaceDeparture.also { place ->
            place?.setValue(flightTrip.departureAirport)
            place?.isDeparture = true
            place?.setActionListener { _, entity ->
                flightTrip.departureAirport = entity
            }
        }

        gtPlaceArrive.also{ place ->
            place?.setValue(flightTrip.arriveAirport)
            place?.isDeparture = false
            place?.setActionListener{ _, entity ->
                flightTrip.arriveAirport = entity
                // When the checkbox is checked, a new arrival also becomes the hotel place, and
                // the hotel place view is refreshed to match.
                if (chkSearchOtherHotel.isChecked){
                    hotelSearchInfo.setHotelPlace(entity)
                    gtPlaceChoose?.apply { /* update hotel place */
                        setValue(hotelSearchInfo.hotelPlace)
                        isDeparture = false
                    }
                }
            }
        }

        gtCheckIn?.apply {
            setValue(flightTrip.dateDeparture)
            hotelSearchInfo.setCheckInDate(flightTrip.departureDate)
            // Period mode and the relativeDate link are only set for round trips, so a one-way
            // form works as a single date picker.
            isPeriodMode = this@FgCombo.isRoundTrip()

            if (this@FgCombo.isRoundTrip()) {
                relativeDate = gtCheckOut
            }
            setActionListener { _, entity ->
                flightTrip.dateDeparture = (entity)
                // The check-out entity is read back too, so the trip's return date stays in step
                // with the paired picker after a period selection.
                flightTrip.dateReturn = gtCheckOut.entity
                if (!this@FgCombo.isRoundTrip()) {
                    // One-way trips have no return date, so the hotel stay is derived instead:
                    // check-in is the flight date and check-out comes from DateUtils.addDate with
                    // an offset of 2.
                    hotelSearchInfo.setCheckInDate(entity)
                    hotelSearchInfo.setCheckOutDate(DateUtils.addDate(hotelSearchInfo.checkInDate, 2))
                }
            }
        }

        // Tapping check-out opens the check-in picker
        gtCheckOut.setOnClickListener {
            gtCheckIn.performClick()
        }

        gtCheckOut?.apply {
            setValue(flightTrip.dateReturn)
            hotelSearchInfo.checkOutDate = flightTrip.returnDate
            isPeriodMode = this@FgCombo.isRoundTrip()
            if (this@FgCombo.isRoundTrip()) {
                relativeDate = gtCheckIn
            }
            setActionListener { _, entity ->
                flightTrip.dateReturn = (entity)
                flightTrip.dateDeparture = (gtCheckIn.entity)
            }
            // For one-way trips the check-out picker is hidden entirely.
            visibility = if (this@FgCombo.isRoundTrip()) View.VISIBLE else View.GONE
        }

        gtChoose?.setValue(trip.gtComboBean)

        sTap(R.id.btnSearchCombo) {
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_TAP_BUTTON_SEARCH)
            search()
        }

        sTap(R.id.btRevertPlace) {
            revertPlace()
        }

        if (!isRoundTrip()) {
            // Checked and disabled for one-way trips, so the user cannot clear it and search()
            // always takes the EditActivity branch in that mode.
            chkSearchOtherHotel.isChecked = true
            chkSearchOtherHotel.isEnabled = false
        }

        llOther.visibility = View.GONE

        // Any toggle, on or off, resets the hotel dates to the flight dates; the new checked state
        // is ignored.
        chkSearchOtherHotel.setOnCheckedChangeListener { _, _ ->
            hotelSearchInfo.setCheckInDate(flightTrip.departureDate)
            hotelSearchInfo.setCheckOutDate(flightTrip.returnDate)
        }

        gtHotelCheckIn?.apply {
            setValue(hotelSearchInfo.checkInDate)
            isPeriodMode = false

            setActionListener { _, entity ->
                hotelSearchInfo.checkInDate = entity
            }
        }
        gtHotelCheckOut?.apply {
            setValue(hotelSearchInfo.checkOutDate)
            isPeriodMode = false

            setActionListener { _, entity ->
                hotelSearchInfo.checkOutDate = entity
            }
        }

        // replace rather than add, so reloading the view swaps in a fresh FgPromo instead of
        // stacking a second one.
        childFragmentManager.beginTransaction().replace(R.id.flPromo, FgPromo()).commit()

        // The default hotel place comes from the arrival airport, which always applies to one-way
        // trips because the checkbox is forced on.
        if (chkSearchOtherHotel.isChecked) {
            hotelSearchInfo.setHotelPlace(flightTrip.arriveAirport) //default
        }

        sTap(R.id.btnGoBooking) {
            ActivityPaymentFinish.finishOfBookingNumber(gtActivity, "CDCO2203081535702", true)
        }
    }

    /**
     * Copies the picker entities into flightTrip. An exception is printed and swallowed, which
     * leaves the fields assigned before the failure in place.
     */
    private  fun updateFlightTrip() {
        // departure
        try {
            flightTrip.departureAirport = gtPlaceDeparture.entity

            // arrive
            flightTrip.arriveAirport = gtPlaceArrive.entity
            flightTrip.dateDeparture = gtCheckIn.entity
            flightTrip.dateReturn = gtCheckOut.entity
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pushes the picked dates into flightTrip first, so the date-order checks compare the current
     * picks. It then alerts on the first failed check and returns false; the trip's places are
     * only overwritten when all checks pass.
     */
    private fun validData(): Boolean {
        if (gtCheckIn.entity != null) flightTrip.setDateDeparture(gtCheckIn.entity)
        if (isRoundTrip() && gtCheckOut.entity != null) flightTrip.setDateReturn(gtCheckOut.entity)
        if (!gtPlaceDeparture.isValidEntity) {
            alert(getString(R.string.search_no_place))
            return false
        } else if (!gtPlaceArrive.isValidEntity) {
            alert(getString(R.string.search_no_place_return))
            return false
        } else if (!gtCheckIn.isValidEntity) {
            alert(getString(R.string.departure_date_empty))
            return false
        } else if (isRoundTrip() && flightTrip.departureDate!!.compareTo(flightTrip.returnDate!!) > 0) {
            alert(getString(R.string.combo_roundtrip_departure_date_error))
            return false
        } else if (isRoundTrip() && hotelSearchInfo.checkInDate.compareTo(hotelSearchInfo.checkOutDate) > 0) {
            alert(getString(R.string.combo_roundtrip_checkout_date_error))
            return false
        } else if (gtPlaceDeparture.entity.code.equals(gtPlaceArrive.entity.code, ignoreCase = true)) {
            alert(getString(R.string.alert_msg_select_different_location))
            return false
        }

        updateFlightTrip()
        return true
    }

    /**
     * Read many times while the view loads, so an override must return the same value for the
     * fragment's lifetime.
     */
    open fun isRoundTrip(): Boolean {
        return false
    }

    fun search() {
        if (validData()) {
            val event = if (isRoundTrip()) {
                FireBaseConstant.COMBO_SEARCH_ROUND_TRIP
            } else {
                FireBaseConstant.COMBO_SEARCH_ONE_WAY
            }
            FirebaseHelper.sendEventFirebase(requireContext(), event)

            // The round-trip flag and combo choice are stored on the shared trip before either
            // screen opens.
            trip.updateRoundTrip(isRoundTrip())
            trip.updateGtComboBean(gtChoose.entity as GTComboBean)

            if (chkSearchOtherHotel.isChecked) {
                EditActivity.show(gtActivity)
            } else {
                mappingParamBeforeSearch()
                ComboSearchActivity.show(gtActivity)
            }
        }
    }

    /**
     * Swaps only what the two place views show. The trip's airports are taken from the views again
     * when validData passes.
     */
    private fun revertPlace() {
        val departure = gtPlaceDeparture.entity
        gtPlaceDeparture.setValue(gtPlaceArrive.entity)
        gtPlaceArrive.setValue(departure)
    }

    /**
     * Only reached when the checkbox is clear. It fills hotel search info from the flight data,
     * with text dates in yyyy-MM-dd form under an English locale.
     */
    private fun mappingParamBeforeSearch() {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        hotelSearchInfo.hotelAreaCode = flightTrip.arriveAirport.name
        hotelSearchInfo.checkInDate = flightTrip.dateDeparture
        hotelSearchInfo.checkOutDate = flightTrip.dateReturn
        hotelSearchInfo.checkIn = sdf.format(flightTrip.dateDeparture)
        hotelSearchInfo.checkOut = sdf.format(flightTrip.dateReturn)
        hotelSearchInfo.areaType = "AUTO"
    }
}
