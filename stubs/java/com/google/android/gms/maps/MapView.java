/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs
 * Google Play services, absent on this host. Only the members the app calls; the map keeps
 * markers, camera and lines in memory and draws nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view holding one map; getMapAsync calls onMapReady posted on the main looper. */
public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context) {
        this(context, new GoogleMap());
    }

    /** The view of a SupportMapFragment, showing the fragment's map. */
    MapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new GoogleMap();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
