/*
 * Shows combo search results: the chosen departure and return flights at the top and a paged list
 * of hotels whose prices include those flights. onViewLoaded sets up the screen, then wires
 * LiveData from the activity-scoped ComboSearchViewModel into a OneAdapter list. Flight results
 * fill the flight header and are written into every HotelDiff row so each row can price hotel plus
 * flights. Sort, filter, map and hotel taps only act once the needed flights are known. Search
 * state lives in the shared ComboTrip and ComboTripBooking singletons and in the static FlightTrip
 * and HotelSearchInfo holders, which onDestroy clears.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.idanatz.oneadapter.OneAdapter
import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.external.modules.PagingModule
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.ui.GTImageSlideView
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.gtdhotel.model.GTHotelSortModel
import com.vn.pelrira.gtdhotel.model.HotelModel
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.gtdhotel.newhotelapi.HotelFilter
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.dialog.GTDialogHelper
import com.vn.pelrira.lib.firebase.FireBaseConstant
import com.vn.pelrira.lib.firebase.FirebaseHelper
import com.vn.pelrira.lib.helpers.GtStringUtils
import com.vn.pelrira.lib.helpers.StringHelper
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.ComboTripBooking
import com.vn.pelrira.lib.ui.combo.utils.ComboUtils
import com.vn.pelrira.lib.ui.custom.GTFlightView
import com.vn.pelrira.lib.ui.hotelnew.details.AmenitiesListApter
import com.vn.pelrira.lib.ui.hotelnew.result.FgFilterHotel
import com.vn.pelrira.lib.ui.hotelnew.result.FgSortHotelNew
import com.vn.pelrira.lib.ui.hotels.helpers.HotelDetailImageSliderAdapter
import java.text.DecimalFormat
import kotlin.math.roundToLong

/**
 * Each of these extension properties runs findViewById on every access, so callers go through
 * requireView() each time rather than holding a cached view.
 */
private val View.rv: RecyclerView get() = findViewById(R.id.rv)
private val View.ivDot: ImageView get() = findViewById(R.id.ivDot)
private val View.llFlightHeader: View get() = findViewById(R.id.llFlightHeader)
private val View.llResultFlight: View get() = findViewById(R.id.llResultFlight)

/**
 * Relies on FgBase for view lookup, taps, loading, alerts and fragment pushing, and on the host
 * activity for the shared view model and broadcast registration.
 */
class ComboSearchFragment : FgBase() {
    // Looked up on each access through the fragment's findViewById, so it can only be read while
    // the fragment has a view.
    private val gtFlightViewDeparture: GTFlightView get() = findViewById(R.id.gtFlightViewDeparture)
    private val gtFlightViewReturn: GTFlightView get() = findViewById(R.id.gtFlightViewReturn)
    companion object {
        fun newInstance(): Fragment {
            return ComboSearchFragment()
        }
    }

    private lateinit var oneAdapter: OneAdapter
    // Scoped to the host activity, so other fragments of the same activity get this same instance
    // and its LiveData.
    internal val viewModel: ComboSearchViewModel by activityViewModels()

    override fun onGetViewContentId() = R.layout.fragment_combo_search

    // Both are process-wide shared instances, so changes made here are seen by every screen that
    // reads them.
    val trip = ComboTrip.shared()
    val tripBooking = ComboTripBooking.shared()
    private var mBroadcast: BroadcastToHome? = null

    // Taken from trip once, when the fragment is constructed; later reads go through these
    // references.
    val flightTrip = trip.flightTrip

    val hotelSearchInfo = trip.hotelSearchInfo

