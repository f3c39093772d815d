/*
 * Edits the hotel half of a combo search (hotel location and check-in/check-out dates) while
 * showing the flight part read-only. The screen works on the shared ComboTrip. onViewLoaded fills
 * the header and views from the trip and links the two date views to each other. Every date change
 * runs updateNightCount, which copies the view dates into hotelSearchInfo and redraws the night
 * count. The search button runs validate before opening ComboSearchActivity. pickLocation opens a
 * full-screen place picker whose result is written into hotelSearchInfo and shown in the location
 * view.
 */
package com.vn.pelrira.lib.ui.combo.home

import android.text.TextUtils
import android.widget.TextView
import com.vn.pelrira.core.ui.GTDButton
import com.vn.pelrira.core.ui.GTDateViewChooseHotel
import com.vn.pelrira.core.ui.GTLocationView
import com.vn.pelrira.core.utils.DateUtils
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.helpers.GtStringUtils
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity
import com.vn.pelrira.lib.ui.hotelnew.search.FgHotelPlaceNew

class FgEditTrip : FgBase() {
   
    /**
     * Read once when the fragment is created; flightTrip and hotelSearchInfo below are taken from
     * this same trip at that moment.
     */
    val trip = ComboTrip.shared()
    val flightTrip = trip.flightTrip
    val hotelSearchInfo = trip.hotelSearchInfo
    override fun onGetViewContentId(): Int {
        return R.layout.fg_edit_trip
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        /*Toolbar*/
        gtHeader.updateCombo(trip.gtComboBean.getTotal(), trip.gtComboBean.roomCount)
        gtHeader.setHeaderTitle(getString(R.string.combo_screen_edit_search_title))
        gtHeader.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(trip.flightTrip?.departureDate))
        if (!isRoundTrip()) {
            // A one-way trip gets a default stay of two nights
            hotelSearchInfo.setCheckOutDate(DateUtils.addDate(hotelSearchInfo.checkInDate, 2))
        }
        view!!.findViewById<TextView>(R.id.tvEdit).paint?.isUnderlineText = true
        // Leaves without validating, but dates already copied into hotelSearchInfo by
        // updateNightCount stay there.
        view!!.findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            this.getGTActivity().finish()
        }
        view!!.findViewById<GTDButton>(R.id.btSearch).setOnClickListener {
            if (validate() == false) return@setOnClickListener
            // The search screen is opened before this one finishes, so going back from the results
            // skips the edit screen.
            ComboSearchActivity.show(getGTActivity())
            this.getGTActivity().finish()
        }
        // The label uses flightTrip.isRoundTrip, while the date locking below uses isRoundTrip(),
        // which compares routeType.
        view!!.findViewById<TextView>(R.id.tvFlightType).text = if (flightTrip.isRoundTrip) getString(R.string.combo_roundtrip) else getString(R.string.combo_oneway)
        view!!.findViewById<GTLocationView>(R.id.gtPlaceChoose)?.setValue(hotelSearchInfo.location)
        view!!.findViewById<GTLocationView>(R.id.gtPlaceChoose)?.let { locationView ->
            locationView.setOnClickListener {
                pickLocation()
            }
        }

        // For a round trip, both date views are made non-clickable, so the stay dates cannot be
        // changed here.
        if (isRoundTrip()) {
            view!!.findViewById<GTDateViewChooseHotel>(R.id.gtCheckIn)?.isClickable = false
            view!!.findViewById<GTDateViewChooseHotel>(R.id.gtCheckOut)?.isClickable = false
        }
        // Check-in starts the period and references the check-out view through relativeDate;
        // check-out does the same in reverse. Each change recomputes the night count.
        view!!.findViewById<GTDateViewChooseHotel>(R.id.gtCheckIn)?.let {
            it.setValue(hotelSearchInfo.checkInDate)
            it.isStartPeriod = true
            it.isDateFromLimit = true
            it.isOnlyChosenTo = true
            it.relativeDate = view!!.findViewById<GTDateViewChooseHotel>(R.id.gtCheckOut)
            it.setActionListener { _, _ ->
                updateNightCount()
            }
        }
        view!!.findViewById<GTDateViewChooseHotel>(R.id.gtCheckOut)?.let {
            it.setValue(hotelSearchInfo.checkOutDate)
            it.isStartPeriod = false
            it.isDateFromLimit = true
            it.isOnlyChosenTo = true
            it.relativeDate = view!!.findViewById<GTDateViewChooseHotel>(R.id.gtCheckIn)
            it.setActionListener { _, _ ->
                updateNightCount()
            }
        }
        // Runs once before any user action, so hotelSearchInfo matches the views and the count is
        // shown from the start.
        updateNightCount()
        view!!.findViewById<TextView>(R.id.tvAirLine).text = trip.tripName()
        view!!.findViewById<TextView>(R.id.tvInfo).text = trip.tripInfo(requireContext())
    }

    private fun updateNightCount() {

        // The views are the source of truth: their dates are written back before the label is
        // built, e.g. "3" plus the localized night word.
        hotelSearchInfo.setCheckInDate(view!!.findViewById<GTDateViewChooseHotel>(R.id.gtCheckIn).getEntity())
        hotelSearchInfo.setCheckOutDate(view!!.findViewById<GTDateViewChooseHotel>(R.id.gtCheckOut).getEntity())
        val nightCount = "${trip.nightCount()} ${getString(R.string.hotel_detail_night)}"
        sText(R.id.tvHotelDayPeriod, nightCount)

    }

    private fun validate(): Boolean {
        // More than 28 nights is rejected: 28 passes, 29 shows the error.
        if (trip.nightCount() > 28) {
            alert(getString(R.string.combo_screen_edit_search_error_night_count))
            return false
        }
        // An empty location blocks the search and moves focus to the location field.
        if (view!!.findViewById<GTLocationView>(R.id.gtPlaceChoose).value.isNullOrEmpty()) {
            alert(getString(R.string.combo_screen_edit_place_hotel_error))
            view!!.findViewById<GTLocationView>(R.id.gtPlaceChoose).requestFocus()
            return false
        }

        return true
    }

    private fun pickLocation() {
        val fhpn = FgHotelPlaceNew()
        fhpn.setPicker { selectObj ->
            if (!TextUtils.isEmpty(selectObj.code)) {
                hotelSearchInfo.areaType = selectObj.searchType
            } else {
                selectObj.code = selectObj.name
                hotelSearchInfo.areaType = "AUTO";
            }
            hotelSearchInfo.hotelAreaName= selectObj.name
            hotelSearchInfo.hotelAreaCode=selectObj.code
            hotelSearchInfo.supplier=selectObj.supplier

            // The display fields are overwritten so the location view shows the name as its code
            // and the address as its name.
            selectObj.displayCode = selectObj.name
            selectObj.displayName = selectObj.address

            view!!.findViewById<GTLocationView>(R.id.gtPlaceChoose).setValueHotel(selectObj)

        }
        fhpn.showAsDialogFullScreen(context, R.style.AppThemeGreen)
    }

    /**
     * True only when routeType is exactly "ROUNDTRIP".
     */
    private fun isRoundTrip() = trip.flightTrip.routeType == "ROUNDTRIP"
}
