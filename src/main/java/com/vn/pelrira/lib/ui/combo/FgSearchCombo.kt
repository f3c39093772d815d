/*
 * Runs the combo (flight plus hotel) search form: the user picks departure and arrival places and
 * flight dates, and the hotel location and stay dates are derived from those choices. Both models
 * come from ComboTrip.shared(): a FlightTrip and a HotelSearchInfo. View listeners write each edit
 * back into them, and updateNightCount reads the hotel date views back into the model.
 * onViewLoaded runs the setup steps in a fixed order. The search button runs validate, which
 * copies every view into the models before the night-count check and then opens
 * ComboSearchActivity.
 */
package com.vn.pelrira.lib.ui.combo

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.vn.pelrira.core.models.GTPlaceModel
import com.vn.pelrira.core.ui.GTDateViewChooseHotel
import com.vn.pelrira.core.ui.GTLocationView
import com.vn.pelrira.core.utils.AdjustTrackerUtils
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.lib.AppState
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.GTButton
import com.vn.pelrira.lib.ui.GTImageView
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.combo.component.GTChooseCombo
import com.vn.pelrira.lib.ui.combo.component.GTComboBean
import com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity
import com.vn.pelrira.lib.ui.custom.GTPlaceView
import com.vn.pelrira.lib.ui.hotelnew.search.FgHotelPlaceNew
import java.util.Date

class FgSearchCombo : FgBase() {
    /**
     * Mirrors the round-trip switch. It is set only by checkOnOffRoundTrip and the switch
     * listener, and it is read by the departure-date listener and by validate.
     */
    var isRoundTrip = false

    override fun onGetViewContentId(): Int {
        return R.layout.fg_search_combo_new_ui
    }

    val trip: ComboTrip = ComboTrip.shared()
    /**
     * Read once when the fragment is built. Reassigning trip.flightTrip or trip.hotelSearchInfo
     * later, as closeFragment does, does not change these two references.
     */
    val flightTrip =  trip.flightTrip
    val hotelSearchInfo = trip.hotelSearchInfo

    // Looks up a child of the fragment's root view.
    private fun <T : View> findViewView(id: Int): T = view!!.findViewById(id)

    /**
     * The order matters. The hotel fields are seeded from the flight before initLayout reads them
     * into views. checkOnOffRoundTrip then overwrites the return and hotel date views. updateUI
     * runs last and pushes the model values into the place and date views once more.
     */
    override fun onViewLoaded() {
        super.onViewLoaded()
        initDateHotelByFlight()
        initLayout()
        checkOnOffRoundTrip()
        expandHotelSelected()
        updateUI()
    }