    override fun onViewLoaded() {
        super.onViewLoaded()

        initLayout()
        updateDataSearch()
        myReceiver()

        // The adapter holds three modules: a no-result row, hotel rows, and paging that asks for
        // more hotels near the end of the list.
        requireView().rv.layoutManager = LinearLayoutManager(context)
        oneAdapter = OneAdapter(requireView().rv) {
            itemModules += NoDataHotelItem()
            itemModules += HotelItem()
            pagingModule = PagingModuleImpl()
        }

        // Collapses the flight header when the user starts dragging the list, and expands it again
        // once the list comes to rest at the top.
        requireView().rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll; 0 is treated as being at the top of the list.
            private var totalDy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalDy += dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A fling back past the top can leave the sum at or below 0; clamping it to 0 here
                // keeps isOnTop correct afterwards.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING && totalDy <= 0) totalDy = 0
                // canScrollVertically(1) means the list can still move down, so a list too short
                // to scroll never collapses the header.
                if (recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_DRAGGING && stateFlightContainer) {
                    collapseFlightView(true)
                }
                if (recyclerView.canScrollVertically(1) && isOnTop() && newState == RecyclerView.SCROLL_STATE_IDLE && !stateFlightContainer) {
                    collapseFlightView(false)
                }
            }

