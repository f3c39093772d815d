/*
 * Turns the device's last known location into a short place name and delivers it on the UI thread.
 * getCurentPlaceName checks location permission and asks the fused location client for the last
 * fix. It geocodes that fix on a background thread through getAddress, then posts the result to
 * the listener with type 0.
 */
package com.vn.pelrira.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.vn.pelrira.lib.GTLogger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GTMapHelper {
    public static void getCurentPlaceName(Activity activity, GTMapListener onGetNameListener) {
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);

        // The toast and early return happen only when neither fine nor coarse permission is
        // granted; either one is enough to go on.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "Bạn chưa cấp quyền sử dụng vị trí. Vui lòng cấp quyền và thử lại.", Toast.LENGTH_SHORT).show();
            return;
        }
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(activity, location -> {
                    if (location != null) {
                        GTLogger.log("locarion:" + location.getLatitude() + "," + location.getLongitude());
                        // Geocoder lookups block, so the reverse geocode runs on a new thread and
                        // the result is posted back with runOnUiThread.
                        new Thread(() -> {
                            String addressName = getAddress(activity, location.getLatitude(), location.getLongitude());
                            GTLogger.log("location Name:" + addressName);
                            if (onGetNameListener != null) {
                                activity.runOnUiThread(() -> onGetNameListener.onGetLocationName(0, addressName));
                            }
                        }).start();
                    } else {
                        // With no last fix the listener is never called; the same holds for the
                        // failure path below.
                        GTLogger.log("null location....");
                    }
                })
                .addOnFailureListener(activity, Throwable::printStackTrace);
    }

    static String getAddress(Context ctx, double lat, double lng) {
        Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
        try {
            // Asks for at most one match; the loop below only logs it.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            for (Address address : addresses) {
                GTLogger.log("address:" + address.toString());
            }
            if (addresses.size() == 0) {
                return "";
            }
            Address obj = addresses.get(0);
            String adminArea = obj.getAdminArea();
            String subAminArea = obj.getSubAdminArea();
            String countyName = obj.getCountryName();
            // Missing parts become the text null. For example, admin area A, no sub-admin area and
            // country C give A,null,C.
            return adminArea + "," + subAminArea + "," + countyName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty match list and an IOException both give an empty string.
        return "";
    }

    public interface GTMapListener {
        void onGetLocationName(int type, String name);
    }
}
