/*
 * Drives the flight search form, with a layout picked by channel, and keeps it in sync with the
 * shared FlightTrip singleton. onViewLoaded wires the controls, loads a promo banner outside the
 * B2B channel, turns round trip on, and then copies the trip's airports, dates and passenger
 * counts into the views. The listeners write each user change back into flightTrip. The search
 * button validates the views, copies their entities into flightTrip, refreshes the trip,
 * broadcasts "research_flight" and opens the results. onResume may show a COVID notice once for
 * each server change.
 */
package com.vn.pelrira.lib.ui.flights

import android.view.View

import app.pelrira.gtdflightui.GTFlightState

import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.AdjustTrackerUtils
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTHomeData
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.lib.AppState
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.activities.ActivityBooking
import com.vn.pelrira.lib.api.bannerad.BannerCMSAPI
import com.vn.pelrira.lib.api.bannerad.model.BannerModel
import com.vn.pelrira.lib.api.booking.GTBookingAPI
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.booking.covid.CovidModel
import com.vn.pelrira.lib.ui.booking.covid.GTDialogCovid

import android.widget.CompoundButton
import com.vn.pelrira.core.ui.GTDateViewChooseHotel
import com.vn.pelrira.core.ui.GTNumInputView
import com.vn.pelrira.lib.ui.custom.GTPlaceView
import com.vn.pelrira.lib.ui.newface.HomePageBanner

import java.util.Date
import java.util.Observable

class FgSearchFlight : FgBase() {
    private val flightTrip = FlightTrip.getInstance()
    /**
     * Each of these getters looks its view up again on every access instead of caching it.
     */
    private val gtCheckIn get() = fV<GTDateViewChooseHotel>(R.id.gtCheckIn)
    private val gtCheckOut get() = fV<GTDateViewChooseHotel>(R.id.gtCheckOut)
    private val gtPlaceDeparture get() = fV<GTPlaceView>(R.id.gtPlaceDeparture)
    private val gtPlaceArrive get() = fV<GTPlaceView>(R.id.gtPlaceArrive)
    private val numAdult get() = fV<GTNumInputView>(R.id.numAdult)
    private val numChild get() = fV<GTNumInputView>(R.id.numChild)
    private val numInfant get() = fV<GTNumInputView>(R.id.numInfant)
    private val btnRoundTrip get() = fV<CompoundButton>(R.id.btnRoundTrip)
    private val llRoundTrip get() = fV<View>(R.id.llRoundTrip)
    private val bannerData get() = fV<HomePageBanner?>(R.id.bannerData)

    companion object{
        // Passed unchanged to BannerCMSAPI.getBanner to choose which banner set is fetched.
        const val FLIGHT_PROMO = 79
    }

    override fun onGetViewContentId(): Int {
        return if (!GTAppSettings.isB2BChannel) R.layout.fg_search_flight_new_ui else R.layout.fg_search_flight_new_ui_b2b
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        initLayout()
        if (!GTAppSettings.isB2BChannel) {
            loadBanner()
        }
        checkOnOffRoundTrip()
        updateUI()
    }


    override fun onResume() {
        super.onResume()
        if (isVisible) {
            getNotifyCovid("ALL")
        }
    }

    /**
     * Opens the booking screen for GTFlightState.flightBookingNumber when the argument's text
     * equals "booking_create", ignoring case. Other arguments are only logged.
     */
    fun update(o: Observable?, arg: Any) {
        log("receive notify:$arg")
        if (arg.toString().equals("booking_create", ignoreCase = true)) {
            log("create booking:" + GTFlightState.flightBookingNumber)
            ActivityBooking.createBookFlight(gtActivity, GTFlightState.flightBookingNumber)
        }
    }

