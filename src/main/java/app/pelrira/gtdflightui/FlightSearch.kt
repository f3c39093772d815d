/*
 * Search form that binds date pickers, a trip-type tab bar, passenger counts and a place picker to
 * the shared FlightTrip instance, then opens FlightActivity when the search button is tapped. Tab
 * changes write isRoundTrip straight into the trip, so later screens read the choice from the same
 * object.
 */
package app.pelrira.gtdflightui

import android.view.View
import app.pelrira.gtdflightui.components.FlightPlaceView
import app.pelrira.gtdflightui.components.GTPassengerNumber
import com.google.android.material.tabs.TabLayout
import com.vn.pelrira.core.ui.GTDateViewChoose
import com.vn.pelrira.gtdflight.model.FlightTrip

public open class FlightSearch : FlightBaseFragment() {

    var tabTrip: TabLayout? = null
    var gtDepartureDate: GTDateViewChoose? = null
    var gtDateReturn: GTDateViewChoose? = null
    var flightPlaceView: FlightPlaceView? = null
    var gtPaxNumber: GTPassengerNumber? = null
    var trip: FlightTrip? = null

    override fun onGetViewContentId(): Int {
        return R.layout.flight_search_info
    }

    override fun onViewLoaded() {
        trip = FlightTrip.getInstance()

        gtDepartureDate = fV(R.id.gtCheckIn)
        gtDateReturn = fV(R.id.gtCheckOut)
        gtDepartureDate?.setValue(trip?.dateDeparture)
        gtDateReturn?.setValue(trip?.dateReturn)
        // Each load starts as one-way: the return picker is hidden but keeps its space, and
        // isRoundTrip is cleared whatever the trip held before.
        gtDateReturn?.visibility = View.INVISIBLE
        trip?.isRoundTrip = false


        tabTrip = fV(R.id.tabTripType)
        tabTrip?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                log("select tab." + tab.position)
                // Position 1 is treated as a round trip; every other position means one-way.
                if (tab.position == 1) {
                    gtDateReturn?.visibility = View.VISIBLE
                    trip?.isRoundTrip = true
                } else {
                    trip?.isRoundTrip = false
                    gtDateReturn?.visibility = View.INVISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        gtPaxNumber = fV(R.id.gtPassengerQty)
        // trip is asserted non-null here, so FlightTrip.getInstance must return an instance by
        // this point.
        gtPaxNumber?.setPaxQty(trip!!.adults, trip!!.childs, trip!!.infants)

        /**
         * setEvents
         */
        sTap(R.id.btSearchFlight, View.OnClickListener {
           doSearch()
        })

        flightPlaceView = fV(R.id.flightPlaceView)
        flightPlaceView?.setValue(trip)
    }


    /**
     * Opens FlightActivity only when validData passes.
     */
    fun doSearch() {
        if (!validData()) return
        getGTActivity().showActivity(FlightActivity().javaClass)
    }

    fun validData(): Boolean {

        return true
    }
}
