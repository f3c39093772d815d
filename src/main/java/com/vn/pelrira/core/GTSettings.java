/*
 * Static access to the app's default SharedPreferences: initGTSetting stores the instance, and
 * every save or read method goes through it. The language and country getters fall back to
 * built-in defaults when no instance is set. All other accessors dereference setting directly, so
 * initGTSetting must run first or they throw NullPointerException. The class also holds shared
 * action names, login and network flags, and a check-in date helper.
 */
package com.vn.pelrira.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GTSettings {

    public static final String PELRIRA_HOTLINE = "1900-9002";

    static SharedPreferences setting;
    public static String PREF_NAME = "preference_data";
    public static String PREF_LANG = "current_language";
    public static String PREF_COUNTRY = "current_country";
    public static boolean isNetwork;
    public static boolean isLogin = false;
    public static String ACTION_BACK_HOME = "Back_home";
    public static String ACTION_BACK_HOME1 = "Back_home1";
    public static String ACTION_CHANGE_FINISH = "Change_Finished";
    public static String RESTART_APP = "pelrira.restart";
    public static String LOGOUT = "LOGOUT";

    public static void initGTSetting(Context context) {
        setting = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void loadSettings(Context context) {

    }


    /**
     * Builds the locale from the stored language and country, for example "vi" and "VN" give
     * vi_VN.
     */
    public static Locale getCurrentLocale() {
        return new Locale(getCurrentLanguage(), getCurrentCountry());
    }

    /**
     * commit writes synchronously, so the new language is on disk before this returns; the other
     * setters use the asynchronous apply.
     */
    public static void setCurrentLanguage(Context context, String languageId, String country) {

        SharedPreferences.Editor editor = setting.edit();
        editor.putString(PREF_LANG, languageId);
        editor.putString(PREF_COUNTRY, country);
        editor.commit();
    }

    public static String getCurrentLanguage() {
        if (setting == null) {
            return "vi";
        }
        
        // The "vi" default covers a missing key, so the device-locale branch runs only when an
        // empty string was stored; it then yields "vi" for a Vietnamese device and "en" for any
        // other.
        String id = setting.getString(PREF_LANG, "vi");
        if (TextUtils.isEmpty(id)) {
            String currentLanguage = Locale.getDefault().getLanguage();
            if (currentLanguage.equals("vi")) {
                id = "vi";
            } else {
                id = "en";
            }
        }
        return id;
    }

    public static String getCurrentCountry() {
        if (setting == null) {
            return "VN";
        }
    
        // Same fallback as the language getter: a missing key gives "VN", and a stored empty
        // string gives "VN" on a Vietnamese-region device and "US" on any other.
        String country = setting.getString(PREF_COUNTRY, "VN");
        if (TextUtils.isEmpty(country)) {
            String currentCountry = Locale.getDefault().getCountry();
            if (currentCountry.equals("VN")) {
                country = "VN";
            } else {
                country = "US";
            }
        }
        return country;
    }

    /**
     * The flag is stored under the key "saveIntro", which is the key hasShowIntro reads back.
     */
    public static void saveIntro(Context context, boolean isLoggedIn) {
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("saveIntro", isLoggedIn);
        editor.apply();
    }

    public static boolean hasShowIntro(Context context) {
        return setting.getBoolean("saveIntro", false);
    }

    public static void saveDialogRate(Context context, boolean stt) {
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("SttDialog", stt);
        editor.apply();
    }

    public static boolean isDialogRate(Context context) {
        return setting.getBoolean("SttDialog", false);
    }

    public static void saveSelectAvatar(Context context, boolean isSelect) {
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("saveSelectAvatar", isSelect);
        editor.apply();
    }

    public static boolean getSelectAvatar(Context context) {
       return setting.getBoolean("saveSelectAvatar", false);
    }

    public static void saveRestart(boolean isRestart) {
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean(RESTART_APP, isRestart);
        editor.apply();
    }

    public static boolean isRestart() {
        return setting.getBoolean(RESTART_APP, false);
    }


    /**
     * Returns the moment exactly one calendar day from now, keeping the time of day. Calendar.add
     * rolls the month and year over, so the last day of a month becomes the first day of the next
     * month.
     */
    public static Date getDefaultCheckInDate() {
        Date checkinDate = new Date();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        return c.getTime();

    }
}
