/*
 * Shows the combo hotels as price markers on the base map fragment. The hotel list is handed in
 * through getInstance and read by index: the base class asks for a bitmap per marker index, green
 * normally and orange when selected, and reports a tapped marker by the same index. Once the map
 * is ready every hotel gets a marker.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils
import com.vn.pelrira.gtdhotel.model.HotelModel
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.hotelnew.result.FgBaseMap

/**
 * The combo hotel list on a map: one price marker per hotel, marker index = list position. The
 * first hotel starts selected; a marker tap selects its hotel and centres the camera on it.
 */
class ComboMapHotelFragment : FgBaseMap() {
    companion object {
        fun getInstance(hotels: List<HotelModel>): ComboMapHotelFragment {
            val fragment = ComboMapHotelFragment()
            fragment.hotels = hotels
            return fragment
        }
    }

    private var hotels: List<HotelModel> = listOf()

    override fun onGetMarkerBitmap(index: Int): Bitmap = priceIcon(index, R.color.green)

    override fun onGetMarkerBitmapSelected(index: Int): Bitmap = priceIcon(index, R.color.orange_text)

    private fun priceIcon(index: Int, colorId: Int): Bitmap {
        val color = ContextCompat.getColor(requireActivity(), colorId)
        // hotels[index] throws for an index past the list, so marker indexes must be the positions
        // passed to addMarker.
        return iconFactory.makeIcon(PelriraUtils.getBuilderHotelPrice(context, color, hotels[index].basePrice, getString(R.string.currency)))
    }

    override fun onMapReady(gMap: GoogleMap) {
        super.onMapReady(gMap)
        hotels.forEachIndexed { i, hotel -> addMarker(i, hotel.latitude, hotel.longtitude) }
        if (hotels.isNotEmpty()) {
            // Selecting and zooming run on the UI thread, after every marker has been added.
            requireActivity().runOnUiThread {
                selectMarker(0)
                setZoomLayout(hotels[0].latitude, hotels[0].longtitude)
            }
        }
    }

    override fun onClickMarker(markerIndex: Int) {
        selectMarker(markerIndex)
        setZoomLayout(hotels[markerIndex].latitude, hotels[markerIndex].longtitude)
    }
}
