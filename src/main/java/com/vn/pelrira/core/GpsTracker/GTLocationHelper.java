/*
 * Returns the distance in metres between two points, as computed by Android's Location.distanceTo;
 * note that each point takes its longitude before its latitude.
 */
package com.vn.pelrira.core.GpsTracker;

import android.location.Location;

public class GTLocationHelper {
    public static double getDistanceMetter(double lng1, double lat1, double lng2,double lat2){

        Location locationA = new Location("");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lng1);

        Location locationB = new Location("");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lng2);

        return locationA.distanceTo(locationB);
    }
}
