/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs
 * Google Play services, absent on this host. Only the members the app calls; the map keeps
 * markers, camera and lines in memory and draws nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0 (ConnectionResult.SUCCESS): nothing to load here. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
