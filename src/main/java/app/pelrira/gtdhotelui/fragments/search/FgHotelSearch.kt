/*
 * Shows the hotel search form and fills it from HotelSearchInfo.getDemo(). When the search button
 * is tapped, it copies the chosen dates, place and rooms back into that info. It then stores the
 * info with HotelSearchInfo.updateSearchInfo and asks the host activity to run action 1, which
 * shows results. onViewLoaded must run before searchHotel, because it sets the lateinit views and
 * searchInfo.
 */
package app.pelrira.gtdhotelui.fragments.search

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import app.pelrira.gtdhotelui.R
import app.pelrira.gtdhotelui.widgets.HotelPeriodView
import app.pelrira.gtdhotelui.widgets.HotelRoomSumaryView

import com.vn.pelrira.core.fragments.GTFragment
import com.vn.pelrira.core.models.GTPlaceModel
import com.vn.pelrira.core.ui.GTLocationView
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo

class FgHotelSearch : GTFragment() {
    private lateinit var gtHotelPeriod: HotelPeriodView
    private lateinit var gtHotelLocation: GTLocationView
    private lateinit var gtHotelRooms: HotelRoomSumaryView
    private lateinit var searchInfo: HotelSearchInfo

    override fun onGetViewContentId(): Int { return R.layout.hotel_search }


    override fun onViewLoaded() {
        activity?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        searchInfo = HotelSearchInfo.getDemo()
        gtHotelPeriod = fV(R.id.gtHotelPeriod)
        gtHotelLocation = fV(R.id.gtHotelLocation)
        gtHotelRooms = fV(R.id.gtHotelRoomSumary)
        gtHotelLocation.setValue(searchInfo.location)
        gtHotelPeriod.setValue(searchInfo.getPeriodTime())
        gtHotelRooms.setRoomList(searchInfo.roomSumaryList )

        viewBuilder
            .sTap(R.id.buttonSearchHotel, { searchHotel() })
            .sTap(R.id.btCloseScreen, { closeFragment() })
    }//end onViewLoaded



    private fun searchHotel() {
        // Any failure while copying is only printed, such as a location entity that is not a
        // GTPlaceModel or a null date. Fields copied before the failure keep their new values, and
        // the search still goes ahead.
        try {
            searchInfo.checkInDate = gtHotelPeriod.getCheckInDate()
            searchInfo.checkOutDate = gtHotelPeriod.getCheckOutDate()
            searchInfo.hotelAreaName = (gtHotelLocation.entity as GTPlaceModel).name
            searchInfo.hotelAreaCode = (gtHotelLocation.entity as GTPlaceModel).code
            searchInfo.setRoomSumaryList(gtHotelRooms?.rooms)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        HotelSearchInfo.updateSearchInfo(searchInfo)
        gtActivity.runAction(1)
    }//end searchHotel

}//end class FgHotelSearch
