/*
 * Turns the device's last known position into a region name and runs a hotel key search with it.
 * getLocation checks permission, takes the first non-null last known fix from the network, GPS and
 * passive providers in that order, and stores its coordinates as strings. It then calls
 * getCityName, which parses them back, reverse-geocodes them through convertLnLatToCity and passes
 * the result to GTHotelApiManager.getHotelKeySearch. getCityName relies on getLocation having set
 * both fields first.
 */
package com.vn.pelrira.gtdhotel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import com.vn.pelrira.core.networking.APIListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GTLocationUtils {

    /**
     * Decimal strings of the last found fix; they keep their earlier values when no provider has a
     * location.
     */
    private String lattitude, longitude;
    private LocationManager locationManager;
    /**
     * Request code handed to requestPermissions; the permission result callback receives it back.
     */
    private static final int REQUEST_LOCATION = 1;

    private void getLocation(Context context) {
        boolean found = true;
        // Asks for permission only when both fine and coarse location are denied. The context must
        // be an Activity for the cast, and no location is read on this path.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location location2 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location location3 = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location1 != null) {
                double latti = location1.getLatitude();
                double longi = location1.getLongitude();
                lattitude = String.valueOf(latti);
                longitude = String.valueOf(longi);
            } else if (location2 != null) {
                double latti = location2.getLatitude();
                double longi = location2.getLongitude();
                lattitude = String.valueOf(latti);
                longitude = String.valueOf(longi);
            } else if (location3 != null) {
                double latti = location3.getLatitude();
                double longi = location3.getLongitude();
                lattitude = String.valueOf(latti);
                longitude = String.valueOf(longi);
            } else {
                // When no provider has a fix, no city lookup runs.
                found = false;
            }

            if (found) {
                getCityName(context);
            }
        }
    }

    private String convertLnLatToCity(Context context, double latti, double longi) {
        List<Address> listAddresses;
        String city = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // At most one address is requested. An IOException leaves the list null, and the
            // method then returns an empty string.
            listAddresses = geocoder.getFromLocation(latti, longi, 1);
        } catch (IOException e) {
            e.printStackTrace();
            listAddresses = null;
        }
        if (null != listAddresses) {
            try {
                // An empty list makes get(0) throw; the exception is printed and city stays empty.
                city = listAddresses.get(0).getAdminArea();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return city;
    }

    private void getCityName(Context context) {
        GTHotelApiManager.getHotelKeySearch("" + convertLnLatToCity(context, Double.parseDouble(lattitude),
                Double.parseDouble(longitude)), new APIListener<List<Result>>() {
            @Override
            public void onRequestSuccess(List<Result> response) {
                if (response != null) {
                    response.size();
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {

            }
        });
    }

}
