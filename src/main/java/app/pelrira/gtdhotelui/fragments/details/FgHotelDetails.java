/*
 * Hotel detail screen. onViewLoaded fills the header, image slider, amenities, stay dates,
 * description, policy and ratings from the HotelModel passed to Ins, starts a map that ignores
 * gestures, then loads the hotel's room types into the inherited recycler list. Each room row gets
 * its own image slider and rate plan list. As an Observer, it closes the host activity when
 * notified with "booking_finish".
 */
package app.pelrira.gtdhotelui.fragments.details;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import app.pelrira.gtdhotelui.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.fragments.FgBaseRecycleViewV1;
import com.vn.pelrira.core.ui.GTImageSlideView;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.lib.ui.hotelnew.details.GTListRoom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class FgHotelDetails extends FgBaseRecycleViewV1<HotelRoom> implements OnMapReadyCallback, Observer {
    /**
     * Set by Ins. If it is still null when the view loads, demo hotel data is loaded instead.
     */
    private HotelModel _hotel = null;
    View.OnClickListener clickRoomListener;
    GTImageSlideView gtImageSlideView;
    GTAmenitiesHorizonView gtAmenitiesView;
    /**
     * When false, the next toggView call fixes the height at 550. When true, the next call
     * restores wrap_content.
     */
    boolean isExpand = false;
    public static FgHotelDetails Ins(HotelModel hotel) {
        FgHotelDetails fgHotel = new FgHotelDetails();
        fgHotel._hotel = hotel;
        return fgHotel;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if(menuVisible){
            log("fragment visible");
        }
        else {
            log("fragment hidden.");
        }
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_detail_screen;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Runs before any field of _hotel is read, so the rest of the method always has a hotel.
        if(_hotel == null)
            _hotel = NewHotelApi.getDemoHotelDetailJson(getContext());
        // Only requests the map here; the marker and camera are set later in onMapReady.
        initMaps();
        gtImageSlideView = fV(R.id.gtImageSlideView);
        gtImageSlideView.setImages(_hotel.getDisplayImages());

        gtAmenitiesView = fV(R.id.gtAmenities);
        gtAmenitiesView.setData(_hotel.getDisplayAmenities());

        sTap(R.id.btCloseScreen, v -> {closeFragment();});
        sTap(R.id.btHotelMoreImages, v -> FgHotelImagesAlbum.show(getContext(), _hotel));
        sText(R.id.tvHeaderTitle, _hotel.name);
        sText(R.id.tvHeaderSubTitle, _hotel.city);

        sText(R.id.tvHotelDetailName, _hotel.name);
        sText(R.id.tvHotelCategory, _hotel.hotelCategory);
        sText(R.id.tvHotelAddress, _hotel.address);

        Date checkInDate, checkOutDate;
        checkInDate = HotelSearchInfo.getIns().getCheckInDate();
        checkOutDate = HotelSearchInfo.getIns().getCheckOutDate();

        // Stay dates print as dd/MM/yyyy in the device locale, while the weekday names below use
        // the app's chosen locale with the full day-name pattern.
        sText(R.id.tvDateHotelBookFrom, getStringOfDate(checkInDate));
        sText(R.id.tvDateHotelBookTo,   getStringOfDate(checkOutDate));

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", GTSettings.getCurrentLocale());
        sText(R.id.tvHotelBookNameDateFrom, sdf.format(checkInDate));
        sText(R.id.tvHotelBookNameDateTo, sdf.format(checkOutDate));

       // The night count is the day difference from the date utility, followed by the localized
       // word for night.
       sText(R.id.tvHotelDetailNight, GTDateUtils.getDayBetweenDate(checkInDate, checkOutDate)
                + " "+  getString(R.string.hotel_detail_night));
        setTextHtml(R.id.tvDescription, _hotel.roomDescription);
        setTextHtml(R.id.tvHotelPolicy, _hotel.policy);
        RatingBar ratingBar = fV(R.id.hotelStart);
        ratingBar.setRating(_hotel.star);
        sText(R.id.trip_advisor_text, _hotel.tripAdvisorRating + "/5");

        sTap(R.id.vMapContainer ,v -> {
            log("click map.");
        });
        sTap(R.id.btMoreDescrition ,v -> {
            toggView(fV(R.id.vDescription));
        });
        // Called once at load while isExpand is false, so the description starts collapsed at 550
        // pixels and the first button press expands it.
        toggView(fV(R.id.vDescription));

        setItemViewId(R.layout.hotel_item_room_new);
        reloadData(_hotel.roomTypes);
    }

    /**
     * Switches the view between a fixed 550-pixel height and wrap_content, flips isExpand, and
     * asks the root to lay out again so the parent resizes. The new params are LinearLayout
     * params, so the view is expected to sit in a LinearLayout.
     */
    private void toggView(View view) {
        ViewGroup.LayoutParams layoutParams;
        LinearLayout.LayoutParams currentParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                550);

        if(isExpand) {
             layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }else
            layoutParams = currentParam;
        view.setLayoutParams(layoutParams);
        isExpand = !isExpand;
        getRootView().requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    public void setClickSelectRoom(View.OnClickListener clickSelectRoom) {
        this.clickRoomListener = clickSelectRoom;
    }

    private void initMaps() {
        MapView mapView = fV(R.id.lite_listrow_map);
        if(mapView != null) {
            // The MapView gets onCreate before getMapAsync. Null means no saved map state is
            // restored.
            mapView.onCreate(null);
            mapView.getMapAsync(this);
            mapView.setClickable(false);
        }

    }

    /**
     * Returns an empty string for a missing date instead of formatting null.
     */
    private String getStringOfDate(Date date) {
        if(date == null)
            return "";
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(getGTActivity());
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // With the toolbar and all gestures off, the map works as a still preview.
        googleMap.getUiSettings().setAllGesturesEnabled(false);

        // A latitude of exactly 0 counts as no location, so no marker is added and the camera does
        // not move.
        if(_hotel != null && _hotel.latitude != 0) {
            LatLng location = new LatLng(_hotel.latitude, _hotel.longtitude);
            googleMap.addMarker(new MarkerOptions().position(location).title(_hotel.name).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pelrira_marker)));
            // Jumps to zoom 16 on the hotel, then animates one more zoom step in.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16.0f));
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, HotelRoom item, int position) {
        super.onBindItemView(holder, item, position);
        GTImageSlideView gtImageSliderView = holder.itemView.findViewById(R.id.gtImageSliderView);
        gtImageSliderView.setImages(item.images);

        GTListRoom gtRoomRates = holder.itemView.findViewById(R.id.gtRoomRates);
        gtRoomRates.setData(item.ratePlans);

        holder.sText(R.id.tvHotelRoomName, item.roomName);
        // Room descriptions hold HTML, so they are rendered through Html.fromHtml.
        holder.sText(R.id.tvRoomDescription, Html.fromHtml(item.roomDescription));
        holder.sTap(R.id.vRoomInfo, v -> showRoomInfo(item));
    }

    private void showRoomInfo(HotelRoom item) {
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the "booking_finish" notification is handled, and it closes the whole activity, not
        // just this fragment.
        if(arg.equals("booking_finish")) {
            getActivity().finish();
        }
    }
}
