/*
 * Collects a hotel destination, check-in and check-out dates and a room and guest mix, stores them
 * in the shared HotelSearchInfo object, and then opens the results screen. The isResearch flag
 * picks the layout and the extra work done once the view is loaded: in normal mode a banner is
 * loaded, while in research mode a receiver closes the fragment when the back-home broadcast
 * arrives, and onDestroy removes that receiver again. Every date change recomputes the night
 * label, and the place picker callback fills the area fields and can start the search by itself.
 */
package com.vn.pelrira.lib.ui.hotelnew

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.vn.pelrira.core.GTDCache
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.models.GTPlaceModel
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.AdjustTrackerUtils
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.gtdhotel.newhotelapi.HotelFilter
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.GTLogger
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.api.bannerad.BannerCMSAPI
import com.vn.pelrira.lib.api.bannerad.model.BannerModel
import com.vn.pelrira.lib.firebase.FireBaseConstant
import com.vn.pelrira.lib.firebase.FirebaseHelper
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.hotelnew.search.FgHotelPlaceNew
import com.vn.pelrira.lib.ui.hotelnew.search.FgHotelRoomSumary
import com.vn.pelrira.lib.ui.newface.HomePageBanner

import com.vn.pelrira.core.ui.GTDateViewChooseHotel
import com.vn.pelrira.core.ui.GTLocationView

class FgSearchHotel : FgBase() {
    private var isResearch = false
    /**
     * Picker callbacks and date changes write into this object, not into fields of the fragment,
     * and doSearchHotel reads nothing else apart from the place view.
     */
    private val searchInfo = HotelSearchInfo.getIns()
    private var cache: GTDCache? = null
    private var mBroadcast: BroadcastToHome? = null
    /**
     * Each read calls findViewById again, so these getters only work while the fragment's view
     * exists.
     */
    private val gtCheckIn: GTDateViewChooseHotel get() = findViewById(R.id.gtCheckIn)
    private val gtCheckOut: GTDateViewChooseHotel get() = findViewById(R.id.gtCheckOut)
    private val gtPlaceChoose: GTLocationView get() = findViewById(R.id.gtPlaceChoose)

    /**
     * isResearch is only set through newInstance, so a fragment built with the plain constructor
     * always gets the normal search layout.
     */
    override fun onGetViewContentId(): Int {
        return if (isResearch)
            R.layout.fg_research_hotel_new_ui
        else R.layout.fg_search_hotel_new_ui
    }

    /**
     * The cache must exist before initLayout, which reads the saved keyword from it.
     * updateNighCount must run after initLayout, because it reads the dates that initLayout puts
     * into the date views.
     */
    override fun onViewLoaded() {
        super.onViewLoaded()
        cache = GTDCache(requireContext())
        initLayout()
        if (!isResearch)
            loadBanner()
        else
            myReceiver()
        updateNighCount()
        updateRoomInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is only registered in research mode, so removing it depends on the same
        // flag.
        if (isResearch)
            requireActivity().unregisterReceiver(mBroadcast)
    }

    private fun initLayout() {
        goneOrVisibleBy(R.id.tvHeaderSubTitle, true)
        goneOrVisibleBy(R.id.vSmall, true)
        gtCheckIn.isStartPeriod = true
        gtCheckIn.isPickerHotel = true
        gtCheckIn.allowSameDay = false
        gtCheckOut.isStartPeriod = false
        gtCheckOut.isPickerHotel = true
        gtCheckOut.allowSameDay = false
        gtCheckIn.setActionListener { period, _ ->
            updateNighCount()
        }
        gtCheckOut.setActionListener { _, _ ->
            updateNighCount()
        }

        gtCheckIn.setValue(searchInfo.checkInDate)
        gtCheckOut.setValue(searchInfo.checkOutDate)
        gtCheckIn.setPickerTitle(resources.getString(R.string.h_check_in), resources.getString(R.string.h_check_out))
        gtCheckOut.setPickerTitle(resources.getString(R.string.h_check_in), resources.getString(R.string.h_check_out))
        gtCheckIn.isPickerHotel = true
        // The two date views refer to each other as relativeDate, which links them in both
        // directions.
        gtCheckIn.relativeDate = gtCheckOut
        gtCheckOut.relativeDate = gtCheckIn
        // Tapping check-out opens the check-in picker, so both dates are picked from one picker
        // that carries both titles.
        gtCheckOut.setOnClickListener {
            gtCheckIn.performClick()
        }
        sTap(R.id.vRoomSumary) {
            editRoomSummary()
        }
        gtPlaceChoose.setValueHotel(searchInfo.location)
        gtPlaceChoose.setOnClickListener {
            pickLocation(null)
        }
        sTap(R.id.btnYourLocation) {
            pickLocation(null)
        }
        sTap(R.id.btSearchHotel) {
            doSearchHotel()
        }
        // Reopen the place picker with the last cached search keyword
        if (cache != null) {
            if (cache!!.contain(GTDCache.HOTEL_SEARCH_KEY)) {
                val key = cache!!.get(GTDCache.HOTEL_SEARCH_KEY)
                pickLocation(key!!)
            }
        }

    }

