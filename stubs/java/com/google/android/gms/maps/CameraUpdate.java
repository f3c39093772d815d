/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs
 * Google Play services, absent on this host. Only the members the app calls; the map keeps
 * markers, camera and lines in memory and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera change, applied by GoogleMap to its current position. */
public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition current) {
        return change.apply(current);
    }
}
