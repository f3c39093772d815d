package com.vn.pelrira.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.networking.RetrofitClient;

/**
 * Number parsing and the device facts GTDeviceInfo.getDeviceInfo sends with the version check.
 */
public class GTNumberUtils {

    /**
     * The number in the text, e.g. "1" gives 1; 0 when the text is not a whole number.
     */
    public static int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The API key the app's clients send in the apikey header.
     */
    public static String getApiKey(Context context) {
        return RetrofitClient.getApiKey();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The app's language, e.g. "vi".
     */
    public static String getLanguage(Context context) {
        return GTSettings.getCurrentLanguage();
    }

    /**
     * Type of the active connection, e.g. "WIFI" or "MOBILE"; "NONE" without one.
     */
    public static String getNetworkStateType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    public static String getOsName(Context context) {
        return "Android";
    }

    /**
     * Name of the mobile operator; "" without a SIM.
     */
    public static String getProvider(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }
}
