/*
 * Shows a combo summary made of the chosen departure flight, an optional return flight and the
 * hotel price totals. newInstance fills the three fields before the view exists. onViewLoaded then
 * binds them, hides the return block when there is no return flight, and wires each flight's
 * change button to ComboChangeFlightActivity. While the view lives, a receiver on the host
 * activity listens for ACTION_CHANGE_FINISH. On that signal, changeFlight reloads the flights from
 * the shared ComboTrip and recomputes the prices.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdhotel.model.HotelModel
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.utils.ComboUtils
import com.vn.pelrira.lib.ui.custom.GTFlightView
import kotlin.math.ceil

class TemporaryFragment : FgBase() {

    /**
     * These are read once, when the fragment is constructed. changeFlight later takes the updated
     * flights from flightTrip.
     */
    val trip = ComboTrip.shared()
    val flightTrip = trip.flightTrip
    val hotelSearchInfo = trip.hotelSearchInfo

    /**
     * Set by newInstance and replaced by changeFlight after a flight change. Both price
     * calculations read the current values.
     */
    var flightDeparture: FlightModel? = null
    var flightReturn: FlightModel? = null
    var hotelInfo: HotelModel? = null

    private var mBroadcast: BroadcastToHome? = null

    override fun onGetViewContentId(): Int {
        return R.layout.fragment_temporiry
    }

    override fun onViewLoaded() {
        super.onViewLoaded()

        myReceiver()

        // With no return flight, the whole return block is hidden, and the flightReturn?.let below
        // binds nothing.
        if (flightReturn == null) {
            requireView().findViewById<LinearLayout>(R.id.llFlightReturn).visibility =
                View.GONE
        }

        flightDeparture?.let { flight ->
            requireView().findViewById<GTFlightView>(R.id.gtFlightViewDeparture).setValue(flight)
            requireView().findViewById<GTFlightView>(R.id.gtFlightViewDeparture)
                ?.findViewById<View>(R.id.llFlightContentInfo)?.setBackgroundColor(
                    Color.parseColor("#f8fdfa")
                )
            // The price inside the flight view is made INVISIBLE rather than GONE, so it keeps its
            // space in the layout while the combo prices are shown below.
            requireView().findViewById<GTFlightView>(R.id.gtFlightViewDeparture)?.findViewById<View>(R.id.tvPrice)
                ?.visibility = View.INVISIBLE

            requireView().findViewById<GTFlightView>(R.id.gtFlightViewDeparture)?.findViewById<TextView>(R.id.tvChangeFlight)?.setOnClickListener {
                // The first argument selects the leg: true for departure, false for return.
                // isFullChange is passed as false from both buttons.
                val data = createDataChangeFlight(true, false, flight.searchId)
                ComboChangeFlightActivity.show(gtActivity, data)
            }
        }

        flightReturn?.let { flight ->
            requireView().findViewById<GTFlightView>(R.id.gtFlightViewReturn).setValue(flight)
            requireView().findViewById<GTFlightView>(R.id.gtFlightViewReturn)?.findViewById<View>(R.id.llFlightContentInfo)
                ?.setBackgroundColor(Color.parseColor("#f8fdfa"))
            requireView().findViewById<GTFlightView>(R.id.gtFlightViewReturn)?.findViewById<View>(R.id.tvPrice)
                ?.visibility = View.INVISIBLE
            requireView().findViewById<GTFlightView>(R.id.gtFlightViewReturn)?.findViewById<TextView>(R.id.tvChangeFlight)?.setOnClickListener {
                val data = createDataChangeFlight(false, false, flight.searchId)
                ComboChangeFlightActivity.show(gtActivity, data)
            }
        }

        // Prices need a hotel. With a null hotel, the passenger/night and price texts are never
        // set here.
        hotelInfo?.let { hotel ->
            val pricePerPax = ComboUtils.calPricePerPassenger(hotel, flightDeparture, flightReturn)
            val priceTotalRounded = ComboUtils.calTotalPrice(hotel, flightDeparture, flightReturn)
            val night = trip.nightCount()
            // The label is fixed at one passenger. For example, with nightCount() = 3 it reads "1
            // <passenger string> / 3 <nights string>".
            sText(
                R.id.tvPaxNight,
                "1 ${getString(R.string.combo_screen_search_result_title_passenger)} / $night ${getString(R.string.hotel_detail_nights)}"
            )
            sText(
                R.id.tvTotalPrice,
                GTStringUtils.priceStringWithCurrency(priceTotalRounded, GlobalConst.VND_CURRENCY)
                    .toString()
            )
            // The per-passenger price is rounded up before formatting, so 1250000.4 becomes
            // 1250001.0. The VND currency constant is then appended.
            sText(
                R.id.tvPricePerPax,
                "${GTStringUtils.priceString(ceil(pricePerPax))}${GlobalConst.VND_CURRENCY}"
            )
        }
    }

    /**
     * Builds the extras passed to ComboChangeFlightActivity.show under the keys isDeparture,
     * isFullChange and searchId.
     */
    private fun createDataChangeFlight(
        isDeparture: Boolean,
        isFullChange: Boolean,
        searchId: String
    ): Bundle {
        val data = Bundle()
        data.putBoolean("isDeparture", isDeparture)
        data.putBoolean("isFullChange", isFullChange)
        data.putString("searchId", searchId)
        return data
    }

    private fun myReceiver() {
        mBroadcast = BroadcastToHome()
        val filter = IntentFilter()
        filter.addAction(GTSettings.ACTION_CHANGE_FINISH)
        // Registered on the host activity while this fragment's view lives; onDestroyView
        // unregisters it.
        requireActivity().registerReceiver(mBroadcast, filter)
    }

    override fun onDestroyView() {
        // The field is cleared after unregistering, so the fragment holds no receiver until the
        // next onViewLoaded registers a new one.
        mBroadcast?.let { requireActivity().unregisterReceiver(it) }
        mBroadcast = null
        super.onDestroyView()
    }

    /**
     * Despite its name, this receiver handles only the flight-change broadcast.
     */
    inner class BroadcastToHome() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getAction() == GTSettings.ACTION_CHANGE_FINISH) {
                changeFlight()
            }
        }
    }

    private fun changeFlight() {
        // If the trip has no departure flight, the previous flightDeparture and its view stay as
        // they are.
        flightTrip.departureFlight?.let { departure ->
            flightDeparture = departure
            // The receiver lives only as long as the view, so requireView() holds here. The null
            // check only covers a missing child view.
            if (requireView().findViewById<GTFlightView>(R.id.gtFlightViewDeparture) != null) {
                requireView().findViewById<GTFlightView>(R.id.gtFlightViewDeparture).setValue(departure)
            }
        }
        // The return leg is refreshed only for round trips. Otherwise the existing flightReturn is
        // kept.
        if (flightTrip.isRoundTrip) {
            flightTrip.returnFlight?.let { returning ->
                flightReturn = returning
                if (requireView().findViewById<GTFlightView>(R.id.gtFlightViewReturn) != null) {
                    requireView().findViewById<GTFlightView>(R.id.gtFlightViewReturn).setValue(returning)
                }
            }
        }

        // Prices are skipped if the fragment was created with a null hotel, which newInstance allows.
        val hotel = hotelInfo ?: return
        // Recomputed with the possibly updated flights, using the same rounding and formatting as
        // onViewLoaded. tvPaxNight keeps the text set in onViewLoaded.
        val pricePerPax =
            ComboUtils.calPricePerPassenger(hotel, flightDeparture, flightReturn)
        val priceTotalRounded = ComboUtils.calTotalPrice(hotel, flightDeparture, flightReturn)
        sText(
            R.id.tvTotalPrice,
            GTStringUtils.priceStringWithCurrency(priceTotalRounded, GlobalConst.VND_CURRENCY)
                .toString()
        )
        sText(
            R.id.tvPricePerPax,
            "${GTStringUtils.priceString(ceil(pricePerPax))}${GlobalConst.VND_CURRENCY}"
        )
    }

    companion object {
        /**
         * The values are assigned directly to the fields, which onViewLoaded reads once the view
         * exists. The hotel may be null, in which case no prices are shown.
         */
        fun newInstance(
            flightDeparture: FlightModel,
            flightReturn: FlightModel?,
            hotelModel: HotelModel?
        ): Fragment {
            val f = TemporaryFragment()
            f.flightDeparture = flightDeparture
            f.flightReturn = flightReturn
            f.hotelInfo = hotelModel
            return f
        }
    }
}
