/*
 * Shows a hotel on a Google map together with nearby places of a chosen category, listed in a
 * sliding-up panel. onViewLoaded sets up the header, panel, map request and category grid, then
 * searches places for the first category; getPlaceData turns the search results into PlaceModels
 * with distances, fills the list and redraws the markers. Tapping a list row or a place marker
 * requests a route through getDirection, and displayDirection draws it, fits both ends on screen,
 * hides the panel and shows a one-line summary. The GoogleMap arrives asynchronously in
 * onMapReady, so map steps check mMap for null; the status bar is turned white on load and back to
 * main green in onDestroy.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdhotel.GTHotelApiManager;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.PlaceModel;
import com.vn.pelrira.gtdhotel.model.PlaceNearIconModel;
import com.vn.pelrira.gtdhotel.response.nearPlace.PlaceMapResponse;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.MapsDirectionsHelper;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.utils.ImageUtil;

import java.util.ArrayList;

public class FgHotelDetailMap extends FgBase implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private GoogleMap mMap;
    private HotelModel hotelData;
    private SlidingUpPanelLayout sliding;
    private ArrayList<PlaceNearIconModel> placeNearIconModels = new ArrayList<>();
    private ArrayList<PlaceModel> placeModels = new ArrayList<>();
    /**
     * The one route currently drawn, kept so clearPoly can remove it before the next route is
     * added.
     */
    private Polyline lastPolyline = null;
    private String currency;

    /**
     * onViewLoaded dereferences hotelData straight away, so the fragment has to be built through
     * this factory, which sets the field on the instance.
     */
    public static FgHotelDetailMap Ins(HotelModel hotelData) {
        FgHotelDetailMap fghtDetail = new FgHotelDetailMap();
        fghtDetail.hotelData = hotelData;

        return fghtDetail;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_hotel_detail_map;
    }

    /**
     * Takes a color resource id. setStatusBarColor only shows when system bar backgrounds are
     * drawn and translucent status is off, hence the two flag changes first; the light flag gives
     * dark status icons for use over white.
     */
    private void updateColor(int color) {
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int c = ContextCompat.getColor(getActivity(), color);
        window.setStatusBarColor(c);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The hotel's marker icon is set here, before updateMap or updateMapMarker builds a marker
        // from hotelPlace, which must therefore be non-null.
        hotelData.hotelPlace.icon = R.drawable.ic_pelrira_marker;
        // Defaults to the VND constant; any other non-empty hotelCurrency, compared
        // case-insensitively, replaces it. For example "USD" stays "USD", while "VND" or an empty
        // value gives GlobalConst.VND_CURRENCY.
        currency = GlobalConst.VND_CURRENCY;
        if (!TextUtils.isEmpty(hotelData.hotelCurrency) && !hotelData.hotelCurrency.toLowerCase().equals("vnd")) {
            currency = hotelData.hotelCurrency;
        }
        updateColor(R.color.white);
        GTHeaderViewNew header = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.header_hotel_detail_sub, R.id.header_hotel_detail_sub);
        addHeader(header);
        if (header != null) {
            header.setHeaderTitle(hotelData.name);
        }
        sliding = fV(R.id.sliding_layout);
        if (sliding != null) {
            sliding.addPanelSlideListener(panelSlideListener);
        }
        // Order matters: sliding is assigned above because getPlaceData sets the panel state, and
        // initView fills placeNearIconModels, which starts empty, so get(0) below would throw
        // IndexOutOfBoundsException if it ran first. Search results may arrive before or after
        // onMapReady; marker drawing is skipped while mMap is null.
        initMap();
        initView();
        getPlaceData(placeNearIconModels.get(0), hotelData);
    }

    private void initView() {
        sTap(R.id.btn_hotel_map_open_list, v -> {
            setSlidingState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });
        initPlaceSearch();
        // Passing null only sets the layout manager, readying the list before results arrive.
        updatePlaceItem(null);
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    private void initPlaceSearch() {
        placeNearIconModels = PlaceNearIconModel.getDemoPlace(getContext());
        RecyclerView rcl = fV(R.id.rcl_hotel_map_place_search);
        if (rcl != null) {
            rcl.setHasFixedSize(true);
            // The span count equals the number of categories, so every category icon sits in one
            // row.
            rcl.setLayoutManager(new GridLayoutManager(getContext(), placeNearIconModels.size()));
            // Tapping a category reruns the search for that category and replaces the list and
            // markers.
            NearPlaceAdapter placeNearApdater = new NearPlaceAdapter(placeNearIconModels, getContext(), o -> {
                getPlaceData(o, hotelData);
            });
            rcl.setAdapter(placeNearApdater);
        }
    }

    private void updatePlaceItem(ArrayList<PlaceModel> data) {
        RecyclerView rcl = findViewById(R.id.rcl_hotel_map_place_list);
        if (rcl != null) {
            rcl.setHasFixedSize(true);
            rcl.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // For null or empty data no new adapter is set, so any earlier list stays shown.
            if (data != null && data.size() > 0) {
                PlaceListApter placeApdater = new PlaceListApter(data, getContext(), o -> {
                    // A row tap centers the map on that place at zoom 15 and requests the route
                    // from the hotel.
                    moveMap(o, 15);
                    getDirection(hotelData.hotelPlace, o);
                });
                rcl.setAdapter(placeApdater);
                placeApdater.notifyDataSetChanged();
            }
        }
    }

    private void updateMap() {
        if (mMap != null) {
            // A latitude of exactly 0 is treated as no location, so no marker or camera move
            // happens.
            if (hotelData.latitude != 0) {
                mMap.addMarker(addMaker(hotelData.hotelPlace));
                LatLng hotelLoc = new LatLng(hotelData.latitude, hotelData.longtitude);
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(hotelLoc, 16);
                mMap.moveCamera(center);
                mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
            }
        }
    }

    private void updateMapMarker(ArrayList<PlaceModel> data) {

        // GoogleMap.clear removes every marker and the drawn route before the new set is added.
        clearMap();
        if (mMap != null) {
            double price = 0;
            try {
                price = hotelData.price;
            } catch (Exception e) {

            }
            Marker main = mMap.addMarker(addMaker(hotelData.hotelPlace));
            // The hotel marker's title is its formatted price in the chosen currency, and
            // showInfoWindow opens it so the price shows without a tap. This marker gets no tag,
            // which onMarkerClick relies on.
            main.setTitle(PelriraUtils.getBuilderHotelPrice(ContextCompat.getColor(getContext(), R.color.main_green), (int) getContext().getResources().getDimension(R.dimen.text_size_18), price, currency).toString());
            main.showInfoWindow();
            if (data != null && data.size() > 0) {
                for (PlaceModel p : data) {
                    Marker marker = mMap.addMarker(addMaker(p));
                    marker.setTitle(p.name);
                    // The tag carries the PlaceModel so onMarkerClick can recover which place was
                    // tapped.
                    marker.setTag(p);
                }
            }
            LatLng hotelLoc = new LatLng(hotelData.latitude, hotelData.longtitude);
            // The animated zoomTo(15) that follows sets the final zoom over 2000 ms.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(hotelLoc, 200);
            mMap.moveCamera(center);
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
        }
    }

    private void updateShortPlace(PlaceModel o) {
        // placeType is copied from the chosen category in getPlaceData.
        sText(R.id.tv_hotel_map_place_search, o.placeType);
        sText(R.id.tv_map_place_name_short, o.name);
        // distance is a ready-made string from PelriraUtils.getKmFromLatLong, inserted into the
        // hotel_map_short format.
        sText(R.id.tv_map_place_distance_short, String.format(getString(R.string.hotel_map_short), o.distance));
    }

    private void clearMap() {
        if (mMap != null) {
            mMap.clear();
        }
    }

    private void clearPoly() {
        if (lastPolyline != null) {
            lastPolyline.remove();
        }
    }

    /**
     * sliding must already be set; onViewLoaded assigns it before any caller runs.
     */
    private void setSlidingState(SlidingUpPanelLayout.PanelState state) {
        sliding.setPanelState(state);
    }

    private void moveMap(PlaceModel o, int zoom) {
        if (mMap != null) {
            LatLng loc = new LatLng(o.lat, o.lng);
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(loc, 200);
            mMap.moveCamera(center);
            mMap.animateCamera(CameraUpdateFactory.zoomTo(zoom), 2000, null);
        }
    }

    /**
     * Builds marker options at the place's coordinates, scaling its icon resource with the two
     * dimension values through ImageUtil.
     */
    private MarkerOptions addMaker(PlaceModel o) {
        MarkerOptions options = new MarkerOptions();
        LatLng loc = new LatLng(o.lat, o.lng);
        options.position(loc);
        Bitmap icon = ImageUtil.resizeMapIcon(getContext(), o.icon, (int) getContext().getResources().getDimension(R.dimen.icon_image_size_20), (int) getContext().getResources().getDimension(R.dimen.icon_image_size_30));
        options.icon(BitmapDescriptorFactory.fromBitmap(icon));
        return options;
    }

    private void displayDirection(String direction, PlaceModel hotelLoc, PlaceModel mapLoc) {
        clearPoly();
        if (mMap != null) {
            MapsDirectionsHelper directionsHelper = new MapsDirectionsHelper();
            // When the direction string yields no polyline, no route is drawn, but the camera
            // still fits both points.
            if (directionsHelper.getPoly(direction) != null) {
                lastPolyline = mMap.addPolyline(directionsHelper.getPoly(direction));
                directionsHelper.stylePolyline(lastPolyline, getColor(R.color.light_blue));
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(hotelLoc.lat, hotelLoc.lng));
            builder.include(new LatLng(mapLoc.lat, mapLoc.lng));
            LatLngBounds bounds = builder.build();
            // Fit both the hotel and the selected place on screen
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200);
            mMap.animateCamera(cu, 2000, null);

        }

        // Hiding the panel also hides the open-list button through panelSlideListener, leaving the
        // map and the one-line place summary.
        setSlidingState(SlidingUpPanelLayout.PanelState.HIDDEN);
        updateShortPlace(mapLoc);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Marker taps go to onMarkerClick; updateMap draws the hotel marker now that the map
        // exists.
        mMap.setOnMarkerClickListener(this);
        updateMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The hotel marker carries no tag, so mapLoc is null for it and getDirection does nothing.
        PlaceModel mapLoc = (PlaceModel) marker.getTag();
        getDirection(hotelData.hotelPlace, mapLoc);

        // Returning false keeps the map's default handling, which centers on the marker and opens
        // its info window.
        return false;
    }

    private void getDirection(PlaceModel hotelLoc, PlaceModel mapLoc) {
        if (hotelLoc != null && mapLoc != null) {
            // The app's google_maps_key string is passed as the key for the direction request.
            GTHotelApiManager.getDirectionString(hotelLoc.lat, hotelLoc.lng, mapLoc.lat, mapLoc.lng, getString(R.string.google_maps_key), new APIListener<String>() {
                @Override
                public void onRequestSuccess(String direction) {
                    // Drops responses that arrive after the fragment has left its activity, since
                    // displayDirection touches views and resources.
                    if (!isAdded()) return;
                    displayDirection(direction, hotelLoc, mapLoc);
                }

                @Override
                public void onRequestError(int httpStatus, String message) {
                    GTLogger.e(message);
                }
            });
        }
    }

    private void getPlaceData(PlaceNearIconModel o, HotelModel hotelData) {
        // The panel is collapsed and loading is shown before the request; both callbacks call
        // hideLoading.
        setSlidingState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        showLoading();
        GTHotelApiManager.getPlaceSearch(o.keySearch, getString(R.string.google_maps_key), hotelData.latitude, hotelData.longtitude, new APIListener<PlaceMapResponse>() {
            @Override
            public void onRequestSuccess(PlaceMapResponse response) {
                hideLoading();
                // hideLoading runs before this check so the spinner is cleared even when the
                // result is dropped.
                if (!isAdded()) return;
                ArrayList<PlaceModel> data = new ArrayList<>();
                for (int i = 0; i < response.results.size(); i++) {
                    PlaceModel model = new PlaceModel();
                    model.name = response.results.get(i).name;
                    model.address = response.results.get(i).formattedAddress;
                    model.rating = response.results.get(i).rating;
                    model.lat = response.results.get(i).geometry.location.lat;
                    model.lng = response.results.get(i).geometry.location.lng;
                    model.icon = o.iconMaker;

                    float lat = response.results.get(i).geometry.location.lat;
                    float lng = response.results.get(i).geometry.location.lng;
                    // Coordinates are cast to float before the distance is computed; results whose
                    // distance string comes back empty are left out of the list.
                    model.distance = PelriraUtils.getKmFromLatLong((float) hotelData.latitude, (float) hotelData.longtitude, lat, lng);
                    if (!TextUtils.isEmpty(model.distance)) {
                        data.add(model);
                    }
                    // Set after the add, but on the same object, so kept models still carry the
                    // category name.
                    model.placeType = o.name;

                }
                // The list and the markers are both rebuilt from this new result set.
                placeModels = data;
                updatePlaceItem(placeModels);
                updateMapMarker(placeModels);

            }

            @Override
            public void onRequestError(int httpStatus, String message) {
                // On failure the previous list and markers stay as they were.
                hideLoading();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Restores the main green status bar that onViewLoaded replaced with white.
        updateColor(R.color.main_green);
        super.onDestroy();
    }

    /**
     * Tracks panel state only to toggle the open-list button; slide offsets are ignored.
     */
    private PanelSlideListener panelSlideListener = new PanelSlideListener() {

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
            // Show the "open list" button only while the panel is not hidden
            if (newState == PanelState.HIDDEN) {
                goneOrVisibleBy(R.id.btn_hotel_map_open_list, false);
            } else {
                goneOrVisibleBy(R.id.btn_hotel_map_open_list, true);
            }
        }

        @Override
        public void onPanelSlide(View panel, float slideOffset) {

        }
    };
}
