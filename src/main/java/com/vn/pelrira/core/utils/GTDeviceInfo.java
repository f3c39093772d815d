/*
 * Gathers facts about the device, the installed app and the network from Android system services,
 * and combines them into a JSON string for callers. getDeviceInfo assembles it. It calls the local
 * helpers for the ID, model, OS tag and app version, and GTNumberUtils for the key, name,
 * language, network type, OS name and provider. The other static methods stand alone: emulator
 * detection, a connectivity check and hiding the soft keyboard. No state is kept between calls.
 */
package com.vn.pelrira.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonObject;

public class GTDeviceInfo {

    /**
     * Returns true for every device without checking anything.
     */
    public static boolean isTestingDevice(){
        return true;
    }

    /**
     * Reads the Settings.Secure ANDROID_ID string through the context's content resolver.
     */
    public static String getDeviceId(Context acontext) {
        return Settings.Secure.getString(acontext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Heuristic match on build properties. It returns true as soon as any fingerprint, model,
     * manufacturer, brand-and-device or product marker matches, and false otherwise.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE
                .startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static String getOsDevice() {
        // Example: with SDK_INT 30 and model "ABC" the result is "Android_30_ABC".
        return "Android_" + Build.VERSION.SDK_INT + "_" + Build.MODEL;
    }

    /**
     * Keys are written in a fixed order. phoneNumber, userId, userLevel and userRefId are always
     * empty strings here.
     */
    public static String getDeviceInfo(Context acontext) {
        String deviceApiKey = GTNumberUtils.getApiKey(acontext);
        String deviceName = GTNumberUtils.getAppName(acontext);
        String deviceVersion = getAppVersion(acontext);
        String deviceId = getDeviceId(acontext);
        String deviceModel = getDeviceModel();
        String deviceLanguage = GTNumberUtils.getLanguage(acontext);
        String deviceNetworkType = GTNumberUtils.getNetworkStateType(acontext);
        String deviceOsName = GTNumberUtils.getOsName(acontext);
        String deviceOsVersion = getOsDevice();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("apiKey", deviceApiKey);
        jsonObject.addProperty("appName", deviceName);
        jsonObject.addProperty("appVersion", deviceVersion);
        jsonObject.addProperty("deviceID", deviceId);
        jsonObject.addProperty("deviceName", deviceModel);
        jsonObject.addProperty("language", deviceLanguage);
        jsonObject.addProperty("network", deviceNetworkType);
        jsonObject.addProperty("osName", deviceOsName);
        jsonObject.addProperty("osVersion", deviceOsVersion);
        String provider = GTNumberUtils.getProvider(acontext);
        jsonObject.addProperty("phoneNumber", "");
        jsonObject.addProperty("provider", provider);
        jsonObject.addProperty("userId", "");
        jsonObject.addProperty("userLevel", "");
        jsonObject.addProperty("userRefId", "");
        return jsonObject.toString();
    }

    /**
     * Indicates whether or not this device is currently connected or
     * connecting over Wi-Fi or mobile data.
     *
     * @return true if device is connected to the network
     */
    public static boolean isNetworkAvailable(Context acontext) {
        // This is the connectivity manager used to determine if we are
        // connected
        // to the network if possible.
        final ConnectivityManager connectivityManager = (ConnectivityManager) acontext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo returns null when the device has no network of that type, so both results
        // are null-checked below.
        final NetworkInfo wifi = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        final NetworkInfo mobile = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A network that is still connecting counts as available, so true can come before the
        // connection is usable.
        return (wifi != null && wifi.isConnectedOrConnecting())
                || (mobile != null && mobile.isConnectedOrConnecting());
    }

    public static String getAppVersion(Context acontext) {
        PackageManager manager = acontext.getPackageManager();
        String packageName = acontext.getPackageName();
        // Fallback returned when the package lookup throws NameNotFoundException.
        String version = "1.0.0";
        try {
            PackageInfo info = manager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            version = info.versionName;

            // Keeps only the part before the first underscore, so "2.3.1_beta" becomes "2.3.1". A
            // name with no underscore is returned whole.
            int _idex = version.indexOf("_");
            if (_idex >= 0)
                version = version.substring(0, _idex);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void deviceInfoLog(Context acontext) {
    }

    public static void hideKeyboardFg(View aview) {
        InputMethodManager imm = (InputMethodManager)aview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token selects the window whose keyboard is hidden. HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(aview.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