    private fun initLayout() {
        // On the B2B channel the arrow icon replaces the plus/minus icon. expandHotelSelected
        // rotates that arrow when the hotel section is toggled.
        if (GTAppSettings.isB2BChannel) {
            findViewView<GTImageView>(R.id.ivBtnExpandHotelAfter).visibility = View.VISIBLE
            findViewView<GTImageView>(R.id.ivBtnExpandHotel).visibility = View.GONE
        }
        goneOrVisibleBy(R.id.tvHeaderSubTitle, true)
        goneOrVisibleBy(R.id.vSmall, true)
        val vDeparture =  findViewView<GTPlaceView>(R.id.gtPlaceDeparture)
        vDeparture.setValue(flightTrip.departureAirport)
        vDeparture.isDeparture = true
        // Only the arrival listener goes on to rebuild the hotel location. Changing the departure
        // place touches nothing but flightTrip.
        vDeparture.setActionListener { ma, obj ->
            flightTrip.departureAirport =obj
        }

        val vArrive =  findViewView<GTPlaceView>(R.id.gtPlaceArrive)
        vArrive.setValue(flightTrip.arriveAirport)
        vArrive.isDeparture = false
        vArrive.setActionListener { ma, obj ->
            flightTrip.arriveAirport = obj
            updateDataHotelByFlight()
        }
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn)
            .setActionListener { ma, dateDeparture ->
                flightTrip.dateDeparture = dateDeparture
                hotelSearchInfo.setCheckInDate(dateDeparture)
                if (isRoundTrip) hotelSearchInfo.setCheckOutDate(findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).getEntity())
                if (GTDateUtils.daysBetween(hotelSearchInfo.checkInDate, hotelSearchInfo.checkOutDate) <= 0) {
                    val dayDate = GTDateUtils.daysBetween(Date(), flightTrip.dateDeparture)
                    hotelSearchInfo.setCheckOutDate(
                            GTDateUtils.getDayAfter(dayDate + 3))
                }
                // These views must hold the new dates before updateNightCount runs, because it
                // reads the dates back from these views.
                findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).setValue(hotelSearchInfo.checkInDate)
                findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).setValue(hotelSearchInfo.checkOutDate)
                updateNightCount()

            }
        // This starts the departure picker as a single date. checkOnOffRoundTrip later sets period
        // mode from the switch.
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).isPeriodMode = false
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).allowSameDay = false

        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).allowSameDay = false
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).setValue(flightTrip.dateReturn)
        hotelSearchInfo.checkOutDate = flightTrip.returnDate
        // isRoundTrip is still false at this point, because checkOnOffRoundTrip runs after
        // initLayout. updateReturnDate then turns period mode on for this view.
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).isPeriodMode = isRoundTrip
        // Picking a return date updates only the flight. The hotel dates catch up on the next
        // departure pick or through updateFlightTrip.
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).setActionListener { ma, dateReturn ->
            flightTrip.dateReturn = dateReturn

        }
        // A tap on the return date opens the departure picker instead, so both flight dates are
        // chosen from gtCheckIn.
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).setOnClickListener {
            findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).performClick()
        }
        // Shows trip.gtComboBean. updateFlightTrip reads the entity back and casts it to
        // GTComboBean.
        findViewView<GTChooseCombo>(R.id.gtChoose)?.setValue(trip.gtComboBean)
        sTap(R.id.btRevertPlace){
            revertPlace()
        }

        // The hotel date views are paired through relativeDate and start dimmed. Any pick
        // recomputes the night count, which also writes the dates into hotelSearchInfo.
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel)?.run {
            setValue(hotelSearchInfo.checkInDate)
            alpha = 0.5f
            isStartPeriod = true
            isDateFromLimit = true
            isOnlyChosenTo = true
            relativeDate = findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel)
            setActionListener { _, date ->
                updateNightCount()
            }
        }
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel)?.run {
            setValue(hotelSearchInfo.checkOutDate)
            isStartPeriod = false
            isDateFromLimit = true
            isOnlyChosenTo = true
            relativeDate = findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel)
            setActionListener { _, date ->
                updateNightCount()
            }
        }
        findViewView<GTLocationView>(R.id.gtPlaceChoose)?.setValueHotel(hotelSearchInfo.location)
        findViewView<GTLocationView>(R.id.gtPlaceChoose)?.setOnClickListener { pickLocation() }
        // The "your location" row forwards its click to the location view, so both open
        // pickLocation.
        findViewView<LinearLayout>(R.id.btnYourLocation)?.setOnClickListener { findViewView<GTLocationView>(R.id.gtPlaceChoose)?.performClick() }
        // validate has already copied the views into the models before the B2B notification, the
        // tracking event and the search screen run.
        findViewView<GTButton>(R.id.btSearchCombo)?.setOnClickListener {
            if (!validate()) return@setOnClickListener
            if (GTAppSettings.isB2BChannel) AppState.getIns().notify("research_flight")
            AdjustTrackerUtils.trackEvent("lcye9v")
            ComboSearchActivity.show(gtActivity)
        }
        updateNightCount()

    }

    /**
     * Resets the shared FlightTrip and HotelSearchInfo and points trip at the objects returned by
     * getInstance/getIns. The flightTrip and hotelSearchInfo fields of this fragment keep their
     * old references.
     */
    override fun closeFragment() {
        super.closeFragment()
        FlightTrip.updateNew(null)
        HotelSearchInfo.updateSearchInfo(null)
        trip.flightTrip = FlightTrip.getInstance()
        trip.hotelSearchInfo = HotelSearchInfo.getIns()
    }

    /**
     * Seeds the hotel side from the flight before any view is bound: arrival place, return date as
     * check-out, departure date as check-in, and then the area fields.
     */
    private fun initDateHotelByFlight() {
        hotelSearchInfo.setHotelPlace(flightTrip.arriveAirport)
        hotelSearchInfo.setCheckOutDate(flightTrip.dateReturn)
        hotelSearchInfo.setCheckInDate(flightTrip.dateDeparture)
        updateDataHotelByFlight()
    }

    /**
     * Makes the hotel area follow the arrival airport, with area type "AUTO", the same type
     * pickLocation uses for a place without a code. The casts throw if arriveAirport is not a
     * GTPlaceModel.
     */
    private fun updateDataHotelByFlight() {
        hotelSearchInfo.hotelPlace = flightTrip.arriveAirport
        hotelSearchInfo.areaType = "AUTO"
        hotelSearchInfo.hotelAreaCode = (flightTrip.arriveAirport as GTPlaceModel).code
        hotelSearchInfo.hotelAreaName = (flightTrip.arriveAirport as GTPlaceModel).name
        findViewView<GTLocationView>(R.id.gtPlaceChoose)?.setValueHotel(hotelSearchInfo.location)
    }

    /**
     * Forces the switch on, so the screen always opens in round-trip mode. It then applies the
     * same state the listener's checked branch applies.
     */
    private fun checkOnOffRoundTrip() {
        findViewView<Switch>(R.id.btnRoundTrip).isChecked = true
        findViewView<LinearLayout>(R.id.llRoundTrip).visibility = View.VISIBLE
        updateReturnDate()
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).relativeDate = findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut)
        hotelSearchInfo.setCheckOutDate(flightTrip.returnDate)
        hotelSearchInfo.setCheckInDate(flightTrip.departureDate)
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).setValue(hotelSearchInfo.getCheckInDate())
        // The same fallback as the departure listener: a check-in 4 days from today with no later
        // check-out leads to getDayAfter(7).
        if (com.vn.pelrira.core.utils.GTDateUtils.daysBetween(hotelSearchInfo.getCheckInDate(), hotelSearchInfo.getCheckOutDate()) <= 0) {
            val dayDate = com.vn.pelrira.core.utils.GTDateUtils.daysBetween(Date(), hotelSearchInfo.getCheckInDate())
            hotelSearchInfo.setCheckOutDate(
                    com.vn.pelrira.core.utils.GTDateUtils.getDayAfter(dayDate + 3))
        }
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).setValue(hotelSearchInfo.getCheckOutDate())
        updateNightCount()
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).alpha = 0.5f
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).alpha = 0.5f

        // isChecked was just set to true, so isRoundTrip is true here. The hotel date views are
        // then disabled, because in round-trip mode they follow the flight dates.
        isRoundTrip = findViewView<Switch>(R.id.btnRoundTrip).isChecked
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).isClickable = !findViewView<Switch>(R.id.btnRoundTrip).isChecked
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).isEnabled = !findViewView<Switch>(R.id.btnRoundTrip).isChecked
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).isClickable = !findViewView<Switch>(R.id.btnRoundTrip).isChecked
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).isEnabled = !findViewView<Switch>(R.id.btnRoundTrip).isChecked
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).isPeriodMode = findViewView<Switch>(R.id.btnRoundTrip).isChecked
        // The listener is registered after the programmatic isChecked = true, so the initial state
        // does not fire it. The two branches are not symmetric: turning the switch off does not
        // re-derive any hotel dates.
        findViewView<Switch>(R.id.btnRoundTrip).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewView<LinearLayout>(R.id.llRoundTrip).visibility = if (isChecked) View.VISIBLE else View.GONE
            val dayDate: Int
            if (isChecked) {
                updateReturnDate()
                findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).relativeDate = findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut)
                hotelSearchInfo.setCheckOutDate(flightTrip.returnDate)
                hotelSearchInfo.setCheckInDate(flightTrip.departureDate)
                findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).setValue(hotelSearchInfo.getCheckInDate())
                if (com.vn.pelrira.core.utils.GTDateUtils.daysBetween(hotelSearchInfo.getCheckInDate(), hotelSearchInfo.getCheckOutDate()) <= 0) {
                    dayDate = com.vn.pelrira.core.utils.GTDateUtils.daysBetween(Date(), hotelSearchInfo.getCheckInDate())
                    hotelSearchInfo.setCheckOutDate(
                            com.vn.pelrira.core.utils.GTDateUtils.getDayAfter(dayDate + 3))
                }
                findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).setValue(hotelSearchInfo.getCheckOutDate())
                updateNightCount()
                findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).alpha = 0.5f
                findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).alpha = 0.5f
            } else {
                findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).alpha = 1.0f
            }
            // When round trip is on, the hotel dates follow the flight and cannot be picked. When
            // it is off, the user picks them directly.
            findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).isClickable = !isChecked
            findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).isEnabled = !isChecked
            findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).isClickable = !isChecked
            findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).isEnabled = !isChecked
            // The departure picker chooses a period only for round trips, using gtCheckOut as its
            // paired view.
            findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).isPeriodMode = isChecked
            isRoundTrip = isChecked
        }
    }

    /**
     * Visibility is read before the flip, so each choice describes the state after it. A visible
     * section collapses, showing the plus icon, the recommended-hotel title and -90° on the arrow.
     * A hidden section expands, showing the minus icon, the hotel-info title and 90°. The title
     * changes only outside B2B.
     */
    private fun expandHotelSelected() {
        findViewView<LinearLayout>(R.id.llExpandHotel)?.setOnClickListener { _ ->
            val visibility = findViewView<LinearLayout>(R.id.llHotelSelected).visibility
            if (GTAppSettings.isB2BChannel.not()) findViewView<TextView>(R.id.tvBtnExpandHotel).text = gtActivity.getString(if (visibility == View.VISIBLE) {
                R.string.combo_screen_search_recommended_hotel_title
            } else {
                R.string.combo_screen_booking_fg_title_hotel_info
            })
            findViewView<GTImageView>(R.id.ivBtnExpandHotel).setImageDrawable(gtActivity.getDrawable(if (visibility == View.VISIBLE) {
                R.drawable.ic_plus_new_ui
            } else {
                R.drawable.ic_minus_new_ui
            }))
            findViewView<GTImageView>(R.id.ivBtnExpandHotelAfter).rotation = (if (visibility == View.VISIBLE) -90 else 90).toFloat()
            findViewView<LinearLayout>(R.id.llHotelSelected).visibility = if (visibility == View.GONE) View.VISIBLE else View.GONE
        }
    }

    /**
     * This swaps the two place views; their action listeners write the swapped airports into
     * flightTrip, and the hotel place is then rebuilt from flightTrip.arriveAirport.
     */
    private fun revertPlace() {
        val departure = findViewView<GTPlaceView>(R.id.gtPlaceDeparture)
        val arrive = findViewView<GTPlaceView>(R.id.gtPlaceArrive)
        // The departure entity is held first because the next line overwrites it.
        val valueDeparture = departure.entity
        departure.setValue(arrive.entity)
        arrive.setValue(valueDeparture)
        updateDataHotelByFlight()
    }

    /**
     * Reads both hotel date views into hotelSearchInfo before computing trip.nightCount(). Callers
     * must update those views first, or the model is reset to the values the views show.
     */
    private fun updateNightCount() {
        hotelSearchInfo.setCheckInDate(findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).entity)
        hotelSearchInfo.setCheckOutDate(findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).entity)
        sText(R.id.tvHotelDayPeriod,trip.nightCount().toString()+" "+getString(
            R.string.hotel_detail_night))
    }

    /**
     * Puts the return picker into period-end mode. If the return date is not after the departure,
     * the return is reset. For example, a departure 2 days from today with a return the same day
     * gives daysBetween 0 and then getDayAfter(5).
     */
    private fun updateReturnDate() {
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).isPeriodMode = true
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).isStartPeriod = false

        val dayDate = com.vn.pelrira.core.utils.GTDateUtils.daysBetween(flightTrip.dateDeparture, flightTrip.dateReturn)
        if (dayDate <= 0) {
            val dayDate1 = com.vn.pelrira.core.utils.GTDateUtils.daysBetween(Date(), flightTrip.dateDeparture)
            flightTrip.dateReturn =
                com.vn.pelrira.core.utils.GTDateUtils.getDayAfter(dayDate1 + 3)
        }
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).setValue(flightTrip.dateReturn)

    }

    private fun updateUI() {
        // Logs the departure view's value before it is overwritten from flightTrip.
        log("update UI:${findViewView<GTPlaceView>(R.id.gtPlaceDeparture).value}" )
        findViewView<GTPlaceView>(R.id.gtPlaceDeparture).setValue(flightTrip.departureAirport)
        findViewView<GTPlaceView>(R.id.gtPlaceArrive).setValue(flightTrip.arriveAirport)
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).setValue(flightTrip.dateDeparture)
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).setValue(flightTrip.dateReturn)
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).setValue(hotelSearchInfo.checkInDate)
        findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).setValue(hotelSearchInfo.checkOutDate)
    }

    /**
     * Applies a place chosen in the full-screen picker. A result with an empty code uses its name
     * as the code and "AUTO" as the area type. Otherwise the picker's searchType is used.
     * hotelPlace is not changed here, only the area name, code and supplier.
     */
    private fun pickLocation() {
        val p = FgHotelPlaceNew()
        p.setPicker { selectObj ->
            if (TextUtils.isEmpty(selectObj.code)) {
                selectObj.code = selectObj.name
                hotelSearchInfo.areaType = "AUTO"
            } else hotelSearchInfo.areaType = selectObj.searchType
            hotelSearchInfo.hotelAreaName = selectObj.name
            hotelSearchInfo.hotelAreaCode = selectObj.code
            hotelSearchInfo.supplier = selectObj.supplier
            // The display fields are rewritten so the location view shows the name and the
            // address.
            selectObj.displayCode = selectObj.name
            selectObj.displayName = selectObj.address
            findViewView<GTLocationView>(R.id.gtPlaceChoose)?.setValueHotel(selectObj)
        }
        p.showAsDialogFullScreen(context,R.style.AppThemeGreen)
    }

    /**
     * Checks run in order and the first failure shows its alert: both places, the departure date,
     * and in round-trip mode the return not before the departure and not the same day. Then the
     * two airports must differ and the round-trip dates must not be equal. The models are written,
     * the night count may not exceed 28, and a hotel location must be set.
     */
    private fun validate(): Boolean {
        if (!findViewView<GTPlaceView>(R.id.gtPlaceDeparture).isValidEntity) {
            alert(getString(R.string.search_no_place))
            return false
        }
        if (!findViewView<GTPlaceView>(R.id.gtPlaceArrive).isValidEntity) {
            alert(getString(R.string.search_no_place_return))
            return false
        }

        if (findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).isValidEntity.not()) {
            alert(getString(R.string.departure_date_empty))
            return false
        }
        // compareTo above 0 means the departure is later than the return.
        if (isRoundTrip && findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).entity.compareTo(findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).entity) > 0) {
            alert(getString(R.string.combo_roundtrip_departure_date_error))
            return false
        }
        if (isRoundTrip && com.vn.pelrira.core.utils.GTDateUtils.daysBetween(findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).entity, findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).entity) == 0) {
            alert(getString(R.string.combo_roundtrip_checkout_date_error))
            return false
        }

        // Airport codes are compared ignoring case, so "abc" and "ABC" count as the same place.
        // The casts throw if either entity is not a GTPlaceModel.
        if ((findViewView<GTPlaceView>(R.id.gtPlaceDeparture).entity as GTPlaceModel).code.equals((findViewView<GTPlaceView>(R.id.gtPlaceArrive).entity as GTPlaceModel).code, true)) {
            alert(getString(R.string.alert_msg_select_different_location))
            return false
        }

        if (isRoundTrip && findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).entity == findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).entity) {
            alert(getString(R.string.alert_msg_select_different_date))
            return false
        }
        // Must run before the night check, because nightCount reads the models. It runs even if a
        // later check fails, so the models keep the current view values either way.
        updateFlightTrip()
        // The limit is inclusive: 28 nights pass and 29 fail.
        if (trip.nightCount()>28){
            alert(getString(R.string.combo_screen_edit_search_error_night_count))
            return false
        }

        if(findViewView<GTLocationView>(R.id.gtPlaceChoose)?.value.isNullOrEmpty()){
            alert(getString(R.string.combo_screen_edit_place_hotel_error))
            findViewView<GTLocationView>(R.id.gtPlaceChoose)?.requestFocus()
            return false
        }


        return true
    }

    /**
     * Copies every view into the two models in order, then the round-trip flag and the combo
     * choice. An exception is printed and swallowed, so fields after the failing line keep their
     * old values. A gtChoose entity that is not a GTComboBean only skips the last step.
     */
    private fun updateFlightTrip() {
        try {
            flightTrip.departureAirport= (findViewView<GTPlaceView>(R.id.gtPlaceDeparture).entity)
            flightTrip.arriveAirport=(findViewView<GTPlaceView>(R.id.gtPlaceArrive).entity)
            flightTrip.setDateDeparture(findViewView<GTDateViewChooseHotel>(R.id.gtCheckIn).entity)
            flightTrip.setDateReturn(findViewView<GTDateViewChooseHotel>(R.id.gtCheckOut).entity)
            hotelSearchInfo.setCheckInDate(findViewView<GTDateViewChooseHotel>(R.id.gtCheckInHotel).entity)
            hotelSearchInfo.setCheckOutDate(findViewView<GTDateViewChooseHotel>(R.id.gtCheckOutHotel).entity)
            trip.updateRoundTrip(isRoundTrip)
            trip.updateGtComboBean(findViewView<GTChooseCombo>(R.id.gtChoose).entity as GTComboBean)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