    private fun initLayout() {
        goneOrVisibleBy(R.id.tvHeaderSubTitle, true)
        goneOrVisibleBy(R.id.vSmall, true)
        // Check-in starts as a single-date picker. checkOnOffRoundTrip later switches it to period
        // mode.
        gtCheckIn.setActionListener { view, data -> flightTrip.dateDeparture = data }
        gtCheckIn.isPeriodMode = false
        gtCheckIn.allowSameDay = false
        gtPlaceDeparture!!.setActionListener { view, data -> flightTrip.setDepartureAirport(data) }
        gtPlaceArrive.setActionListener { view, data -> flightTrip.setArriveAirport(data) }
        gtPlaceDeparture.isDeparture = true
        gtPlaceArrive.isDeparture = false

        sTap(R.id.btRevertPlace) { revertPlace() }
        updatePassenger()
        sTap(R.id.btSearchFlight) {
            GTHomeData.getInstance().index = 1
            searchFlight()
        }
        // Tapping the return date opens the check-in picker, so one dialog chooses both dates.
        gtCheckOut.setOnClickListener { gtCheckIn.performClick() }
    }

    /**
     * Limits start at adults 1 to 9, children 0 to 9 and infants 0 to 1. The listeners below then
     * tie each range to the other counts.
     */
    private fun updatePassenger() {
        numAdult.setRange(1, 9)
        numChild.setRange(0, 9)
        numInfant.setRange(0, 1)
        numAdult.setNumberChangeListener { number, newValue ->
            if (newValue == 1) {
                numChild.setRange(0, 4)

                if (numChild.value > 4)
                    numChild.value = 4
            } else {
                numChild.setRange(0, 9 - newValue)
                numChild.updateView()
            }

            //update for infant
            if (numInfant.value > newValue) {
                numInfant.value = numAdult.value
            }

            numInfant.setRange(0, newValue)

            flightTrip.setAdult(newValue)
        }
        numChild.setNumberChangeListener { number, newValue ->
            numAdult.setRange(1, 9 - newValue)
            numAdult.updateView()
            flightTrip.setChild(newValue)
        }
        numInfant.setNumberChangeListener { number, newValue ->
            flightTrip.setInfant(newValue)
        }
    }

    private fun loadBanner() {
        BannerCMSAPI(requireContext()).getBanner(object : APIListener<BannerModel> {
            override fun onRequestSuccess(result: BannerModel) {
                // The response can arrive after the view is gone. The banner is then dropped
                // rather than bound to a destroyed layout.
                view ?: return
                // The server title is replaced by the local flight deals string before binding.
                // Request errors are ignored and no banner is shown.
                result.bannerTitle = gtActivity.getString(R.string.banner_flight_deals)
                bannerData?.setData(result)
            }

            override fun onRequestError(code: Int, msg: String) {

            }
        }, FLIGHT_PROMO)
    }

    private fun checkOnOffRoundTrip() {
        // Round trip is turned on before the listener below is attached, so this initial state
        // fires no tracking event.
        btnRoundTrip.isChecked = true
        llRoundTrip.visibility = View.VISIBLE
        updateReturnDate()
        gtCheckIn.isPeriodMode = true
        // Linking check-in to check-out lets the period picker fill both dates.
        gtCheckIn.relativeDate = gtCheckOut
        flightTrip.isRoundTrip = btnRoundTrip.isChecked


        btnRoundTrip.setOnCheckedChangeListener { compoundButton, value ->
            llRoundTrip.visibility = if (value) View.VISIBLE else View.GONE
            // Each toggle sends one tracking event, with a different token for switching on and
            // for switching off.
            var adjustToken = "47efgh"
            if (value) {
                updateReturnDate()
                gtCheckIn.isPeriodMode = true
                gtCheckIn.relativeDate = gtCheckOut
                adjustToken = "1kj50j"
            } else {
                gtCheckIn.isPeriodMode = false
            }
            flightTrip.isRoundTrip = value
            AdjustTrackerUtils.trackEvent(adjustToken)
        }
    }

    private fun updateUI() {
        log("update UI:" + gtPlaceDeparture!!.value)
        gtPlaceDeparture!!.setValue(flightTrip.departureAirport)
        gtPlaceArrive!!.setValue(flightTrip.arriveAirport)
        gtCheckIn.setValue(flightTrip.dateDeparture)
        gtCheckOut.setValue(flightTrip.dateReturn)
        numAdult.value = flightTrip.adults
        numChild.value = flightTrip.childs
        numInfant.value = flightTrip.infants
    }

