/*
 * Shows one hotel's details page: an image slider, an amenity strip, the name, category and
 * address, the stay dates from the shared HotelSearchInfo, the description and policy as HTML,
 * star and TripAdvisor ratings, and a static map preview. If Ins was given no hotel, a demo hotel
 * from NewHotelApi fills the page. onViewLoaded binds all of these and starts the map, and the
 * onMapReady callback adds the marker later. The host supplies the room-select action through
 * setClickSelectRoom. Tapping the map opens FgHotelDetailMap for the same hotel.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.ui.GTImageSlideView;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.hotelnew.components.GTAmenitiesHorizonView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FgHotelDetails extends FgBase implements OnMapReadyCallback {
    /**
     * Listener for the room-select button. It is attached once in onViewLoaded, so it must be set
     * through setClickSelectRoom before the view loads; a later call does not reach the button.
     */
    View.OnClickListener clickRoomListener;
    private HotelModel _hotel = null;
    GTImageSlideView gtImageSlideView;
    GTAmenitiesHorizonView gtAmenitiesView;
    /**
     * Flipped on every tap of the more button. When false, the next tap fixes the description box
     * at 550 px; when true, the next tap lets it wrap its content.
     */
    boolean isExpand = false;
    /**
     * Creates the page for the given hotel. A null hotel is accepted and makes onViewLoaded fall
     * back to the demo hotel.
     */
    static public FgHotelDetails Ins(HotelModel hotel) {
        FgHotelDetails f = new FgHotelDetails();
        f._hotel = hotel;
        return f;
    }
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
           log("fragment visible");
        } else {
           log("fragment hidden.");
        }

    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_detail_new;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        if (_hotel == null)
            _hotel = NewHotelApi.getDemoHotelDetailJson(getContext());
        // The map is started before anything else is bound, but the marker is only added later,
        // when the asynchronous onMapReady callback arrives.
        initMaps();
        gtImageSlideView = fV(R.id.gtImageSlideView);
        gtImageSlideView.setImages(_hotel.getDisplayImages());
        gtAmenitiesView= fV(R.id.gtAmenities);
        gtAmenitiesView.setData(_hotel.getDisplayAmenities());
        sText(R.id.tvHeaderTitle, _hotel.name);
        sText(R.id.tvHotelDetailName, _hotel.name);
        sText(R.id.tvHotelCategory, _hotel.hotelCategory);
        sText(R.id.tvHotelAddress, _hotel.address);
        Date checkIn, checkOut;
        // The stay dates come from the shared search singleton, not from the hotel, so they
        // reflect the current search.
        checkIn = HotelSearchInfo.getIns().getCheckInDate();
        checkOut = HotelSearchInfo.getIns().getCheckOutDate();
        sText(R.id.tvDateHotelBookFrom, getStringOfDate(checkIn));
        sText(R.id.tvDateHotelBookTo, getStringOfDate(checkOut));

        Locale currentLocale = GTSettings.getCurrentLocale();
        // EEEE renders the full weekday name in the app's chosen locale, while the numeric dates
        // above use the device default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE",currentLocale);

        sText(R.id.tvHotelBookNameDateFrom,format.format(checkIn));
        sText(R.id.tvHotelBookNameDateTo,format.format(checkOut));
        // The night count is the GTDateUtils result followed by a space and the localized night
        // label.
        sText(R.id.tvHotelDetailNight, GTDateUtils.getDayBetweenDate(checkIn, checkOut) + " " +getString(R.string.hotel_detail_night));
        setTextHtml(R.id.tvDescription, _hotel.roomDescription);
        setTextHtml(R.id.tvHotelPolicy, _hotel.policy);
        RatingBar ratingBar = fV(R.id.rt_hotel_detail_rating);
        ratingBar.setRating(_hotel.star);

        // Shown as the raw rating value followed by /5, with no rounding or formatting applied.
        sText(R.id.trip_advisor_text, ""+ _hotel.tripAdvisorRating+ "/5");

        sTap(R.id.btRoomSelect, clickRoomListener);

        sTap(R.id.vMapContainer,v-> {
            log("click map.");
            GTActivityFragment.showFragment(getGTActivity(), FgHotelDetailMap.Ins(_hotel));
        });

        fV(R.id.vDescription);
        sTap(R.id.btMoreDescrition,v->{
            toggView(fV(R.id.vDescription));
        });

    }

    /**
     * Alternates the description box between a fixed 550 px height and wrap_content. Starting from
     * isExpand false, the first tap caps it at 550, the second lets it grow to its full text, and
     * so on. The root view is then asked to lay out again so the new height takes effect.
     */
    private void toggView(View vDescription) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 550);
        if (isExpand) {
            vDescription.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            vDescription.setLayoutParams(lp);
        }
        isExpand = !isExpand;
        this.getRootView().requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setClickSelectRoom(View.OnClickListener clickRoomListener) {
        this.clickRoomListener = clickRoomListener;
    }


    /**
     * Skipped when the layout has no map view. onCreate gets null because no map state is kept,
     * and getMapAsync hands control to onMapReady on this fragment.
     */
    private void initMaps() {
        MapView mapView = fV(R.id.lite_listrow_map);
        if (mapView != null) {
            mapView.onCreate(null);
            mapView.getMapAsync(this);
            mapView.setClickable(false);
        }
    }

    /**
     * Formats the date as day/month/four-digit year in the device default locale. A null date
     * yields an empty string instead of an error.
     */
    private String getStringOfDate(Date theDate) {
        if (theDate == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return format.format(theDate);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Updates the location and zoom of the MapView
        MapsInitializer.initialize(getGTActivity());

        GoogleMap mMap = googleMap;
        // The toolbar and all gestures are off, so the preview cannot be panned or zoomed by the
        // user.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setAllGesturesEnabled(false);

        // A latitude of exactly 0 is treated as no location, so no marker is added and the camera
        // stays where the map starts.
        if (_hotel != null && _hotel.latitude!= 0) {
            LatLng lngLat = new LatLng(_hotel.latitude, _hotel.longtitude);
            mMap.addMarker(new MarkerOptions().position(lngLat)
                    .title(_hotel.name)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pelrira_marker))
            );
            // The camera jumps to zoom 16 on the hotel, and zoomIn then animates one level
            // further, to 17.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    lngLat, 16f));
            mMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }
}
