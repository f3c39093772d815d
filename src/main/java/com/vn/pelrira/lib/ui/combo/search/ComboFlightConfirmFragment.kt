/*
 * Shows the tentatively selected flights beside the confirmed ones held in the shared
 * ComboTrip.flightTrip, along with the per-passenger price difference. Once the user confirms,
 * each relevant temp selection is promoted to the confirmed slot and cleared. The confirmed
 * flights are then copied into ComboTripBooking, the fragment closes, and ACTION_CHANGE_FINISH is
 * broadcast so the hosting ComboChangeFlightActivity finishes too. The isFullChange and
 * isDeparture flags, set by newInstance, decide which legs are shown and which are replaced.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.dialog.GTDialogHelper
import com.vn.pelrira.lib.helpers.GtStringUtils
import com.vn.pelrira.lib.ui.GTHeaderViewNew
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.ComboTripBooking
import com.vn.pelrira.lib.ui.custom.GTFlightView

class ComboFlightConfirmFragment : FgBase() {

    private var isFullChange = false
    private var isDeparture = false

    /**
     * Both references are taken once at construction, so all reads and writes go to the shared
     * singleton's flight trip.
     */
    private val trip = ComboTrip.shared()
    private val flightTrip = trip.flightTrip

    var headerView: GTHeaderViewNew? = null

    companion object {
        @JvmStatic
        fun newInstance(isFullChange: Boolean, isDeparture: Boolean) : ComboFlightConfirmFragment {
            val fragment = ComboFlightConfirmFragment()
            fragment.isFullChange = isFullChange
            fragment.isDeparture = isDeparture
            return fragment
        }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.combo_flight_change_confirm_screen
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        updateSubTitle()

        // The departure card shows for a full change or a departure change. The return card also
        // needs a round trip. Example: a return-only change on a round trip shows only the return
        // card.
        view!!.findViewById<GTFlightView>(R.id.gtFlightDeparture).visibility = if (isFullChange || isDeparture) View.VISIBLE else View.GONE
        view!!.findViewById<GTFlightView>(R.id.gtFlightReturn).visibility = if ((isFullChange || !isDeparture) && flightTrip.isRoundTrip) View.VISIBLE else View.GONE

        // Sums the per-passenger difference for each leg that has a temp selection. Example: temp
        // departure 1,200,000 vs confirmed 1,000,000 gives +200,000, and temp return 900,000 vs
        // 950,000 gives -50,000, for a total of 150,000 shown with a "+ " prefix.
        var priceDif: Double = 0.0
        val departureFlight = flightTrip.departureFlightTempSelected
        if (departureFlight != null) {
            val gtFlightDeparture = view!!.findViewById<GTFlightView>(R.id.gtFlightDeparture)
            updateDataFlight(gtFlightDeparture, departureFlight, true)

            priceDif += departureFlight.pricePerPaxCombo - flightTrip.departureFlight.pricePerPaxCombo
        }

        val returnFlight = flightTrip.returnFlightTempSelected
        if (returnFlight != null) {
            val gtFlightReturn = view!!.findViewById<GTFlightView>(R.id.gtFlightReturn)
            updateDataFlight(gtFlightReturn, returnFlight, false)

            priceDif += returnFlight.pricePerPaxCombo - flightTrip.returnFlight.pricePerPaxCombo
        }

        sText(R.id.tvPriceDif, difPrice(priceDif))
        sTap(R.id.btnConfirmChange){
            GTDialogHelper.success(context,
                getString(R.string.combo_screen_change_flight_confirm),
                getString(R.string.combo_screen_change_flight_confirm_message))
            { it: Int ->
                if (it == 0) {
                    // A full change on a one-way trip replaces only the departure leg. Each
                    // promotion copies the temp flight into place before clearing the temp field,
                    // so the order matters.
                    if (isFullChange) {
                        flightTrip.departureFlight = flightTrip.departureFlightTempSelected
                        flightTrip.departureFlightTempSelected = null
                        if (flightTrip.isRoundTrip) {
                            flightTrip.returnFlight = flightTrip.returnFlightTempSelected
                            flightTrip.returnFlightTempSelected = null
                        }
                    } else {
                        if (isDeparture) {
                            flightTrip.departureFlight = flightTrip.departureFlightTempSelected
                            flightTrip.departureFlightTempSelected = null
                        } else {
                            flightTrip.returnFlight = flightTrip.returnFlightTempSelected
                            flightTrip.returnFlightTempSelected = null
                        }
                    }

                    // Must run after promotion, otherwise the booking would receive the old
                    // flights.
                    updateComboTripBooking()

                    // The broadcast reaches ComboChangeFlightActivity's receiver, which finishes
                    // that activity as well.
                    closeFragment()
                    setBackHomeCallback()
                }
            }
        }
    }

    private fun updateSubTitle(){
        // Hides the edit button, date and passenger count. The subtitle is the weekday string of
        // the FlightTrip singleton's departure date, not the combo trip's.
        fV<View>(R.id.btEditFlighTrip).visibility = View.GONE
        fV<View>(R.id.tvDate).visibility = View.GONE
        fV<View>(R.id.gtPaxNumber).visibility = View.GONE

        gtHeader.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().departureDate))
        gtHeader.setHeaderTitle(getString(R.string.combo_screen_change_flight_confirm))
        gtHeader.hideDirectionFlight()
        gtHeader.findViewById<View>(R.id.btEditFlighTrip).visibility = View.GONE
    }

    /**
     * Replaces the card's absolute price with the difference from the confirmed flight of the same
     * leg, and hides the more-options button.
     */
    private fun updateDataFlight(gtFlight: GTFlightView, entity: FlightModel, isDeparture: Boolean) {
        gtFlight.setValue(entity)
        gtFlight.findViewById<View>(R.id.btMoreOption).visibility = View.GONE

        val otherPricePerPax = if (isDeparture) flightTrip.departureFlight.pricePerPaxCombo else flightTrip.returnFlight.pricePerPaxCombo
        gtFlight.findViewById<TextView>(R.id.tvPrice).text = difPrice(entity.pricePerPaxCombo - otherPricePerPax)
    }

    /**
     * Zero and positive differences get a "+ " prefix. Negative values get none, so any sign comes
     * from priceString.
     */
    private fun difPrice(priceDif: Double): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        if (priceDif >= 0)
            spannableString
                .append("+ ")
                .append(GTStringUtils.priceString(priceDif))
        else
            spannableString
                .append(GTStringUtils.priceString(priceDif))
        return spannableString
    }

    private fun setBackHomeCallback(){
        val intent = Intent()
        intent.setAction(GTSettings.ACTION_CHANGE_FINISH);
        requireActivity().sendBroadcast(intent)
    }

    /**
     * Throws if no departure flight is confirmed. flightReturn may be null on a one-way trip.
     */
    private fun updateComboTripBooking() {
        val booking = ComboTripBooking.shared()
        booking.flightDeparture = flightTrip.departureFlight!!
        booking.flightReturn = flightTrip.returnFlight
    }
}
