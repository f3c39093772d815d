/*
 * Shows the details of one hotel in a flight-plus-hotel combo: photos, map, dates, nearby places,
 * facilities, policy and a list of rooms that can be filtered. The hotel and both flights are
 * handed in by newInstance, saved to and restored from the instance state as Gson JSON, and read
 * by onViewLoaded, which fills the screen and wires every listener. Room rows are drawn by
 * onBindItemView through the FgBaseList machinery, fed by reloadData. The chip2 filter, resetList
 * and getListFilter share the countCheck counter. A NestedScrollView listener keeps the TabLayout
 * header in step with the section in view, and the tabs scroll back to those sections. A broadcast
 * receiver lives from onViewLoaded to onDestroyView and closes or reloads the screen.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.ui.GTImageSlideView
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTDeviceInfo
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdhotel.model.HotelModel
import com.vn.pelrira.gtdhotel.model.HotelRoom
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.base.FgBaseList
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.component.GTComboListRoom
import com.vn.pelrira.lib.ui.hotelnew.FgHotelRoomInfo
import com.vn.pelrira.lib.ui.hotelnew.components.GTAmenitiesHorizonView
import com.vn.pelrira.lib.ui.hotelnew.details.FacilitiesListApter
import com.vn.pelrira.lib.ui.hotelnew.details.FgHotelDetailMap
import com.vn.pelrira.lib.ui.hotelnew.details.FgHotelImages
import com.vn.pelrira.lib.ui.hotelnew.details.GTFacDialog
import com.vn.pelrira.lib.ui.hotelnew.details.GTNearByDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Rows are HotelRoom entries drawn with combo_hotel_item_room_row. The fragment is also the map
 * callback for the lite MapView and an Observer that closes itself on "booking_finish".
 */
class ComboHotelDetailFragment : FgBaseList<HotelRoom>(), OnMapReadyCallback, Observer {
    /**
     * Shared combo state; only its gtComboBean room count and traveller total are read here, for
     * the room and guest summary line.
     */
    val trip: ComboTrip = ComboTrip.shared()
    override fun onGetViewContentId(): Int {
        return R.layout.fragment_combo_hotel_detail
    }

    /**
     * Set by newInstance or restored in onCreate; if still null when the view loads, onViewLoaded
     * fills it from NewHotelApi.getDemoHotelDetailJson.
     */
    var hotel: HotelModel? = null
    var flightDeparture: FlightModel? = null
    var flightReturn: FlightModel? = null
    /**
     * Number of active room filters. It is raised and lowered only by chip2's listener, and
     * getListFilter picks its rule from it (1 = one filter, 2 = both).
     */
    var countCheck = 0

    /**
     * Registered in myReceiver during onViewLoaded and unregistered in onDestroyView, so it lives
     * exactly as long as the view.
     */
    private var mBroadcast: BroadcastToHome? = null

