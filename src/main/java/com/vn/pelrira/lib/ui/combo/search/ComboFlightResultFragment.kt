/*
 * Lists candidate flights for one leg of a combo trip, either outbound or return, and lets the
 * user pick one to replace that leg in the shared combo trip. When the view loads, the fragment
 * registers a broadcast receiver and an AppState observer and fills the header. It then fetches
 * filter options for searchId. Once a FlightFilter exists, every search, sort or filter change
 * runs through filterFlight for the outbound leg or filterFlightReturn for the return leg; these
 * fill the list or show a no-result alert. Picking a flight stores it as a temporary selection on
 * the shared FlightTrip and pushes an option, confirm or return-leg screen. The receiver and
 * observer are removed in onDestroyView.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.LinearLayout

import app.pelrira.gtdflightui.components.FlightItemView

import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.gtdflight.GTFlightAPI
import com.vn.pelrira.gtdflight.model.FlightFilter
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.gtdflight.response.GTFilterResponse
import com.vn.pelrira.lib.ActivityFilterSearch
import com.vn.pelrira.lib.AppState
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.helpers.GtStringUtils
import com.vn.pelrira.lib.ui.GTColors
import com.vn.pelrira.lib.ui.base.FgBaseList
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.flights.FgSortFlight
import com.vn.pelrira.lib.ui.flights.search.FgShareFlight
import com.vn.pelrira.lib.utils.GTNumberUtils

import java.util.Collections
import java.util.Comparator
import java.util.Observable
import java.util.Observer

class ComboFlightResultFragment : FgBaseList<FlightModel>(), Observer {
    /**
     * Set only by the three-argument newInstance; it is used to fetch filter options and is
     * stamped onto every filter this screen builds or receives.
     */
    private var searchId: String? = null
    /**
     * On a round trip, true makes a departure pick open a second result screen for the return leg
     * instead of going straight to confirmation.
     */
    var isFullChange: Boolean = false
    private var currentFilter: FlightFilter? = null
    var isDeparture: Boolean = true
    var pageSize: Int = 100
    /**
     * Starts at 1 and is overwritten by the first stop option the server returns.
     */
    var stopPoint = 1
    var fgSortFlight = FgSortFlight()
    /**
     * Passed unchanged to the filter API as a field and direction pair; showSort replaces it with
     * the value chosen in the sort dialog.
     */
    private var sortType: String = "arrivalDate,asc"
    private var mBroadcast: BroadcastToHome? = null


    override fun onGetViewContentId(): Int = R.layout.combo_flight_results_screen

    override fun onViewLoaded() {
        super.onViewLoaded()
        myReceiver()
        this.rootView.setBackgroundColor(GTColors.COLOR_GRAY_BG)
        updateSubTitle()
        setLoadMoreEnable(true)
        setItemViewId(R.layout.flight_item_searchlist)

        reloadData()
        // The booked-departure summary view in this layout is not used on this screen.
        view!!.findViewById<FlightItemView>(R.id.gtFlightBookDeparture).visibility = View.GONE

        sTap(R.id.lnFlightSearch) {
            showSort()
        }
        sTap(R.id.lnFilter) {
            // The dialog's filter replaces currentFilter, and searchId is put back on it, because
            // the dialog was opened with GTFlightAPI.currentFlightSearchId rather than this
            // screen's own id; the search for the current leg is then rerun.
            ActivityFilterSearch.showFilter(gtActivity, GTFlightAPI.currentFlightSearchId, currentFilter, { s: String?, f: FlightFilter ->
                log("filter:" + f)
                currentFilter = f
                currentFilter!!.searchId = searchId
                if (isDeparture) {
                    filterFlight()
                } else {
                    filterFlightReturn()
                }
            })
        }

        // Runs after the tap handlers are set, so sort and filter can react as soon as the first
        // filter arrives.
        doSearch()


        AppState.getIns().addObserver(this)

        sTap(R.id.btShare){shareDefault()}
    }


    private fun updateSubTitle() {
        headerView.findViewById<View>(R.id.btEditFlighTrip).visibility = View.GONE

        // For the return leg the origin and destination are swapped, so the header reads
        // destination to departure and shows the return date.
        if (isDeparture) {
            headerView.setFlightLocationTitle(flightTrip.departureString, flightTrip.departureAirport.code,
                    flightTrip.destinationString, flightTrip.arriveAirport.code)
            headerView.setHeaderTitle(getString(R.string.combo_screen_change_departure_flight))
            headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().departureDate))
        } else {
            headerView.setFlightLocationTitle(flightTrip.destinationString, flightTrip.arriveAirport.code,
                    flightTrip.departureString, flightTrip.departureAirport.code)
            headerView.setHeaderTitle(getString(R.string.combo_screen_change_arrival_flight))
            headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().returnDate))

        }
        headerView.setPaxQty(FlightTrip.getInstance().adults,
                FlightTrip.getInstance().childs,
                FlightTrip.getInstance().infants)

    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>, entity: FlightModel, pos: Int) {
        super.onBindItemView(holder, entity, pos)

        var view:FlightItemView = holder.itemView.findViewById(R.id.gtFlightView)
        // The direction flag is set on each entity before setValue, so the row renders the leg
        // this screen is for.
        entity.isDepartureDirection = isDeparture
        view.setCombo(true)
        view.setValue(entity)
        // The more-option button takes the same route as tapping the whole row.
        view.findViewById<LinearLayout>(R.id.btMoreOption).setOnClickListener{
            selectedOption(entity)
        }
    }

    override fun onItemViewClick(pos: Int, entity: FlightModel) {
        super.onItemViewClick(pos, entity)
        selectedOption(entity)
    }

    /**
     * Example: totalPricedItinerary 3 opens the option screen to choose among prices. With 1, on a
     * round-trip full change of the departure leg, the flight is held as a temporary selection and
     * a return-leg result screen opens for returnFlight.searchId. Every other case stores the
     * temporary selection for this leg and opens confirmation.
     */
    private fun selectedOption(entity: FlightModel){
        if (entity.totalPricedItinerary > 1) {
            pushAddFragment(if (isDeparture) ComboFlightOptionFragment.getInstance(entity, currentFilter, isFullChange)
            else ComboFlightOptionFragment.getInstanceReturn(entity, currentFilter, isFullChange))
        } else {
            if (flightTrip.isRoundTrip
                    && isFullChange
                    && isDeparture) {
                flightTrip.departureFlightTempSelected = entity
                pushAddFragment(newInstance(flightTrip.returnFlight.searchId,
                        false,
                        true))
            } else {
                if (isDeparture) {
                    flightTrip.departureFlightTempSelected = entity
                } else {
                    flightTrip.returnFlightTempSelected = entity
                }
                pushAddFragment(ComboFlightConfirmFragment.newInstance(isFullChange, isDeparture))
            }
        }
    }

    /**
     * Does nothing until currentFilter exists, and sends the current pageIndex with pageSize 100.
     * An empty result triggers the no-result alert.
     */
    private fun filterFlight() {

        if (currentFilter == null) return
        GTFlightAPI.getFlightFilter(sortType, pageIndex, pageSize, currentFilter, object : APIListener<List<FlightModel>> {
            override fun onRequestSuccess(result: List<FlightModel>) {
                hideLoading()
                if (result.isNotEmpty()) {
                    reloadData(result)
                } else {
                    showNoResult()
                }
            }

            // An error only hides loading and logs, so the list keeps whatever it showed before.
            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                log("error :: code:: $code msg:: $msg")
            }
        })
    }

    /**
     * A return search has to name the departure itinerary. In full-change mode that is the flight
     * just picked on the previous screen (the temporary selection); otherwise it is the trip's
     * current departure flight.
     */
    private fun filterFlightReturn() {
        if (currentFilter == null) return
        val itinerary = FlightFilter.DepartureItinerary()
        if (!isDeparture && isFullChange) {
            val departureFlight: FlightModel = flightTrip.departureFlightTempSelected
            itinerary.groupId = departureFlight.groupId
            itinerary.searchId = departureFlight.searchId
            itinerary.fareSourceCode = departureFlight.fareSourceCode
            itinerary.supplierCode = departureFlight.airSupplier
            itinerary.airlineCode = departureFlight.airlineCode
        } else {
            val departureFlight: FlightModel = flightTrip.departureFlight
            itinerary.groupId = departureFlight.groupId
            itinerary.searchId = departureFlight.searchId
            itinerary.fareSourceCode = departureFlight.fareSourceCode
            itinerary.supplierCode = departureFlight.airSupplier
            itinerary.airlineCode = departureFlight.airlineCode
        }

        // This changes the shared currentFilter object, so the itinerary also goes back into the
        // filter dialog the next time it opens.
        currentFilter!!.departureItinerary = itinerary

        GTFlightAPI.getFlightFilterReturnInter(sortType, pageIndex, pageSize, currentFilter, object : APIListener<List<FlightModel>> {
            override fun onRequestSuccess(result: List<FlightModel>) {
                hideLoading()
                if (result.isNotEmpty()) {
                    reloadData(result)
                } else {
                    showNoResult()
                }
            }

            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                log("error :: code:: $code msg:: $msg")
            }
        })
    }

    override fun onReachEndList() {
        super.onReachEndList()
        log("end list with size:" + items.size)
    }

    /**
     * The first factory only fills the items; the second sets the search id, the leg and the
     * full-change mode.
     */
    companion object {
        @JvmStatic
        fun newInstance(data: List<FlightModel>): ComboFlightResultFragment {
            val fg = ComboFlightResultFragment()
            fg.setItems(data)
            return fg
        }

        @JvmStatic
        fun newInstance(searchId: String, isDeparture: Boolean, isFullChange: Boolean): ComboFlightResultFragment {
            val fg = ComboFlightResultFragment()
            fg.searchId = searchId
            fg.isDeparture = isDeparture
            fg.isFullChange = isFullChange
            return fg
        }
    }

    /**
     * Both are resolved when the fragment is constructed, even though they are declared below the
     * methods that use them.
     */
    val trip: ComboTrip = ComboTrip.shared()
    val flightTrip: FlightTrip = trip.flightTrip

    /**
     * If a filter already exists, this only hides the loading started by doSearch. Otherwise it
     * builds a default filter from the server: cabin classes, all time slots, airlines and the
     * first stop option. For example, stopOptions ["0","1"] gives stopPoint 0. It then runs the
     * search for this leg.
     */
    private fun getFilterOption() {
        if (currentFilter != null) {
            hideLoading()
            return
        }

        GTFlightAPI.getFilterOption(searchId, object : APIListener<GTFilterResponse.Content> {
            override fun onRequestSuccess(result: GTFilterResponse.Content) {
                log("response ::" + result)
                val filter = FlightFilter()
                filter.cabinClassOption = filter.getAllTCabinClassOption(result.itineraryFilter.cabinClassOptions)
                filter.timeOption = filter.getAllTimeOption(true)
                filter.setAirLineSource(result.itineraryFilter.airlineOptions)

                if (result.itineraryFilter.stopOptions.size > 0) {
                    stopPoint = GTNumberUtils.getInt(result.itineraryFilter.stopOptions[0])
                    filter.setStopPoint(stopPoint)
                }

                currentFilter = filter
                currentFilter!!.searchId = searchId
                if (isDeparture) {
                    filterFlight()
                } else {
                    filterFlightReturn()
                }
            }

            override fun onRequestError(code: Int, msg: String) {
                log("error :: $code::$msg")
                hideLoading()
            }
        })
    }

    /**
     * Updates from AppState are only logged.
     */
    override fun update(o: Observable?, arg: Any) {
        log("receive observer update:$arg")
    }

    /**
     * The receiver was registered on the activity in onViewLoaded, so it is removed from the
     * activity here, and the field is cleared so it is not unregistered twice.
     */
    override fun onDestroyView() {
        AppState.getIns().deleteObserver(this)
        mBroadcast?.let { activity?.unregisterReceiver(it) }
        mBroadcast = null
        super.onDestroyView()
    }

    private fun doSearch() {
        showLoading()
        getFilterOption()

    }


    /**
     * Dismissing the alert finishes the whole host activity, not just this fragment.
     */
    private fun showNoResult() {
        alert(R.string.search_flight_no_result) {
            hideLoading()
            requireActivity().finish()
        }
    }

    /**
     * A new dialog is created on each tap. The chosen type replaces sortType and reruns the search
     * for this leg with the existing filter, which is a no-op while currentFilter is still null.
     */
    private fun showSort() {
        fgSortFlight = FgSortFlight()
        fgSortFlight.showAsDialog(context) { type: String ->
            log("sort type:$type")
            sortType = type
            if (isDeparture) {
                filterFlight()
            } else {
                filterFlightReturn()
            }
        }
    }


    /**
     * The event is sent before the empty check, so it fires even with no items. The text uses
     * round-trip wording only for international round trips and adds the return date only in that
     * case. The price is the lowest priceTaxOnePerson among the loaded items: prices 1,200,000 and
     * 950,000 give "950,000 VND" as formatted by getNumberString.
     */
    fun shareDefault() {
        sendEventFirebase("F_Quote_Price")
        if (items.size == 0) return
        val sb: StringBuilder = java.lang.StringBuilder()
        if (!FlightTrip.getInstance().isDomestic) {
            if (FlightTrip.getInstance().isRoundTrip) {
                sb.append("Giá vé khứ hồi")
            } else {
                sb.append("Giá vé 1 chiều ")
            }
        } else {
            sb.append("Giá vé 1 chiều ")
        }
        val price: String = getNumberString(Collections.min(items, Comparator.comparing { s: FlightModel -> s.priceTaxOnePerson })
                .priceTaxOnePerson) + " VND"
        sb.append(" " + FlightTrip.getInstance().departureLocationName + " - " + FlightTrip.getInstance().destinationLocationName + " ")
        sb.append("ngày đi: " + GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().departureDate))
        if (!FlightTrip.getInstance().isDomestic) {
            if (FlightTrip.getInstance().isRoundTrip) {
                sb.append(" ngày về: " + GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().returnDate))
            }
        }
        sb.append(" chỉ từ " + price).append(". Mọi người có nhu cầu đi đâu thì liên hệ mình nhé.")
        val f = FgShareFlight(sb.toString())
        f.showAsDialogFullScreen(context)
    }

    /**
     * The receiver lives on the host activity, so each stacked result screen registers its own
     * receiver and can be closed independently.
     */
    private fun myReceiver() {
        mBroadcast = BroadcastToHome()
        val filter = IntentFilter()
        filter.addAction(GTSettings.ACTION_CHANGE_FINISH)
        requireActivity().registerReceiver(mBroadcast, filter)
    }

    /**
     * An inner class, so it can call closeFragment on the owning fragment; any
     * ACTION_CHANGE_FINISH broadcast closes every result screen whose receiver is still
     * registered.
     */
    inner class BroadcastToHome : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == GTSettings.ACTION_CHANGE_FINISH) {
                closeFragment()
            }
        }
    }
}
