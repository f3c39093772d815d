/*
 * Shows a Google Map inside this fragment, places markers whose icons come from overridable hooks,
 * and swaps a marker to a highlighted icon when it is tapped or chosen by index. onViewLoaded
 * finds the child map fragment and requests the map. onMapReady stores the map and installs the
 * click listener, so addMarker and setZoomLayout need it to have run first. Each marker carries
 * its index as both title and tag: clicks parse the title, and selectMarker matches the tag.
 * prevMarker holds the highlighted marker and is shared by click handling and selectMarker.
 */
package com.vn.pelrira.lib.ui.hotelnew.result;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.core.utils.IconGenerator;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;
import java.util.List;

public class FgBaseMap extends GTFragment implements OnMapReadyCallback {
    private GoogleMap gMap;
    private SupportMapFragment mapFragment;
    /**
     * Index of the last marker chosen by tap or by selectMarker; setZoomLayout does nothing while
     * it is negative.
     */
    private int currentMarkerIndex = 0;

    /**
     * Markers actually placed on the map; selectMarker searches this list by tag.
     */
    private List<Marker> markers = new ArrayList<>();
    private List<Bitmap> markerIcons = new ArrayList<>();

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_basemap;
    }

    @Override
    public void onViewLoaded() {
        // The generator's anchor values are applied to every marker in addMarker, so it must exist
        // before any marker is added.
        iconFactory = new IconGenerator(getContext(), 0);
        iconFactory.setColor(Color.WHITE);
        MapsInitializer.initialize(getContext());
        try {

            // getMapAsync later calls onMapReady on this object with the loaded map.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets a subclass use a map fragment with a different id; onMapReady runs again for that map
     * and replaces the stored one.
     */
    public void setMapFragmentId(int resourceId) {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(resourceId);
        mapFragment.getMapAsync(this);
    }

    private IconGenerator iconFactory;

    public IconGenerator getIconFactory() {
        return iconFactory;
    }

    /**
     * Hook for a marker's normal icon; this version returns null, which makes addMarker skip the
     * marker.
     */
    public Bitmap onGetMarkerBitmap(int index) {
        return null;
    }

    /**
     * Hook for the highlighted icon, used by both tap handling and selectMarker.
     */
    public Bitmap onGetMarkerBitmapSelected(int index) {
        return null;
    }

    public void addMarker(int index, double lat, double lng) {
        final int markerIndex = index;
        Bitmap bitmap = onGetMarkerBitmap(index);
        if (bitmap == null) return;
        LatLng latLng = new LatLng(lat, lng);
        // The title holds the index as text so the click listener can parse it back; z-index 1 is
        // the normal layer, raised to 2 by selectMarker.
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(latLng)
                .title(String.valueOf(index))
                .zIndex(1)
                .anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

        try {
            // The map is changed on the UI thread; when called from another thread the add is
            // queued, so the marker joins the list only once the task runs.
            getActivity().runOnUiThread(() -> {
                Marker marker = gMap.addMarker(markerOptions);
                marker.setTag(String.valueOf(markerIndex));
                markers.add(marker);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        log("Map ready...");
        this.gMap = gMap;
        gMap.setOnMarkerClickListener(marker -> {
            // The title is parsed as an int, so a marker whose title is not a number would throw
            // here.
            currentMarkerIndex = Integer.parseInt(marker.getTitle());
            log("click marker.." + currentMarkerIndex);
            // The previously highlighted marker gets its normal icon back before the tapped one is
            // highlighted.
            if (prevMarker != null)
                prevMarker.setIcon(BitmapDescriptorFactory.fromBitmap(onGetMarkerBitmap(Integer.parseInt(prevMarker.getTitle()))));
            if (!marker.equals(prevMarker)) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(onGetMarkerBitmapSelected(currentMarkerIndex)));
                prevMarker = marker;
            }
            prevMarker = marker;
            marker.hideInfoWindow();
            onClickMarker(currentMarkerIndex);
            // Returning false lets the map also run its default marker click handling.
            return false;
        });

    }

    private Marker prevMarker = null;

    public void onClickMarker(int markerIndex) {

    }

    /**
     * Finds the marker whose tag equals the index text, restores the previous marker's icon and
     * z-index 1, then gives the match the selected icon and z-index 2 so it draws above the rest;
     * if nothing matches, only the restore happens.
     */
    public void selectMarker(int markerIndex) {
        this.currentMarkerIndex = markerIndex;

        Marker marker = null;
        for (Marker mMarker : markers) {
            if (mMarker.getTag().equals(String.valueOf(markerIndex))) {
                marker = mMarker;
                break;
            }
        }
        log("click marker.." + currentMarkerIndex);
        if (prevMarker != null) {
            prevMarker.setIcon(BitmapDescriptorFactory.fromBitmap(onGetMarkerBitmap(Integer.parseInt(prevMarker.getTitle()))));
            prevMarker.setZIndex(1);
        }

        if (marker != null && !marker.equals(prevMarker)) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(onGetMarkerBitmapSelected(currentMarkerIndex)));
            prevMarker = marker;
        }
        if (marker != null) {
            prevMarker = marker;
            prevMarker.hideInfoWindow();
            prevMarker.setZIndex(2);
            prevMarker.setIcon(BitmapDescriptorFactory.fromBitmap(onGetMarkerBitmapSelected(currentMarkerIndex)));
        }
    }

    /**
     * Animates to the point at zoom 13, bearing 90 and tilt 30; any exception other than
     * IndexOutOfBoundsException, such as a null map before onMapReady, shows an alert.
     */
    public void setZoomLayout(double lat, double lng) {
        if (currentMarkerIndex < 0) return;
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(13).bearing(90).tilt(30).build());
            gMap.animateCamera(cameraUpdate);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            alert("Map init error.");
        }
    }
}