    /**
     * The hotel and flights from newInstance are kept in the saved state, so the fragment that the
     * system recreates shows the same combo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each model was stored as Gson JSON; a model that was null is written as the text "null",
        // which Gson reads back as null.
        savedInstanceState?.let {
            hotel = Gson().fromJson(it.getString("hotel"), HotelModel::class.java)
            flightDeparture = Gson().fromJson(it.getString("flightDeparture"), FlightModel::class.java)
            flightReturn = Gson().fromJson(it.getString("flightReturn"), FlightModel::class.java)
        }
    }

    /**
     * The three models are plain fields and not fragment arguments, so without this the
     * system-recreated fragment would come back empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("hotel", Gson().toJson(hotel))
        outState.putString("flightDeparture", Gson().toJson(flightDeparture))
        outState.putString("flightReturn", Gson().toJson(flightReturn))
    }

    /**
     * Runs once the content view exists, since nearly every step here and in initMaps uses
     * requireView(); all listeners are attached inside hotel?.let, so with no hotel only the map,
     * receiver and child fragment are set up.
     */
    override fun onViewLoaded() {
        super.onViewLoaded()
        hotel = hotel
            ?: NewHotelApi.getDemoHotelDetailJson(context)
        // The map loads asynchronously and onMapReady reads hotel later, so hotel must already be
        // resolved on the line above.
        initMaps()
        myReceiver()
        hotel?.let {
            // The supplier code is shown only when running on an emulator; on devices the view
            // keeps its layout visibility.
            if (GTDeviceInfo.isEmulator()) {
                sViewDisplay(R.id.tvHotelSupplier, View.VISIBLE)
                sText(R.id.tvHotelSupplier, it.supplierCode)
            }

            requireView().findViewById<GTImageSlideView>(R.id.gtImageSlideView)
                .setImages(it.displayImages)
            requireView().findViewById<GTAmenitiesHorizonView>(R.id.gtAmenities)
                .setData(it.displayAmenities)

            sTap(R.id.btHotelMoreImages) {
                FgHotelImages.show(context, hotel)
            }

            sText(R.id.tvHeaderTitle, it.name)
            sText(R.id.tvHeaderSubTitle, it.city)
            sText(R.id.tvHotelDetailName, it.name)
            // Only galleries larger than four get a counter, e.g. 7 images gives "7+"; with four
            // or fewer the view keeps its layout text.
            if (it.images.size > 4) {
                sText(R.id.tvSizeImage, "${it.images.size}+")
            }
            requireView().findViewById<ImageButton>(R.id.btCloseScreenDetailList)
                .setOnClickListener {
                    closeFragment()
                }

            sText(R.id.tvHotelCategory, it.hotelCategory)
            sText(R.id.tvHotelAddress, it.address)
            // Stay dates come from the shared hotel search state and not from the hotel model, so
            // they match what the user searched.
            val hotelSearchInfo = HotelSearchInfo.getIns()
            val checkInDate = hotelSearchInfo.checkInDate
            val checkOutDate = hotelSearchInfo.checkOutDate
            sText(R.id.tvDateHotelBookFrom, getStringOfDate(checkInDate))
            sText(R.id.tvDateHotelBookTo, getStringOfDate(checkOutDate))
            // "EEEE" gives the full weekday name in the app's chosen locale, while getStringOfDate
            // formats the number date in the device default locale.
            val simpleDateFormat = SimpleDateFormat("EEEE", GTSettings.getCurrentLocale())
            sText(R.id.tvHotelBookNameDateFrom, simpleDateFormat.format(checkInDate))
            sText(R.id.tvHotelBookNameDateTo, simpleDateFormat.format(checkOutDate))
            // So dem
            sText(
                R.id.tvHotelDetailNight,
                "${GTDateUtils.getDayBetweenDate(
                    checkInDate,
                    checkOutDate
                )} ${getString(R.string.hotel_detail_night)}"
            )
            // So phong, so khach
            sText(
                R.id.tvHotelDetalBookRoom,
                "${trip.gtComboBean.roomCount} ${getString(R.string.txt_room)} ${trip.gtComboBean.getTotal()} ${
                    getString(
                        R.string.combo_screen_search_result_title_passenger
                    )
                }"
            )
            // Information

            setTextHtml(R.id.tvNearby, it.nearby)

            setTextHtml(R.id.expandableTextView, it.policy)
            setTextHtml(R.id.tvDescriptionExpan, it.roomDescription)
            // The tab header starts hidden; onScrollChange shows it once the user scrolls and
            // hides it again while the photo slider is visible.
            requireView().findViewById<TabLayout>(R.id.tabsHeader).visibility = View.GONE
            requireView().findViewById<RatingBar>(R.id.hotelStart).rating = it.star
            sText(R.id.trip_advisor_text, "${it.tripAdvisorRating}/5")
            // Jumps to the room list anchor and moves the tab indicator to position 1 without
            // selecting that tab.
            sTap(R.id.btRoomSelect) {
                requireView().findViewById<NestedScrollView>(R.id.scroll)
                    .smoothScrollTo(0, requireView().findViewById<LinearLayout>(R.id.llPosScroll).top)
                selectPage(1)
            }
            // The label is chosen from the state before toggle(): if the text is expanded now it
            // is about to collapse, so the button switches to "more".
            requireView().findViewById<TextView>(R.id.button_toggle)
                .setOnClickListener {
                    requireView().findViewById<TextView>(R.id.button_toggle)
                        .setText(
                            if (requireView().findViewById<ExpandableTextView>(R.id.expandableTextView).isExpanded) R.string.hotel_detail_more else R.string.hotel_detail_less
                        )
                    requireView().findViewById<ExpandableTextView>(R.id.expandableTextView).toggle()
                }
            // Same pattern as the policy toggle above, for the room description text.
            requireView().findViewById<TextView>(R.id.button_toggle_dis)
                .setOnClickListener {
                    requireView().findViewById<TextView>(R.id.button_toggle_dis)
                        .setText(
                            if (requireView().findViewById<ExpandableTextView>(R.id.tvDescriptionExpan).isExpanded) R.string.hotel_detail_more else R.string.hotel_detail_less
                        )
                    requireView().findViewById<ExpandableTextView>(R.id.tvDescriptionExpan).toggle()
                }
            // Unchecking chip2 here fires its listener when it was checked, which lowers
            // countCheck; the full room list and a "(0)" counter are then set again.
            sTap(R.id.tvdelete_filter) { _ ->
                requireView().findViewById<Chip>(R.id.chip1).isChecked = false
                requireView().findViewById<Chip>(R.id.chip2).isChecked = false
                reloadData(it.roomTypes)
                sText(R.id.tvCountChipCheck, "(0)")
            }
            // Tapping the small map opens the full map screen for the same hotel.
            sTap(R.id.vMapContainer) {
                GTActivityFragment.showFragment(
                    getGTActivity(),
                    FgHotelDetailMap.Ins(hotel)
                )
            }
            sTap(R.id.btMoreNearby) { _ ->
                showAsDialogNearBy(it.nearby)
            }
            sTap(R.id.btMorefacilities) {
                // The dialog gets every facility group (isShowAll = true), while the inline list
                // below shows at most the first three.
                showAsDialogFacilities(getListGroup(true))
            }
            // The row layout must be set before reloadData so that onBindItemView finds its views
            // in each row.
            setItemViewId(R.layout.combo_hotel_item_room_row)
            reloadData(it.roomTypes)
            sTap(R.id.btSeeAllRoom) {
                resetList()
            }
            // The line is passed through Html.fromHtml and then toString(), which keeps only the
            // plain text and drops any markup in the hotel's check-in and check-out strings.
            val line1 = "${context?.getString(R.string.check_in_title)}${it.checkIn} "
            val line2 = "${context?.getString(R.string.check_out_tile)} ${it.checkOut}"
            val stringLine2 = Html.fromHtml(line1 + line2).toString()
            requireView().findViewById<TextView>(R.id.textView5).text = stringLine2
            requireView().findViewById<LinearLayout>(R.id.llBg)
                .setBackgroundResource(R.drawable.bg_bottom_round_gray)

            // Checking chip2 raises countCheck and filters rooms; unchecking only lowers it. Going
            // from 0 to 1 keeps rate plans with breakfast included, because isChip1 is false.
            requireView().findViewById<Chip>(R.id.chip2).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    countCheck++
                    val clone = it.roomTypes.map { it.clone() }
                    // The "no data" panel appears when no room keeps any rate plan under the
                    // active filter.
                    requireView().findViewById<LinearLayout>(R.id.llNodata).visibility =
                        if (getListFilter(clone, false).isEmpty()) View.VISIBLE else View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llCount).visibility = View.VISIBLE
                    reloadData(getListFilter(clone, false))
                } else {
                    countCheck--
                }
                sText(R.id.tvCountChipCheck, "($countCheck)")
                // When the count drops back to 0, resetList restores the unfiltered rooms and
                // hides the counter row.
                if (countCheck == 0) {
                    requireView().findViewById<LinearLayout>(R.id.llCount).visibility = View.GONE
                    resetList()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llCount).visibility = View.VISIBLE
                }

            }

            // The inline facilities list uses getListGroup(false), so it shows up to three grouped
            // entries.
            val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.recycleView2).layoutManager = manager
            val adapter =
                FacilitiesListApter(
                    getListGroup(
                        false
                    ), context
                )
            requireView().findViewById<RecyclerView>(R.id.recycleView2).adapter = adapter
            val mScrollView = requireView().findViewById<NestedScrollView>(R.id.scroll)

            // Every scroll of the page is passed to onScrollChange, which updates the header tabs
            // and the room-select button.
            mScrollView?.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                onScrollChange(
                    v!!,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY
                )
            }
            // Tab positions map to sections: 0 photos, 1 nearby, 2 description, 3 facilities, 4
            // policy. Selecting a tab scrolls to the top of its section.
            requireView().findViewById<TabLayout>(R.id.tabsHeader)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        when (tab.position) {
                            0 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<GTImageSlideView>(R.id.gtImageSlideView).top
                                    )
                            }
                            1 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<LinearLayout>(R.id.llNearBy).top
                                    )
                            }
                            2 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<LinearLayout>(R.id.llDescription).top
                                    )
                            }
                            3 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<LinearLayout>(R.id.lnFacilities).top
                                    )
                            }
                            4 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<LinearLayout>(R.id.llPolicy).top
                                    )
                            }
                        }
                    }

                    // Reselecting a tab repeats the scroll, so tapping the current tab after
                    // scrolling away still jumps back to its section.
                    override fun onTabReselected(tab: TabLayout.Tab) {
                        when (tab.position) {
                            0 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<GTImageSlideView>(R.id.gtImageSlideView).top
                                    )
                            }
                            1 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<LinearLayout>(R.id.llNearBy).top
                                    )
                            }
                            2 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<LinearLayout>(R.id.llDescription).top
                                    )
                            }
                            3 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<LinearLayout>(R.id.lnFacilities).top
                                    )
                            }
                            4 -> {
                                requireView().findViewById<NestedScrollView>(R.id.scroll)
                                    .smoothScrollTo(
                                        0,
                                        requireView().findViewById<LinearLayout>(R.id.llPolicy).top
                                    )
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }
                })

        }
        // Puts TemporaryFragment into flTemporiry with both flights and the hotel; flightDeparture
        // must be non-null by now, or the !! throws.
        childFragmentManager.beginTransaction().replace(
            R.id.flTemporiry,
            TemporaryFragment.newInstance(flightDeparture!!, flightReturn, hotel)
        ).commit()
    }

    /**
     * Unchecks chip2 first (its listener runs only if the state changes), then shows every room
     * type with a zero count and hides the counter row.
     */
    private fun resetList() {
        val chip = requireView().findViewById<Chip>(R.id.chip2)
        chip.isChecked = false
        hotel?.apply {
            reloadData(roomTypes)
            sText(R.id.tvCountChipCheck, "(0)")
            requireView().findViewById<LinearLayout>(R.id.llNodata).visibility =
                if (roomTypes.size != 0) View.GONE else View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llCount).visibility = View.GONE
        }
    }

    /**
     * Groups facilities by groupName in order of first appearance and joins each group's values.
     * For example, values A, B, C become "A<br>B</br><br>C</br>": the first value is taken as is,
     * and each later one is appended wrapped in br tags.
     */
    private fun getListGroup(isShowAll: Boolean): ArrayList<HotelRoom.Facilities> {
        val data = hotel?.let { item ->
            item.facilities.groupBy { it.groupName }.map {
                var value = ""
                it.value.forEach {
                    // A blank accumulator means this is the group's first value, so it starts the
                    // string without a leading tag.
                    value = if (value.isNotEmpty() && !value.isBlank()) {
                        "$value<br>${it.value}</br>"
                    } else {
                        "${it.value}"
                    }
                }
                // mapIcon then sets the drawable for each group from its groupName.
                HotelRoom.Facilities(it.key, value)
            }.map { it.mapIcon() }
        } ?: emptyList()
        // With isShowAll false, lists of three or more are cut to the first three; shorter lists
        // and the show-all case are returned whole.
        return if (!isShowAll && data.size >= 3) ArrayList(
            data.subList(
                0,
                3
            )
        ) else ArrayList(data)
    }

    /**
     * Filters each room's ratePlans in place on the given objects and keeps only rooms that still
     * have at least one plan. Any countCheck other than 1 or 2 keeps no plans, so the result is
     * then empty.
     */
    private fun getListFilter(hotelRoomListOrigin: List<HotelRoom>, isChip1: Boolean): List<HotelRoom> {
        val listOutRoom = ArrayList<HotelRoom>()
        val hotelRoomListOut = ArrayList<HotelRoom>()
        listOutRoom.addAll(hotelRoomListOrigin)
        for (i in listOutRoom.indices) {
            // One active filter: free cancellation or breakfast; two: both required
            listOutRoom[i].ratePlans = listOutRoom[i].ratePlans.filter {
                when (countCheck) {
                    1 -> if (isChip1) it.allowCancelFree else it.breakfastIncluded
                    2 -> it.allowCancelFree && it.breakfastIncluded
                    else -> false
                }
            }
            // A room whose plans were all filtered out is dropped from the result.
            if (listOutRoom[i].ratePlans.size > 0)
                hotelRoomListOut.add(listOutRoom[i])
        }
        return hotelRoomListOut
    }

    /**
     * MapView needs onCreate before getMapAsync; onMapReady is then called on this fragment.
     * Clicks are turned off so taps reach vMapContainer. Any exception is printed and leaves the
     * map without content.
     */
    private fun initMaps() {
        try {
            requireView().findViewById<MapView>(R.id.lite_listrow_map).onCreate(null)
            requireView().findViewById<MapView>(R.id.lite_listrow_map).getMapAsync(this)
            requireView().findViewById<MapView>(R.id.lite_listrow_map).isClickable = false
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the fragment with the hotel and the outbound and return flights. They are stored as
     * fields, which onSaveInstanceState persists.
     */
    companion object {
        fun newInstance(
            hotel: HotelModel?,
            flightDeparture: FlightModel?,
            flightReturn: FlightModel?
        ): ComboHotelDetailFragment {
            val fragment = ComboHotelDetailFragment()
            fragment.hotel = hotel
            fragment.flightDeparture = flightDeparture
            fragment.flightReturn = flightReturn
            return fragment
        }
    }

    /**
     * Returns "" for a null date; otherwise a day/month/year string with two-digit day and month
     * and a four-digit year.
     */
    private fun getStringOfDate(date: Date?): String {
        if (date == null) {
            return ""
        }

        val myFormat = "dd/MM/yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * The map is a static preview: the toolbar and all gestures are turned off. A marker is placed
     * only when latitude is non-zero; the camera jumps to zoom 16, then zoomIn animates one level
     * closer.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        MapsInitializer.initialize(gtActivity)
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.setAllGesturesEnabled(false)
        hotel?.let {
            if (it.latitude != 0.0) {
                val latlng = LatLng(it.latitude, it.longtitude)
                googleMap.addMarker(
                    MarkerOptions().position(latlng).title(it.name).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_pelrira_marker)
                    )
                )
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f))
                googleMap.animateCamera(CameraUpdateFactory.zoomIn())
            }
        }
    }

    /**
     * Sets drw from the group's key, with ic_other for any unknown key, and returns the same
     * object so it can be used inside map.
     */
    private fun HotelRoom.Facilities.mapIcon(): HotelRoom.Facilities {
        drw = when (this.groupName) {
            "SERVICES" -> R.drawable.icon_service
            "FITNESS_AND_SPA" -> R.drawable.ic_fit_spa
            "PARKING_AND_TRANSPORT" -> R.drawable.icon_fillparking
            "RECREATION" -> R.drawable.icon_food
            "CONVENIENCES" -> R.drawable.ic_swiming
            "ENTERTAINMENT" -> R.drawable.ic_entertaiment
            "FOOD_AND_DRINK" -> R.drawable.icon_food
            "BUSINESS_SERVICE" -> R.drawable.icon_businessservice
            "POPULAR_FACILITIES" -> R.drawable.ic_popular
            else -> R.drawable.ic_other
        }
        return this
    }

    /**
     * Fills one room row. Null holder or entity leaves the row as the base class bound it.
     */
    override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: HotelRoom?, pos: Int) {
        super.onBindItemView(holder, entity, pos)
        if (holder == null || entity == null) {
            return
        }
        holder.itemView.findViewById<GTImageSlideView>(R.id.gtImageSliderView).setImages(entity.images)
        val llEnd=  holder.itemView.findViewById<LinearLayout>(R.id.llEnd)
        // The rate count is set before the plans themselves; both come from the room's ratePlans,
        // which may already be filtered.
        holder.itemView.findViewById<GTComboListRoom>(R.id.gtRoomRates).apply {
            setCountRate(entity.ratePlans.size)
            setData(entity.ratePlans)
        }
        holder.sText(R.id.tvHotelRoomName, entity.roomName)
        val userDescription = entity.totalOccupancy
        holder.sText(R.id.tvUserDescription, userDescription)
        // Bed and view texts may contain HTML, so they are rendered with Html.fromHtml; occupancy
        // is shown as plain text.
        val bedDescription = Html.fromHtml(entity.totalBed)
        holder.sText(R.id.tvRoomDescription, bedDescription)
        val viewDescription = Html.fromHtml(entity.views)
        holder.sText(R.id.tvViewDescription, viewDescription)
        // The area is shown as the txt_square label, then the number followed by "m2", e.g. 25
        // gives "... 25m2".
        val squareDescription = entity.roomArea.squareMeters
        holder.sText(
            R.id.tvSquareDescription,
            "${getString(R.string.txt_square)} ${squareDescription}m2"
        )
        // Both the info area and the detail link open the same full-screen room info dialog.
        holder.sTap(R.id.vRoomInfo) {
            showRoomInfo(entity)
        }
        holder.sTap(R.id.llDetail) {
            showRoomInfo(entity)
        }
        // INVISIBLE, not GONE, so the row keeps its height when a room has no view description.
        llEnd.visibility = if(TextUtils.isEmpty(entity.views)) View.INVISIBLE else View.VISIBLE
    }

    private fun showRoomInfo(room: HotelRoom) {

        FgHotelRoomInfo.Ins(room).showAsDialogFullScreen(context)
    }

    /**
     * Called by an Observable this fragment is added to; only the "booking_finish" message closes
     * the screen, and other values are ignored.
     */
    override fun update(o: Observable, arg: Any) {
        if (arg == "booking_finish") {
            closeFragment()
        }
    }

    /**
     * Both dialogs are shown on the child fragment manager, so they belong to this fragment, with
     * an empty tag.
     */
    private fun showAsDialogNearBy(content: String) {
        val dlg = GTNearByDialog.Inst(content)
        dlg.show(this.childFragmentManager, "")
    }

    private fun showAsDialogFacilities(content: ArrayList<HotelRoom.Facilities>) {
        val dlg = GTFacDialog.Inst(content)
        dlg.show(this.childFragmentManager, "")
    }

    /**
     * setScrollPosition only moves the indicator and text selection; it does not select the tab,
     * so the tab listener's scroll is not triggered.
     */
    private fun selectPage(pageIndex: Int) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabsHeader)
        if (tabLayout != null) {
            tabLayout.setScrollPosition(pageIndex, 0f, true)
        }
    }

    /**
     * Later checks override earlier ones, so their order decides the tab: a section counts as
     * visible when any part of it is on screen, and the last matching rule wins.
     */
    private fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

        requireView().findViewById<TabLayout>(R.id.tabsHeader).visibility = View.VISIBLE
        val myRect = Rect()
        requireView().findViewById<NestedScrollView>(R.id.scroll).getHitRect(myRect)
        // The room-select button hides on any downward or still scroll and reappears on upward
        // scroll only while the photo slider is on screen.
        if (scrollY >= oldScrollY) {
             requireView().findViewById<Button>(R.id.btRoomSelect).visibility = View.GONE
        }else if (requireView().findViewById<GTImageSlideView>(R.id.gtImageSlideView).getLocalVisibleRect(myRect)) {
             requireView().findViewById<Button>(R.id.btRoomSelect).visibility = View.VISIBLE
        }
        if (requireView().findViewById<GTImageSlideView>(R.id.gtImageSlideView).getLocalVisibleRect(myRect)) {
            selectPage(0)
            requireView().findViewById<TabLayout>(R.id.tabsHeader).visibility = View.GONE
        }
        if (requireView().findViewById<LinearLayout>(R.id.llNearBy).getLocalVisibleRect(myRect)) {
            selectPage(1)
        }
        // When photos and nearby are both visible, photos win and the tab goes back to 0.
        if (requireView().findViewById<GTImageSlideView>(R.id.gtImageSlideView).getLocalVisibleRect(myRect)
            && requireView().findViewById<LinearLayout>(R.id.llNearBy).getLocalVisibleRect(myRect)
        ) {
            selectPage(0)
        }
        if (requireView().findViewById<LinearLayout>(R.id.llDescription).getLocalVisibleRect(myRect)) {
            selectPage(2)
        }
        if (requireView().findViewById<LinearLayout>(R.id.lnFacilities).getLocalVisibleRect(myRect)) {
            selectPage(3)
        }
        // When description and facilities are both visible, description wins (tab 2) over the
        // facilities rule above.
        if (requireView().findViewById<LinearLayout>(R.id.llDescription).getLocalVisibleRect(myRect)
            && requireView().findViewById<LinearLayout>(R.id.lnFacilities).getLocalVisibleRect(
                myRect
            )
        ) {
            selectPage(2)
        }
        if (requireView().findViewById<LinearLayout>(R.id.llPolicy).getLocalVisibleRect(myRect)) {
            selectPage(4)
        }
        // With facilities and policy both visible, facilities keeps tab 3 only while its title is
        // still on screen.
        if (requireView().findViewById<LinearLayout>(R.id.lnFacilities).getLocalVisibleRect(myRect)
        ) {
            if (requireView().findViewById<LinearLayout>(R.id.llPolicy)
                    .getLocalVisibleRect(myRect)
                && requireView().findViewById<TextView>(R.id.tvTitleFac).getLocalVisibleRect(
                    myRect
                )
            )
                selectPage(3)
        }
        // Once the facilities title has scrolled away while policy is visible, policy (tab 4)
        // wins; this runs last, so it overrides the checks above.
        if (requireView().findViewById<LinearLayout>(R.id.lnFacilities).getLocalVisibleRect(myRect)
            && requireView().findViewById<LinearLayout>(R.id.llPolicy).getLocalVisibleRect(myRect)
            && !requireView().findViewById<TextView>(R.id.tvTitleFac).getLocalVisibleRect(
                myRect
            )
        ) {
            selectPage(4)
        }
    }

    /**
     * Listens for the two back-home actions and the change-finish action on the host activity;
     * onDestroyView undoes this.
     */
    private fun myReceiver() {
        mBroadcast = BroadcastToHome()
        val intentFilter = IntentFilter()
        intentFilter.addAction(GTSettings.ACTION_BACK_HOME)
        intentFilter.addAction(GTSettings.ACTION_BACK_HOME1)
        intentFilter.addAction(GTSettings.ACTION_CHANGE_FINISH)
        requireActivity().registerReceiver(mBroadcast, intentFilter)

    }

    override fun onDestroyView() {
        // The field is cleared after unregistering so a second onDestroyView does not unregister
        // the same receiver twice.
        mBroadcast?.let { activity?.unregisterReceiver(it) }
        mBroadcast = null
        super.onDestroyView()
    }

    /**
     * Inner class so it can call the fragment's closeFragment and reloadData. Both back-home
     * actions close the screen; change-finish reloads the list through the base class.
     */
    inner class BroadcastToHome: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == GTSettings.ACTION_BACK_HOME || intent.action == GTSettings.ACTION_BACK_HOME1){
                closeFragment()
            }else if (intent.action == GTSettings.ACTION_CHANGE_FINISH){
                reloadData()
            }
        }
    }
}