            private fun isOnTop() = totalDy == 0
        })

        // Only the first flight of the list is used. For a one-way trip this is the last piece
        // needed, so hotel rows get their flights, the shimmer stops and hotel taps are enabled; a
        // round trip waits for the return observer instead.
        viewModel.flightListDeparture.observe(this) {
            flightDeparture = it.firstOrNull()
            flightDeparture?.let { departureFlight ->
                flightTrip.departureFlight = departureFlight
                placeHolderDeparture!!.visibility = View.GONE
                gtFlightViewDeparture.visibility = View.VISIBLE
                gtFlightViewDeparture.setValue(flightDeparture)
                if (!isRoundTrip()) {
                    // isSameContent is set to false so the adapter's diff treats each row as
                    // changed and binds it again with the new flights.
                    hotelDiffData.forEachIndexed { index, _ ->
                        hotelDiffData[index].model.isSameContent = false
                        hotelDiffData[index].departure = flightDeparture
                        hotelDiffData[index].arrival = flightReturn
                        oneAdapter.update(index)
                    }
                    oneAdapter.update(hotelDiffData)
                    mShimmerViewContainer!!.hideShimmer()
                    isDoneLoading = true

                }
            }
        }
        // Runs for both trip types once a return flight arrives: it fills the return header view,
        // pushes both flights into every hotel row, stops the shimmer and sets isDoneLoading.
        viewModel.flightListReturn.observe(this) {
            flightReturn = it.firstOrNull()
            flightReturn?.let { returnFlight ->
                flightTrip.returnFlight = returnFlight
                placeHolderReturn!!.visibility = View.GONE
                gtFlightViewReturn.visibility = View.VISIBLE
                gtFlightViewReturn.setValue(flightReturn)
                hotelDiffData.forEachIndexed { index, _ ->
                    hotelDiffData[index].model.isSameContent = false
                    hotelDiffData[index].departure = flightDeparture
                    hotelDiffData[index].arrival = flightReturn
                    oneAdapter.update(index)
                }
                oneAdapter.update(hotelDiffData)
                mShimmerViewContainer!!.hideShimmer()
                isDoneLoading = true
            }
        }
        // A non-empty list replaces the adapter content with rows whose ids are their indexes
        // 0..n-1; each row opens hotel details on tap. A null or empty list adds a single
        // no-result row with id 1 and logs an empty-result event.
        viewModel.hotelList.observe(this) { items ->
            if (items != null && items.isNotEmpty()) {
                // Emptied first, so setItems below replaces the old rows rather than being diffed
                // against them.
                oneAdapter.setItems(arrayListOf())
                hotelDiffData = items.mapIndexed { index, hotel ->
                    HotelDiff(index.toLong(), hotel, flightDeparture, flightReturn, isRoundTrip()) {
                        showHotelDetails(it)
                    }
                }
                oneAdapter.setItems(hotelDiffData)
            } else {
                val listNoData = arrayListOf<NoDataHotelDiff>().apply {
                    val s = getString(R.string.hotel_loading_no_result)
                    add(NoDataHotelDiff(1, s))
                }
                oneAdapter.add(listNoData)
                FirebaseHelper.sendEventFirebase(
                        requireContext(),
                        FireBaseConstant.COMBO_SEARCH_RESULT_EMPTY
                )
            }
        }

        // Paged results are appended. Ids continue from the current item count, so with 20 rows
        // shown the new rows get ids 20, 21, and so on, which keeps them apart from the first
        // page's ids.
        viewModel.hotelMoreList.observe(this) { items ->
            val size = oneAdapter.itemCount
            val listMore = items.mapIndexed { index, hotelModel ->
                HotelDiff(size + index.toLong(), hotelModel, flightDeparture, flightReturn, isRoundTrip()) {
                    showHotelDetails(it)
                }
            }
            oneAdapter.add(listMore)
        }
        // Observers for the flight and hotel lists are already attached here, so whatever
        // fetchData publishes reaches them.
        viewModel.fetchData(trip)
        // On error the flight views are hidden and an alert is shown whose close action goes back;
        // a timeout is also logged as its own analytics event when timeOut holds true.
        viewModel.error.observe(this) {
            if (it) {
                gtFlightViewDeparture.visibility = View.GONE
                gtFlightViewReturn.visibility = View.GONE
                val s = getString(R.string.combo_no_result_message)
                GTDialogHelper.alert(
                        context,
                        getString(R.string.title_sorry),
                        s,
                        false
                ) {
                    requireActivity().onBackPressed()
                }
                val isTimeOut = viewModel.timeOut.value
                isTimeOut?.let { timeOut ->
                    if (timeOut) {
                        FirebaseHelper.sendEventFirebase(
                                requireContext(),
                                FireBaseConstant.COMBO_SEARCH_RESULT_TIMEOUT
                        )
                    }
                }
            }
        }

        // && binds tighter than ||, so the guard reads: departure known on a one-way trip, or both
        // flights known on a round trip. The same guard protects sort, filter and flight change.
        sTap(R.id.vMapList) {
            if (flightDeparture != null && !isRoundTrip() || flightDeparture != null && flightReturn != null && isRoundTrip())
                showMap()
        }

        sTap(R.id.vSort) {
            if (flightDeparture != null && !isRoundTrip() || flightDeparture != null && flightReturn != null && isRoundTrip())
                showSort()
        }

        sTap(R.id.vFilter) {
            if (flightDeparture != null && !isRoundTrip() || flightDeparture != null && flightReturn != null && isRoundTrip())
                showFilter()
        }

        // Passing the current state turns the header tap into a toggle; see collapseFlightView.
        sTap(R.id.llFlightHeader) {
            collapseFlightView(stateFlightContainer)
        }

        goneOrVisibleBy(R.id.ivChangeFlight, true)

        // Finishing the activity leaves the whole combo flow, not only this fragment.
        sTap(R.id.ivChangeFlight) {
            activity?.finish()
        }
        // The new choice comes back through the ACTION_CHANGE_FINISH broadcast, which calls
        // changeFlight.
        sTap(R.id.tvChange) {
            if (flightDeparture != null && !isRoundTrip() || flightDeparture != null && flightReturn != null && isRoundTrip())
                showChangeFlightActivity()
        }

        // Sets the filter indicator from filters and the saved hotel name that may already be set
        // when the screen opens.
        showDot()
    }

    // Resets paging and clears the static FlightTrip and HotelSearchInfo holders that
    // updateDataSearch filled, then unregisters the receiver if one was registered.
    override fun onDestroy() {
        super.onDestroy()
        trip.hotelSearchInfo.pageNumber = 0
        FlightTrip.updateNew(null)
        HotelSearchInfo.updateSearchInfo(null)
        mBroadcast?.let {
            gtActivity.unregisterReceiver(it)
        }
    }

    // Clears the hotel filter and the saved hotel name before closing, so the next search starts
    // without them and showDot finds no active filter.
    override fun closeFragment() {
        trip.hotelSearchInfo.filter = HotelFilter()
        GTAppSettings.saveSearchNameHotel(requireContext(), "")
        super.closeFragment()
    }

    // Publishes this search into the static holders; later code reads HotelSearchInfo.getIns(), so
    // this must run before that code.
    private fun updateDataSearch() {
        HotelSearchInfo.updateSearchInfo(hotelSearchInfo)
        FlightTrip.updateNew(flightTrip)
    }


    // Set from the flight observers or changeFlight; hotel rows, the tap guards and booking all
    // read these two.
    var flightDeparture: FlightModel? = null
    var flightReturn: FlightModel? = null

    // true means the flight result area is expanded, so the next toggle hides it; false means it
    // is hidden.
    var stateFlightContainer = true

    // Mirrors the first page of hotel rows; the flight observers and changeFlight update it in
    // place, and showMap reads its models.
    var hotelDiffData: List<HotelDiff> = arrayListOf()

    // Opens the sort picker preset to the current sort id, or 0 when none is set. A pick restarts
    // from page 0, empties the list and asks the view model to search again.
    private fun showSort() {
        val fshn = FgSortHotelNew.Ins(hotelSearchInfo.sort?.id ?: 0)
        fshn.setPickerListener {
            hotelSearchInfo.pageNumber = 0
            hotelSearchInfo.sort = GTHotelSortModel.getSortByIndex(it)
            oneAdapter.clear()
            viewModel.sort(trip)
        }
        fshn.showAsDialog(context)
    }

    // The dot is hidden only when no hotel name is saved and, with a filter present, all five of
    // its fields checked here are empty; any non-empty one shows it.
    private fun showDot() {
        if (TextUtils.isEmpty(GTAppSettings.getSearchNameHotel(context)) && (hotelSearchInfo.filter == null || TextUtils.isEmpty(hotelSearchInfo.filter.filterToPrice))
                && (hotelSearchInfo.filter == null || TextUtils.isEmpty(hotelSearchInfo.filter.filterToStarRating))
                && (hotelSearchInfo.filter == null || TextUtils.isEmpty(hotelSearchInfo.filter.filterToGuestRating))
                && (hotelSearchInfo.filter == null || TextUtils.isEmpty(hotelSearchInfo.filter.filterAmenities))
                && (hotelSearchInfo.filter == null || TextUtils.isEmpty(hotelSearchInfo.filter.filterHotelCategories))) {
            requireView().ivDot.visibility = View.INVISIBLE
        } else {
            requireView().ivDot.visibility = View.VISIBLE
        }
    }

    // Opens the full-screen filter seeded with the current filter. A star bound of "0" is stored
    // as an empty string, then paging restarts, the dot is refreshed, the list is emptied and the
    // search runs again.
    private fun showFilter() {
        val fgFilterHotel = FgFilterHotel(hotelSearchInfo.filter)
        fgFilterHotel.setPickerListener {
            hotelSearchInfo.filter = it
            if (hotelSearchInfo.filter != null) {
                if (hotelSearchInfo.filter.filterFromStarRating != null && hotelSearchInfo.filter.filterFromStarRating == "0") {
                    hotelSearchInfo.filter.filterFromStarRating = ""
                }
                if (hotelSearchInfo.filter.filterToStarRating != null && hotelSearchInfo.filter.filterToStarRating == "0") {
                    hotelSearchInfo.filter.filterToStarRating = ""
                }
            }
            hotelSearchInfo.pageNumber = 0
            showDot()
            oneAdapter.clear()
            viewModel.sort(trip)
        }
        fgFilterHotel.showAsDialogFullScreen(context)
    }

    // Passes only the hotels of the first page, since rows appended by paging are not added to
    // hotelDiffData.
    private fun showMap() {
        pushAddFragment(
                ComboMapHotelFragment.getInstance(
                        hotelDiffData.map { it.model }
                )
        )
    }

    // Set only by the flight observers, after hotel rows have their flights; until then
    // showHotelDetails does nothing.
    var isDoneLoading = false
    // Loads combo hotel details for a tapped row. The list's star and price values are copied onto
    // the response, the booking is updated with the current flights, and the detail screen is
    // pushed. A request error only hides the loader and shows a connection alert.
    internal fun showHotelDetails(hotel: HotelModel) {

        if (!isDoneLoading) return

        updateDataSearch()
        showLoading()
        HotelSearchInfo.getIns().selectedHotelName = hotel.name
        // The first display image, if any, becomes the room image in the shared booking info.
        if (hotel.displayImages.size > 0) {
            HotelSearchInfo.getIns().bookInfo.roomImage =
                    hotel.displayImages[0]
        }

        // The request is made with the dates of the shared search, not any dates the list model
        // may carry.
        hotel.checkIn = HotelSearchInfo.getIns().checkIn
        hotel.checkOut = HotelSearchInfo.getIns().checkOut
        NewHotelApi.getHotelDetailCombo(hotel, object : APIListener<HotelModel> {
            override fun onRequestSuccess(response: HotelModel) {
                hideLoading()
                response.star = hotel.star
                response.price = hotel.basePrice
                response.priceBeforePromotion = hotel.priceBeforePromotion
                response.totalPrice = hotel.totalPrice
                // flightDeparture must be non-null here; flightReturn may be null, as on a one-way
                // trip.
                tripBooking.update(flightDeparture!!, flightReturn, response, isRoundTrip())
                pushAddFragment(
                        ComboHotelDetailFragment.newInstance(
                                response,
                                flightDeparture,
                                flightReturn
                        )
                )
            }

            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                alert(R.string.alert_connect_server)
            }
        })
    }

    // Shimmer placeholders shown until each flight loads; the flight observers hide them.
    var placeHolderDeparture: View? = null
    var placeHolderReturn: View? = null

    // With collapse true the area is hidden and the state becomes false. With collapse false the
    // current state decides: true hides the area and flips to false, false shows it, sets the
    // arrow to -90 and flips to true. So collapseFlightView(false) toggles the area, and
    // collapseFlightView(true) always hides it.
    private fun collapseFlightView(collapse: Boolean) {
        val ivDropDown = requireView().llFlightHeader.findViewById<ImageView>(R.id.ivDropDown)
        stateFlightContainer = if (collapse) collapse else stateFlightContainer
        if (stateFlightContainer) {
            ivDropDown.rotation = 90f
            requireView().llResultFlight.visibility = View.GONE
        } else {
            ivDropDown.rotation = -90f
            requireView().llResultFlight.visibility = View.VISIBLE
        }
        stateFlightContainer = !stateFlightContainer
    }

    var mShimmerViewContainer: ShimmerFrameLayout? = null
    var mShimmerHotelViewContainer : ShimmerFrameLayout? = null
    // Reads the route type string of the shared trip; changeFlight uses flightTrip.isRoundTrip
    // instead.
    private fun isRoundTrip(): Boolean {
        return trip.flightTrip.routeType == "ROUNDTRIP"
    }

    // Fills the header with passenger and room counts, the route and the departure weekday, hides
    // both flight views until flights arrive, and starts both shimmers.
    private fun initLayout() {

        gtHeader.updateCombo(trip.gtComboBean.getTotal(), trip.gtComboBean.roomCount)
        gtHeader.setHeaderTitle("Combo " + flightTrip.departureAirport?.code + " - " + flightTrip.arriveAirport?.code)
        gtHeader.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(trip.flightTrip.departureDate))
        gtHeader.setHideShowIconRight(View.VISIBLE)

        gtFlightViewDeparture.visibility = View.GONE
        gtFlightViewReturn.visibility = View.GONE

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)
        mShimmerViewContainer!!.startShimmer()
        mShimmerHotelViewContainer = findViewById(R.id.shimmer_hotel_view_container)
        mShimmerHotelViewContainer!!.startShimmer()

        placeHolderDeparture = mShimmerViewContainer!!.findViewById(R.id.place_holder_1)
        placeHolderReturn = mShimmerViewContainer!!.findViewById(R.id.place_holder_2)

        // A one-way trip never gets a return flight, so its placeholder is removed at once.
        if (!isRoundTrip()) {
            placeHolderReturn!!.visibility = View.GONE
        }
    }

    // Opens the flight change screen for a full change starting with the departure leg, identified
    // by the departure flight's search id.
    private fun showChangeFlightActivity() {
        val bundle = Bundle().apply {
            putBoolean("isDeparture", true)
            putBoolean("isFullChange", true)
            putString("searchId", flightDeparture!!.searchId)
        }
        ComboChangeFlightActivity.show(gtActivity, bundle)
    }

    // Reads the newly chosen flights back from flightTrip and puts each non-null one into this
    // fragment, its header view and the booking. The return leg is taken only for a round trip. It
    // then relabels the flight header and rebinds every hotel row so prices follow the new
    // flights.
    private fun changeFlight() {
        val flightDeparture = flightTrip.departureFlight
        if (flightDeparture != null) {
            this.flightDeparture = flightDeparture
            // The check needs the fragment to still have a view; the broadcast can arrive while
            // another screen is in front.
            if (view!!.findViewById<GTFlightView>(R.id.gtFlightViewDeparture) != null)
                gtFlightViewDeparture.setValue(flightDeparture)
            tripBooking.flightDeparture = flightDeparture
        }
        if (flightTrip.isRoundTrip) {
            val flightReturn = flightTrip.returnFlight
            if (flightReturn != null) {
                this.flightReturn = flightReturn
                if (view!!.findViewById<GTFlightView>(R.id.gtFlightViewReturn) != null)
                    gtFlightViewReturn.setValue(flightReturn)
                tripBooking.flightReturn = flightReturn
            }
        }
        // A failure while setting the label is only logged, so the hotel rows are still refreshed
        // below.
        try {
            val t = view?.findViewById<TextView>(R.id.tvText)
            t?.let {
                it.text =
                        getString(R.string.combo_screen_search_chossen_flight_title)
            }
        } catch (e: Exception) {
            log(e.message)
        }
        hotelDiffData.forEachIndexed { index, _ ->
            hotelDiffData[index].departure = this.flightDeparture
            hotelDiffData[index].arrival = flightReturn
            oneAdapter.update(index)
        }
        oneAdapter.update(hotelDiffData)
    }

    // Registers at most once per fragment, for the back-home and change-finished actions.
    private fun myReceiver() {
        if (mBroadcast != null) return
        mBroadcast = BroadcastToHome()
        val filter = IntentFilter()
        filter.addAction(GTSettings.ACTION_BACK_HOME)
        filter.addAction(GTSettings.ACTION_BACK_HOME1)
        filter.addAction(GTSettings.ACTION_CHANGE_FINISH)
        requireActivity().registerReceiver(mBroadcast, filter)
    }

    inner class BroadcastToHome : BroadcastReceiver() {
        override fun onReceive(
                context: Context,
                intent: Intent
        ) {
            try {
                // Both back-home actions close this screen; a finished change reloads the chosen
                // flights. A failure in either path is only logged.
                if (intent.action == GTSettings.ACTION_BACK_HOME || intent.action == GTSettings.ACTION_BACK_HOME1) {
                    closeFragment()
                } else if (intent.action == GTSettings.ACTION_CHANGE_FINISH) changeFlight() // Change flight
            } catch (e: Exception) {
                log(e.message)
            }
        }
    }

    // Shows the load-more row and calls searchBestRates when the user comes within one item of the
    // end of the list.
    inner class PagingModuleImpl : PagingModule() {
        init {
            config {
                setLayoutResource(R.layout.combo_search_load_more_item)
                setVisibleThreshold(1)
            }
            onLoadMore {
                viewModel.searchBestRates(trip)
            }
        }
    }

    // Binds the no-result row's message, from the string passed to NoDataHotelDiff.
    class NoDataHotelItem : ItemModule<NoDataHotelDiff>() {
        init {
            config {
                setLayoutResource(R.layout.combo_search_hotel_item_no_data)
            }
            onBind { model, viewBinder, _ ->
                viewBinder.findViewById<TextView>(R.id.tv_error_message).text = model.text
            }
        }
    }

    // Binds one hotel row. A tap on the row or on its image slider calls the row's listener with
    // the hotel. The price area is tied to whether the row still lacks flights, and totals combine
    // hotel and flight prices through ComboUtils.
    class HotelItem : ItemModule<HotelDiff>() {
        init {
            config {
                setLayoutResource(R.layout.combo_search_hotel_item)
            }
            onBind { model, viewBinder, _ ->
                viewBinder.rootView.setOnClickListener { model.listener.invoke(model.model) }
                val hotel = model.model
                val departure = model.departure
                val arrival = model.arrival
                val isRoundTrip = model.isRoundTrip
                val trip = ComboTrip.shared()
                // True when there is no departure yet, or when a round trip still has no return
                // flight; prices cannot be computed without them.
                val isNeedFlight = departure == null || (departure != null && arrival == null && isRoundTrip)
                val context = viewBinder.rootView.context

                viewBinder.findViewById<GTImageSlideView>(R.id.gtImageSliderView).apply {
                    this.setSliderAdapter(
                            HotelDetailImageSliderAdapter(ArrayList(model.model.displayImages)).also {
                                it.setListener { model.listener.invoke(model.model) }
                            }
                    )
                }
                viewBinder.findViewById<RatingBar>(R.id.rt_rating).apply {
                    // A star value of 0 hides the rating bar.
                    if (model.model.star == 0f) visibility = View.GONE else { visibility = View.VISIBLE; rating = model.model.star }
                }


                // More room detail
                val roomAvailableString: String = getRoomAvailableString(context, hotel.quantityAvaliable) ?: ""

                val promoPercent = getPromoPercent(hotel.basePrice, hotel.priceBeforePromotion) ?: ""
                val nightCount = trip.nightCount()

                // The shimmer starts on every bind and stops only once the flights are known, when
                // the placeholder is removed and the night price row is shown.
                viewBinder.findViewById<ShimmerFrameLayout>(R.id.shimmer_loader_price).apply {
                    startShimmer()
                    val llForManyNig = viewBinder.findViewById<View>(R.id.llForManyNig)
                    if (!isNeedFlight) {
                        hideShimmer()
                        this.findViewById<View>(R.id.place_holder).visibility = View.GONE
                        llForManyNig.visibility = View.VISIBLE
                    }
                }

                val totalPrice: Double = ComboUtils.calTotalPrice(hotel, departure, arrival)
                val pricePerPax = ComboUtils.calPricePerPassenger(hotel, departure, arrival)


                ViewHelper.ViewBuilder(viewBinder.rootView)
                        .sText(R.id.txtHotelName, hotel.name)
                        .sText(R.id.txtHotelAddress, hotel.address)
                        .goneOrVisible(R.id.llPriceContainer, isNeedFlight)
                        .sText(R.id.tvPaxNight,
                                "1 ${context.getString(R.string.combo_screen_search_result_title_passenger)} / ${nightCount} ${context.getString(R.string.hotel_detail_nights)}")
                        .sText(R.id.tvTotalPrice, GTStringUtils.priceStringWithCurrency(totalPrice, GlobalConst.VND_CURRENCY).toString())
                        .sText(R.id.tvPricePerPax, "${GTStringUtils.priceString(Math.ceil(pricePerPax))}${GlobalConst.VND_CURRENCY}")
                        .sText(R.id.pelrira_hotel_item_tv_decs, roomAvailableString)
                        .goneOrVisible(
                                R.id.pelrira_hotel_item_tv_decs,
                                TextUtils.isEmpty(roomAvailableString)
                        )
                        .goneOrVisible(R.id.tvPromotion, promoPercent.isEmpty()).sText(R.id.tvPromotion, promoPercent)
                        .goneOrVisible(R.id.txtLblSale, !hotel.isPromo)
                        .sText(R.id.tv_payment_type, getString(context, model.model.isRefundable))
                        .goneOrVisible(R.id.tv_payment_type, true)
                        .sText(R.id.tvTripAvi, getTripAdvisorText(context, hotel.tripAdvisorRating))


                // Sets promotion visibility again straight on the view: hidden when there is no
                // discount text.
                val tvPromotion = viewBinder.findViewById<TextView>(R.id.tvPromotion)
                with(tvPromotion) {
                    if (TextUtils.isEmpty(promoPercent)) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                    }
                }


                val tvIsBreakFast = viewBinder.findViewById<TextView>(R.id.tvIsBreakfastIncluded)
                if (!hotel.breakfastIncluded)
                    tvIsBreakFast.visibility = View.INVISIBLE
                else
                    tvIsBreakFast.visibility = View.VISIBLE
                // Cast from the hotel's amenity list; it must really be an ArrayList or this
                // throws ClassCastException.
                with(viewBinder.findViewById<RecyclerView>(R.id.rvAmenities)) {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = AmenitiesListApter(hotel.amenities as ArrayList<Amenity?>, context)
                }
            }
        }

        /**
         * 10 or more rooms uses the "lot of" text, 0 uses the normal text with 0, and 1 to 9 use
         * the normal text with the count. Never actually returns null.
         */
        fun getRoomAvailableString(context: Context, quantityAvaliable: Int): String? {
            return if (quantityAvaliable >= 10) {
                setTextViewRoomLeft(context, quantityAvaliable, R.string.pelrira_hotel_search_result_item_desc_lot_of)
            } else if (quantityAvaliable == 0) {
                setTextViewRoomLeft(context, 0, R.string.pelrira_hotel_search_result_item_desc)
            } else { // 1 <= quantityAvailable < 10
                setTextViewRoomLeft(context, quantityAvaliable, R.string.pelrira_hotel_search_result_item_desc)
            }
        }

        /**
         * Returns the free-cancellation text when the flag is true, otherwise an empty string.
         */
        fun getString(context: Context, isCancel: Boolean): String {
            var str = ""
            if (isCancel) {
                str = context.getString(R.string.pelrira_hotel_search_result_item_cancel_booking_free)
            }
            return str
        }

        /**
         * Formats the room text with the count. Only a positive count below Int.MAX_VALUE with
         * resId 0 returns the bare number instead.
         */
        fun setTextViewRoomLeft(context: Context, quantityAvaliable: Int, resId: Int): String {
            return if (quantityAvaliable == Int.MAX_VALUE || quantityAvaliable <= 0) {
                context.getString(resId, quantityAvaliable)
            } else {
                if (resId == 0) quantityAvaliable.toString()
                else context.getString(resId, quantityAvaliable)
            }
        }

        /**
         * Returns "" when either price is 0 or less, or when the discount rounds to 0. For base
         * 800 and old price 1000: (1000 - 800) / 1000 * 100 = 20, giving " -20 %". Rounding to a
         * whole number comes before formatting, so no decimal ever shows.
         */
        fun getPromoPercent(mBasePrice: Double, mOldPrice: Double): String? {
            if (mBasePrice <= 0 || mOldPrice <= 0) return ""
            val percentDiscount = ((mOldPrice - mBasePrice) / mOldPrice * 100).roundToLong().toFloat()
            if (percentDiscount == 0f) return ""
            return " -" + DecimalFormat("0.#").format(percentDiscount)+ " %"
        }

        /**
         * Builds "x/5 label" with the score part in the main green colour. A 0.0 rating gives the
         * fixed no-review text. Labels go by whole bands: below 1, 1 to below 2, up to 4 and
         * above; 3.5 gives "3.5/5" with the very-good label.
         */
        fun getTripAdvisorText(con: Context, tripAdvisorRating: Double): SpannableStringBuilder {
            val prefix: String

            prefix = DecimalFormat("#.#").format(tripAdvisorRating) + "/5"
            var status: String = con.getString(R.string.tripadvisor_status_wonderfull)
            if (tripAdvisorRating == 0.0) {
                return SpannableStringBuilder().append("Chưa có đánh giá")
            }
            if (tripAdvisorRating > 0 && tripAdvisorRating < 1) {
                status = con.getString(R.string.tripadvisor_status_very_bad)
            }
            if (tripAdvisorRating >= 1 && tripAdvisorRating < 2) {
                status = con.getString(R.string.tripadvisor_status_bad)
            }
            if (tripAdvisorRating >= 2 && tripAdvisorRating < 3) {
                status = con.getString(R.string.tripadvisor_status_good)
            }
            if (tripAdvisorRating >= 3 && tripAdvisorRating < 4) {
                status = con.getString(R.string.tripadvisor_status_very_good)
            }
            if (tripAdvisorRating >= 4) {
                status = con.getString(R.string.tripadvisor_status_wonderfull)
            }
            return StringHelper.makeSectionOfTextColor(
                    "$prefix $status",
                    prefix,
                    con.resources.getColor(R.color.main_green)
            )
        }
    }
}
