/*
 * Shows a Google Map of places around the user or around the hotel results, and refreshes the
 * markers as the camera moves. onViewLoaded requests the map asynchronously, checks the location
 * permission and reads the last known location. onMapReady then enables the my-location layer,
 * records the user position in placeModel, installs camera listeners and moves the camera there.
 * When a user drag ends, a tourist-spot search runs around the new centre through
 * GTHotelApiManager; a code-driven camera animation instead plots the hotels passed to Ins. Both
 * paths redraw the markers through updateMapMarker, which clears the map first.
 */
package com.vn.pelrira.lib.ui.hotelnew.result;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdhotel.GTHotelApiManager;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.PlaceModel;
import com.vn.pelrira.gtdhotel.response.nearPlace.PlaceMapResponse;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SearchMap extends FgBase implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMyLocationClickListener,
        GoogleMap.OnMyLocationButtonClickListener, LocationListener {

    /**
     * Request code handed to EasyPermissions.requestPermissions when fine location is not yet
     * granted.
     */
    private final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Null until onMapReady; clearMap, updateMapMarker, updateMap and onLocationChanged check it
     * before use.
     */
    private GoogleMap mMap;
    /**
     * Last known location, taken from GPS or else from the best enabled coarse provider; it stays
     * null when no provider has a fix.
     */
    Location myLocation;
    LocationManager locationManager;
    TextView tvNightCount;
    /**
     * Marker data built at the user position in onMapReady and moved to by updateMap; it is
     * overwritten with each hotel when hotel markers are built.
     */
    PlaceModel placeModel;
    /**
     * Hotels plotted on code-driven camera animations; the default empty list makes that loop add
     * nothing.
     */
    List<HotelModel> hotelModels = new ArrayList<>();

    public SearchMap() {
    }

    /**
     * Factory that stores the given list itself in hotelModels, so changes the caller makes to
     * that list later are visible here.
     */
    public static SearchMap Ins(List<HotelModel> models) {
        SearchMap ins = new SearchMap();
        ins.hotelModels = models;
        return ins;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_hotel_search_in_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        tvNightCount = findViewById(R.id.tvNightCount);
        initMap();
    }

    private void initMap() {
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapSearch);

        if (mapFragment != null) {
            // The map arrives later through onMapReady; if the child fragment is not in the
            // layout, no callback is registered and mMap stays null.
            mapFragment.getMapAsync(this);
        }
        requestLocationPermission();
    }

    public void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // With permission granted, the position is read once from the GPS provider's last fix,
        // falling back to the best enabled coarse provider. Without it, EasyPermissions asks the
        // user, and the answer comes back through onRequestPermissionsResult, which repeats this
        // read.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Already have permission, do the thing
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
                return;
            }
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // Get my last known position
            myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (myLocation == null) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                // With enabledOnly set to true, getBestProvider can return null when no provider
                // is enabled, hence the check below.
                String provider = locationManager.getBestProvider(criteria, true);
                if (provider != null) {
                    myLocation = locationManager.getLastKnownLocation(provider);
                }
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "Please grant the location permission", REQUEST_LOCATION_PERMISSION,
                    perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. If neither fine nor coarse location is granted, the
        // handler stops here without asking again.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (myLocation == null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                myLocation = locationManager.getLastKnownLocation(provider);
            }
        }
        // If the map was delivered before permission was granted, onMapReady returned early;
        // calling it again now enables the my-location layer and installs the listeners.
        if (mMap != null) {
            onMapReady(mMap);
        }
        // Animates to the location just read; onLocationChanged ignores a null location.
        onLocationChanged(myLocation);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The my-location layer needs a location permission, which is why the method returns early
        // above.
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        // placeModel is set only when a location was already read, so updateMap at the end moves
        // the camera only in that case.
        if (myLocation != null) {
            LatLng myPosition = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            placeModel = new PlaceModel();
            placeModel.lat = myPosition.latitude;
            placeModel.lng = myPosition.longitude;
            placeModel.icon = R.drawable.maker_location;
        }

        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMyLocationClickListener(this::onMyLocationClick);

        mMap.setOnCameraMoveStartedListener(reason -> {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                // Khi gesture camera
                mMap.setOnCameraIdleListener(() -> {
                    double latitude, longitude;
                    LatLng latLng = mMap.getCameraPosition().target;
                    latitude = latLng.latitude;
                    longitude = latLng.longitude;
                    try {
                        Location location = new Location("");//provider name is unecessary
                        location.setLatitude(latitude);//your coords of course
                        location.setLongitude(longitude);
                        //Tinh toa khoac khi Camera move
                        String coordinatesText = latitude + "-----" + longitude;
                        // tvNightCount is reused here to show the camera coordinates.
                        tvNightCount.setText(coordinatesText);
                        Toast.makeText(getContext(), latitude + "----camera move----" + longitude, Toast.LENGTH_SHORT).show();

                        // Exceptions while building the text or starting the search are only
                        // printed.
                        getPlaceData(latitude, longitude);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                // Code-driven animations, such as the ones started by updateMap and
                // onLocationChanged, plot the hotel list instead, each with its distance from the
                // device location.
                Toast.makeText(getContext(), "----REASON_DEVELOPER_ANIMATION----", Toast.LENGTH_SHORT).show();
                ArrayList<PlaceModel> mArrPlace = new ArrayList<>();
                LatLng myPosition = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                String coordinatesText = myPosition.latitude + "--dev--" + myPosition.longitude;
                for (HotelModel hotel : hotelModels) {
                    // This reuses the placeModel field, so after the loop it holds the last hotel
                    // rather than the user position.
                    placeModel = new PlaceModel();
                    placeModel.name = hotel.name;
                    placeModel.address = hotel.address;
                    placeModel.lat = hotel.latitude;
                    placeModel.lng = hotel.longtitude;
                    placeModel.icon = R.drawable.maker_story_spots;

                    //tinh toa do
                    float lat1 = (float) hotel.latitude;
                    float long1 = (float) hotel.longtitude;
                    float lat2 = (float) myPosition.latitude;
                    float long2 = (float) myPosition.longitude;
                    placeModel.distance = PelriraUtils.getKmFromLatLong(lat2, long2, lat1, long1);

                    // A place is plotted only when getKmFromLatLong returns non-empty distance
                    // text.
                    if (!TextUtils.isEmpty(placeModel.distance)) {
                        mArrPlace.add(placeModel);
                    }
                }
                tvNightCount.setText(coordinatesText);
                updateMapMarker(mArrPlace, myPosition.latitude, myPosition.longitude);
            }
        });
        updateMap();
    }

    private void getPlaceData(double lat, double lon) {
        // showLoading is paired with hideLoading on both the success path and the error path.
        showLoading();
        // Searches for tourist spots around the point using the maps key string resource; each
        // result becomes a PlaceModel marker with its name, address, rating and distance.
        GTHotelApiManager.getPlaceSearch("tourist spot",
                getString(R.string.google_maps_key),
                lat,
                lon,
                new APIListener<PlaceMapResponse>() {
                    @Override
                    public void onRequestSuccess(PlaceMapResponse data) {
                        hideLoading();
                        // The response can arrive after the fragment is detached; addMaker needs a
                        // context for the icons, so the result is dropped.
                        if (getContext() == null) {
                            return;
                        }
                        ArrayList<PlaceModel> mArrPlace = new ArrayList<>();
                        for (int i = 0; i < data.results.size(); i++) {
                            PlaceModel placeModel = new PlaceModel();
                            placeModel.name = data.results.get(i).name;
                            placeModel.address = data.results.get(i).formattedAddress;
                            placeModel.rating = data.results.get(i).rating;
                            placeModel.lat = data.results.get(i).geometry.location.lat;
                            placeModel.lng = data.results.get(i).geometry.location.lng;
                            placeModel.icon = R.drawable.maker_story_spots;

                            //tinh toa do
                            float lat1 = data.results.get(i).geometry.location.lat;
                            float long1 = data.results.get(i).geometry.location.lng;
                            float lat2 = (float) lat;
                            float long2 = (float) lon;
                            placeModel.distance = PelriraUtils.getKmFromLatLong(lat2, long2, lat1, long1);

                            // Same distance filter as for hotels: results without distance text
                            // are skipped.
                            if (!TextUtils.isEmpty(placeModel.distance)) {
                                mArrPlace.add(placeModel);
                            }
                        }
                        updateMapMarker(mArrPlace, lat, lon);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        hideLoading();
                    }
                }
        );
    }

    private void clearMap() {
        if (mMap != null) {
            mMap.clear();
        }
    }

    /**
     * Clears the map, then adds one marker per place with its name as title and the PlaceModel as
     * tag; a null or empty list leaves the map cleared.
     */
    private void updateMapMarker(ArrayList<PlaceModel> models, double lat, double lon) {
        clearMap();
        if (mMap != null && models != null && models.size() > 0) {
            for (PlaceModel p : models) {
                Marker mMaker = mMap.addMarker(addMaker(p));
                mMaker.setTitle(p.name);
                mMaker.setTag(p);
            }
        }
    }

    private void updateMap() {
        if (mMap != null && placeModel != null) {
            // Jumps straight to zoom 16 on placeModel, then animates to zoom 15 over 2000 ms.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(placeModel.lat, placeModel.lng), 16f));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
        }
    }

    private MarkerOptions addMaker(PlaceModel m) {
        // The icon resource is scaled by ImageUtil.resizeMapIcon using the icon_image_size_20 and
        // icon_image_size_30 dimensions, truncated to whole pixels by the int casts.
        Bitmap bitmapMarker = ImageUtil.resizeMapIcon(getContext(), m.icon,
                (int) getContext().getResources().getDimension(R.dimen.icon_image_size_20),
                (int) getContext().getResources().getDimension(R.dimen.icon_image_size_30));

        return new MarkerOptions().position(new LatLng(m.lat, m.lng))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapMarker));

    }

    @Override
    public void onLocationChanged(Location location) {
        // Both checks matter because onRequestPermissionsResult calls this directly, possibly with
        // no fix and before the map is ready.
        if (location == null || mMap == null) {
            return;
        }
        LatLng myPosition = new LatLng(location.getLatitude(), location.getLongitude());
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 15));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Return false to indicate that we have not consumed the event and that we wish
        // for the default behavior to occur (which is for the camera to move such that the
        // marker is centered and for the marker's info window to open, if it has one).
        return false;
    }

    @Override
    public void onMyLocationClick(Location location) {

    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false keeps the map's default behaviour of centring the camera on the user's
        // location.
        return false;
    }

}