    private fun loadBanner() {
        val api = BannerCMSAPI(requireContext())
        api.getBanner(object : APIListener<BannerModel> {
            override fun onRequestSuccess(result: BannerModel) {
                // The response can arrive after the view is gone; in that case it is dropped. A
                // layout without bannerData is skipped as well.
                val root = view ?: return
                result.bannerTitle = gtActivity.getString(R.string.banner_hot_hotel)
                root.findViewById<HomePageBanner?>(R.id.bannerData)?.setData(result)
            }

            // On an error nothing happens, and the banner view is left as the layout defines it.
            override fun onRequestError(code: Int, msg: String) {

            }
        }, HOT_HOTEL)
    }

    /**
     * Both dates are copied into searchInfo before nightCount is read, so the label matches the
     * current picks, for example "2 " followed by the night string.
     */
    private fun updateNighCount() {
        searchInfo.setCheckInDate(gtCheckIn.entity)
        searchInfo.setCheckOutDate(gtCheckOut.entity)
        sText(R.id.tvNightCount, searchInfo.nightCount().toString() + " " + getString(R.string.hotel_detail_night))
    }

    /**
     * With 1 room, 2 adults and 0 children, this builds "1 <room_title>, 2 <s_adult>, 0
     * <s_child>".
     */
    private fun updateRoomInfo() {
        val sb = SpannableStringBuilder()
        sb.append(searchInfo.roomCount.toString() + " " + getString(R.string.room_title))
        sb.append(", " + searchInfo.adults + " " + getString(R.string.s_adult))
        sb.append(", " + searchInfo.child + " " + getString(R.string.s_child))
        sText(R.id.tvPaxNight, sb)
    }

    private fun editRoomSummary() {
        // The dialog starts from the current room list. A confirmed pick replaces that list and
        // refreshes the label.
        FgHotelRoomSumary.Ins(searchInfo.roomSumaryList).apply {
            setPickerListener { list ->
                searchInfo.roomSumaryList = list
                updateRoomInfo()
            }
        }.showAsDialogFullScreen(context)
    }

    /**
     * Taps pass null; only initLayout passes a keyword, which comes from the cache.
     */
    private fun pickLocation(keyword: String?) {
        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_SEARCH_CURRENT_POSITION)
        FgHotelPlaceNew().apply {
            setPicker { placeModel: GTPlaceModel ->
                if (TextUtils.isEmpty(placeModel.code)) {
                    placeModel.code = placeModel.name

                    searchInfo.areaType = "AUTO"
                } else searchInfo.areaType = placeModel.searchType

                searchInfo.hotelAreaName = placeModel.name
                searchInfo.hotelAreaCode = placeModel.code
                searchInfo.supplier = placeModel.supplier
                placeModel.displayCode = placeModel.name
                placeModel.displayName = placeModel.address
                gtPlaceChoose.setValueHotel(placeModel)
                // This checks the place's own searchType, ignoring case, not the areaType set
                // above. A match starts the search without a tap on the button.
                if (!placeModel.searchType.isNullOrEmpty() && placeModel.searchType.equals("auto", true)) {
                    GTLogger.e("search by:" + placeModel.displayName)
                    doSearchHotel()
                }
            }
            setKeyword(keyword)
        }.showAsDialogFullScreen(context, R.style.AppThemeGreen)
    }

    private fun doSearchHotel() {
        // The saved name and the filter are reset before the checks below, so even a tap that gets
        // rejected clears them.
        GTAppSettings.saveSearchNameHotel(context, "")
        searchInfo.filter = HotelFilter()
        if (gtPlaceChoose.value.isNullOrEmpty()) {
            alert(R.string.h_choose_location)
            return
        }
        if (!hasNetwork()) {
            showAlertNetwork()
            return
        }
        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_TAP_BUTTON_SEARCH)
        AdjustTrackerUtils.trackEvent("YOUR_ADJUST_EVENT_TOKEN")
        ActivityHotelResult.showResults(gtActivity)
    }


    /**
     * The receiver is registered on the activity, so it must be removed there, which onDestroy
     * does.
     */
    private fun myReceiver() {
        mBroadcast = BroadcastToHome()
        val intentFilter = IntentFilter()
        intentFilter.addAction(GTSettings.ACTION_BACK_HOME)
        requireActivity().registerReceiver(mBroadcast, intentFilter)
    }

    /**
     * It is an inner class so that it can call closeFragment on this fragment.
     */
    inner class BroadcastToHome : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == GTSettings.ACTION_BACK_HOME) {
                closeFragment()
            }
        }
    }


    companion object {
        const val HOT_HOTEL = 68

        /**
         * JvmStatic lets Java code call newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(isResearch: Boolean): Fragment {
            val searchHotel = FgSearchHotel()
            searchHotel.isResearch = isResearch
            return searchHotel
        }
    }

}