    /**
     * Only the two views swap entities here. flightTrip receives them in updateFlightTrip when a
     * search passes validation.
     */
    private fun revertPlace() {
        val tmp = gtPlaceDeparture!!.entity
        gtPlaceDeparture!!.setValue(gtPlaceArrive.entity)
        gtPlaceArrive!!.setValue(tmp)
    }

    private fun updateReturnDate() {
        gtCheckOut.isPeriodMode = true
        gtCheckOut.isStartPeriod = false
        val diffReturn = GTDateUtils.daysBetween(flightTrip.dateDeparture, flightTrip.dateReturn)
        val diff = GTDateUtils.daysBetween(Date(), flightTrip.dateDeparture)
        // When the stored return date falls before departure, it is reset to getDayAfter(diff +
        // 3), with diff counting days from today to departure. For example, a departure 5 days out
        // gives getDayAfter(8).
        if (diffReturn < 0) {
            flightTrip.dateReturn = GTDateUtils.getDayAfter(diff + 3)
        }
        gtCheckOut.setValue(flightTrip.dateReturn)
    }

    private fun searchFlight() {
        // Set before validation, so this flag stays true even when the search is rejected.
        GTAppSettings.isDepartureResult = true
        if (!validData())
            return

        // Runs only after validData has already copied the views into flightTrip.
        FlightTrip.updateNewTrip()
        AppState.getIns().notify("research_flight")

        // EVENT TRACKING ADJUST
        AdjustTrackerUtils.trackEvent("ylo60q")


        ActivityFlight.searchFlights(gtActivity, false)
    }

    /**
     * Checks run in order, and the first failure shows its alert and stops the search. On success,
     * the view entities are also written into flightTrip as a side effect.
     */
    private fun validData(): Boolean {
        if (!gtPlaceDeparture!!.isValidEntity) {
            alert(getString(R.string.search_no_place))
            return false
        }
        if (!gtPlaceArrive.isValidEntity) {
            alert(getString(R.string.search_no_place_return))
            return false
        }
        if (!gtCheckIn.isValidEntity) {
            alert(getString(R.string.departure_date_empty))
            return false
        }

        // Airport codes are compared ignoring case, so the same airport on both sides is rejected.
        if (gtPlaceDeparture!!.entity.code.equals(gtPlaceArrive.entity.code, true)) {
            alert(getString(R.string.alert_msg_select_different_location))
            return false
        } else if (flightTrip.isRoundTrip && GTDateUtils.daysBetween(gtCheckIn.entity, gtCheckOut.entity) == 0) {
            alert(getString(R.string.alert_msg_select_different_date))
            return false
        }
        updateFlightTrip()
        return true
    }

    private fun updateFlightTrip() {
        // Any exception is only printed, and searchFlight continues with whatever flightTrip
        // already held.
        try {
            flightTrip.setDepartureAirport(gtPlaceDeparture.entity)
            flightTrip.setArriveAirport(gtPlaceArrive.entity)
            flightTrip.dateDeparture = gtCheckIn.entity
            flightTrip.dateReturn = gtCheckOut.entity
            log("update trip:" + FlightTrip.getInstance().departureAirport.code)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getNotifyCovid(type: String) {
        GTBookingAPI.getNotifyCovid(type, object : APIListener<List<CovidModel>> {
            override fun onRequestSuccess(result: List<CovidModel>) {
                try {
                    // Only the first notice is used. It is shown only when its lastModifiedDate
                    // differs from the saved one, and the date is saved first so the same notice
                    // appears once. An empty or null result and request errors do nothing.
                    if (!result.isNullOrEmpty()) {
                        val data: CovidModel = result[0]
                        val oldLastModified = GTAppSettings.getCovidLastUpdate(requireActivity() )
                        if (data.lastModifiedDate != oldLastModified) {
                            GTAppSettings.saveCovidLastUpdate(requireActivity() , data.lastModifiedDate)
                            GTDialogCovid.showCovidDialog(childFragmentManager, result.get(0))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onRequestError(code: Int, msg: String) {

            }
        })
    }

}
