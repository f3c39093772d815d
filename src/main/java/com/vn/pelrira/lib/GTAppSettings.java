/*
 * Persists small app values (login token, profile fields, language, Covid data, recent searches)
 * in the app's default SharedPreferences through typed put/get helpers, and also holds
 * process-wide static flags and objects that live only in memory. Every helper lazily opens the
 * shared pref handle, so no call order is required, though init can open it up front. The named
 * save/get pairs each wrap one fixed key, so a value written by one pair is read only by its
 * partner. Recent airports and hotel places are stored as hand-built JSON strings. The instance
 * list methods instead store Gson JSON in separate named preference files.
 */
package com.vn.pelrira.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.response.GTAirPort;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchPlace;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.ui.hotels.PelriraHotelChooseRoomInfo;
import com.vn.pelrira.lib.ui.hotels.RoomAndPersonModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GTAppSettings {

    private static final String SHARE_NAME = "pelrira_settings";
    public static final String ROOM_PERSON_PARAM = "room_person_param";

    public static boolean isDepartureResult = true;
    public static FlightFilter currentFilter = null;
    public static int firstShowFilterRe = 0;
    public static int alertCount;

    public static boolean isB2BChannel = false;
    public static String B2BEndpoint;

    /**
     * Created once when the class loads and shared by the whole process; nothing in this class
     * saves it to preferences.
     */
    public static GTUser user = new GTUser();


    /**
     * Cached handle to the default preferences; it stays null until init or the first accessor
     * runs, which is why every accessor checks it first.
     */
    private static SharedPreferences pref;

    /**
     * Optional warm-up: any accessor opens the same preferences on demand if this was never
     * called.
     */
    public static void init(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Save Boolean value
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // Opens the default preferences on first use, so the helpers work before init has run.
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        // apply queues the disk write in the background, but later reads through pref see the new
        // value at once.
        edit.apply();
    }

    /**
     * Save int value
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putint(Context context, String key, int value) {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        edit.apply();
    }


    public static int getInt(Context context, String key) {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Returns 0 when the key is absent, so a missing key and a stored 0 cannot be told apart.
        return pref.getInt(key, 0);
    }


    /**
     * Get Boolean value
     *
     * @param context
     * @param key
     * @return
     */
    public static Boolean getBoolean(Context context, String key) {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Defaults to false when the key is absent; the result is boxed from a primitive, so it is
        // never null.
        return pref.getBoolean(key, false);
    }

    /**
     * Save string value
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value) {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.apply();
    }


    /**
     * Preference keys for the language and country read back by getCurrentLanguage and
     * getCurrentCountry.
     */
    public static String PREF_LANG = "current_language";
    public static String PREF_COUNTRY = "current_country";

    static final String saveFlagBiometric = "saveFlagBiometric";
    static final String saveCovidID = "saveCovidID";
    static final String lastUpdateCovid = "lastUpdateCovid";

    public static void saveFlagBiometric(Context context, Boolean token) {
        putBoolean(context, saveFlagBiometric, token);
    }

    public static Boolean getFlagBiometric(Context context) {
        return getBoolean(context, saveFlagBiometric);
    }

    /**
     * Get string value
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key) {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // An absent key yields "" rather than null; userHasLogin and the language and country
        // getters treat "" as unset.
        return pref.getString(key, "");
    }


    /**
     * Has user login
     *
     * @param context
     * @return
     */
    public static boolean userHasLogin(Context context) {
        // Logged in means a non-empty stored token. Passing null to putString removes the key in
        // SharedPreferences, so saveToken(context, null) reads back as logged out.
        return !TextUtils.isEmpty(getToken(context));
    }

    // set stringSet
    public static void putSetString(Context context, String key, Set<String> value) {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor edit = pref.edit();
        edit.putStringSet(key, value);
        edit.apply();
    }

    public static Set<String> getSetString(Context context, String key) {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Unlike getString, an absent key returns null here, so callers of getSetNameFlightCovid
        // must null-check.
        return pref.getStringSet(key, null);
    }

    /**
     * Save app
     *
     * @param context
     */
    static final String APP_KEY = "pelrira_app";

    /**
     * Stores this app's own package name under APP_KEY.
     */
    public static void saveApp(Context context) {
        String packageName = context.getPackageName();
        putString(context, APP_KEY, packageName);
    }

    public static String getSaveApp(Context context) {
        return getString(context, APP_KEY);
    }

    /**
     * Save app version
     *
     * @param context
     */
    static final String APP_VERSION_KEY = "pelrira_app_version";

    public static void saveAppVersion(Context context) {
        try {
            // versionName comes from the installed package info; on NameNotFoundException nothing
            // is written, so any earlier stored version stays.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            putString(context, APP_VERSION_KEY, version);

        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
    }

    public static String getSaveAppVersion(Context context) {
        return getString(context, APP_VERSION_KEY);
    }

    /**
     * save Push token
     */
    static final String PUSH_TOKEN_KEY = "push_token";

    public static void savePushToken(Context context, String pushToken) {
        putString(context, PUSH_TOKEN_KEY, pushToken);
    }
    public static void saveSearchNameHotel(Context context, String pushToken) {
        putString(context, "name_search_hotel", pushToken);
    }
    public static String getSearchNameHotel(Context context) {
        return getString(context, "name_search_hotel");
    }

    public static String getPushToken(Context context) {
        return getString(context, PUSH_TOKEN_KEY);
    }


    /**
     * Save UserFullName
     */
    static final String USER_FULL_NAME_KEY = "gt_fullname";

    public static void saveUserFullName(Context context, String token) {
        putString(context, USER_FULL_NAME_KEY, token);
    }

    public static String getUserFullName(Context context) {
        return getString(context, USER_FULL_NAME_KEY);
    }

    /**
     * Save UserMemberShip
     */
    static final String USER_MEMBERSHIP_KEY = "gt_membership";

    public static void saveUserMemberShip(Context context, String membership) {
        putString(context, USER_MEMBERSHIP_KEY, membership);
    }

    public static String getUserMemberShip(Context context) {
        return getString(context, USER_MEMBERSHIP_KEY);
    }

    /**
     * Save  Avatar
     */
    static final String USER_AVATAR_KEY = "gt_avatar";

    public static void saveUserAvatar(Context context, String token) {
        putString(context, USER_AVATAR_KEY, token);
    }

    public static String getUserAvatar(Context context) {
        return getString(context, USER_AVATAR_KEY);
    }
    /**
     * Save FlightCovid
     */
    static final String Covid_KEY = "listNameFlightCovid";

    public static void saveSetNameFlightCovid(Context context, Set<String> mNameFlightCovid) {
        putSetString(context, Covid_KEY, mNameFlightCovid);
    }

    public static Set<String> getSetNameFlightCovid(Context context) {
        return getSetString(context, Covid_KEY);
    }

    /**
     * Save  Avatar
     */
    static final String AVATAR_KEY = "gtd_avatar";

    public static void saveAvatar(Context context, String token) {
        putString(context, AVATAR_KEY, token);
    }

    public static String getAvatar(Context context) {
        return getString(context, AVATAR_KEY);
    }


    /**
     * Save  token
     */
    static final String TOKEN_KEY = "gt_token";

    public static void saveToken(Context context, String token) {
        putString(context, TOKEN_KEY, token);
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN_KEY);
    }

    /**
     * Save PROFILE ID
     */
    static final String PROFILE_ID = "PROFILE_ID";

    public static void saveProfileID(Context context, String token) {
        // String.valueOf turns a null argument into the text "null", so a null input is stored as
        // a non-empty string. The same applies to the ref code, contact, Covid and promotion
        // savers below.
        putString(context, PROFILE_ID, String.valueOf(token));
    }

    static final String USER_REFCODE = "userRefCode";

    public static void saveUserRefCode(Context context, String userCode) {
        putString(context, USER_REFCODE, String.valueOf(userCode));
    }

    /**
     * Save Contact ID
     */
    static final String ContactID = "ContactID";

    public static void saveContactID(Context context, String token) {
        putString(context, ContactID, String.valueOf(token));
    }

    public static void saveCovidID(Context context, String token) {
        putString(context, saveCovidID, String.valueOf(token));
    }
    static final String keyPromotionFromLink = "PROMOTION_CODE";

    public static void savePromotionFromLink(Context context, String token) {
        putString(context, keyPromotionFromLink, String.valueOf(token));
    }

    public static String getContactID(Context context) {
        return getString(context, ContactID);
    }

    public static String getCovidID(Context context) {
        return getString(context, saveCovidID);
    }

    public static void saveCovidLastUpdate(Context context, String lastUpdade) {
        putString(context, lastUpdateCovid, lastUpdade);
    }

    public static String getCovidLastUpdate(Context context) {
        return getString(context, lastUpdateCovid);
    }

    public static void saveCovidAirlineLastUpdate(Context context, String airlineCode, String lastUpdade) {
        // The airline code itself is used as the key, so each airline gets its own entry in the
        // same default preferences as every other key here.
        putString(context, airlineCode, lastUpdade);
    }

    public static String getCovidAirlineLastUpdate(Context context, String airlineCode) {
        return getString(context, airlineCode);
    }


    public static String getUserRefCode(Context context) {
        return getString(context, USER_REFCODE);
    }

    public static String getProfileId(Context context) {
        return getString(context, PROFILE_ID);
    }
    /**
     * In-memory value only; it is separate from the persisted code that getCodePromotion reads.
     */
    public static String PROMOTION_CODE = "";
    public static String getCodePromotion(Context context) {
        return getString(context, keyPromotionFromLink);
    }


    /**
     * Find hotel ____________________________________________________________________
     */

    public void setRoomPassengerItems(List<RoomAndPersonModel> list, Context mCtx) {
        // Instance method, unlike the static helpers. It writes the list as Gson JSON under
        // "myJson" in its own preference file, and commit writes synchronously.
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("setRoomPassengerItems", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("myJson", json);
        editor.commit();
    }

    /**
     * Stores the whole hotel list as one Gson JSON string in the "setlistHotel" file, replacing
     * any earlier list.
     */
    public void setlistHotel(List<HotelModel> list, Context mCtx) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("setlistHotel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("myJson", json);
        editor.commit();
    }

    public List<HotelModel> getListHotel(Context mCtx) {
        List<HotelModel> list = new ArrayList<>();
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("setlistHotel", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("myJson", "");
        // No stored JSON gives a fresh empty list rather than null.
        if (json.isEmpty()) {
            list = new ArrayList<>();
        } else {

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // HotelModel objects rather than untyped maps.
            Type type = new TypeToken<List<HotelModel>>() {
            }.getType();
            list = gson.fromJson(json, type);
        }
        return list;
    }

    public List<RoomAndPersonModel> getRoomPassengerItems(Context mCtx) {
        List<RoomAndPersonModel> jdDashBoardList = new ArrayList<>();
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("setRoomPassengerItems", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("myJson", "");
        // An empty or absent value yields an empty list.
        if (json.isEmpty()) {
            jdDashBoardList = new ArrayList<>();
        } else {

            Type type = new TypeToken<List<RoomAndPersonModel>>() {
            }.getType();
            jdDashBoardList = gson.fromJson(json, type);
        }
        return jdDashBoardList;
    }

    public void setRoomPassengerItemss(List<PelriraHotelChooseRoomInfo> list, Context mCtx) {
        // Uses the same file and "myJson" key as setRoomPassengerItems, so each write overwrites
        // the other's list. Reading with the other getter hands Gson JSON that was written from
        // the other element type.
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("setRoomPassengerItems", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("myJson", json);
        editor.commit();
    }

    public List<PelriraHotelChooseRoomInfo> getRoomPassengerItemss(Context mCtx) {
        List<PelriraHotelChooseRoomInfo> jdDashBoardList = new ArrayList<>();
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("setRoomPassengerItems", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("myJson", "");
        if (json.isEmpty()) {
            jdDashBoardList = new ArrayList<>();
        } else {

            Type type = new TypeToken<List<PelriraHotelChooseRoomInfo>>() {
            }.getType();
            jdDashBoardList = gson.fromJson(json, type);
        }
        return jdDashBoardList;
    }


    public static boolean ShowDialogCovid = false;
    public static boolean ShowDialogCovid1 = false;



    private static final String PREF_RECENTS_ARIPORT_VN = "recents_airport_vn";

    /**
     * Keeps at most three airports, oldest first, and matches duplicates by airport code without
     * regard to case. For example, stored [HAN, SGN, DAD] plus CXR drops HAN, giving [SGN, DAD,
     * CXR]. Saving "sgn" leaves the list unchanged, though it is still rewritten.
     */
    public static void saveRecentsFlightLocationVn(Context context, GTAirPort flightLocation) {
        GTLogger.log("save recents :" + new Gson().toJson(flightLocation));
        List<GTAirPort> recentsList = getRecentAirportVN(context);
        boolean duplicate = false;
        for (GTAirPort item : recentsList) {
            // The loop keeps going after a match; it only sets the flag, and the list is not
            // reordered.
            if (item.getAirPortCode().equalsIgnoreCase(flightLocation.getAirPortCode())) {
                duplicate = true;
            }
        }

        if (!duplicate) {
            // Drops index 0, the oldest entry, before appending, so the list never grows past
            // three.
            if (recentsList.size() >= 3) {
                recentsList.remove(0);
            }

            recentsList.add(flightLocation);
        }
        JsonArray array = new JsonArray();
        for (GTAirPort item : recentsList) {
            JsonObject obj = new JsonObject();
            obj.addProperty("code", item.code);
            // The display name is written into "city", and getRecentAirportVN reads it back into
            // the city field, so after a round trip city holds the display name.
            obj.addProperty("city", item.getDisplayName());
            obj.addProperty("country", item.country);
            obj.addProperty("cityCode", item.cityCode);
            obj.addProperty("countryCode", item.countryCode);
            array.add(obj);
        }
        GTLogger.log(array.toString());
        putString(context, PREF_RECENTS_ARIPORT_VN, array.toString());
    }

    public static List<GTAirPort> getRecentAirportVN(Context context) {
        List<GTAirPort> recents = new ArrayList<>();
        String recentsJson = getString(context, PREF_RECENTS_ARIPORT_VN);
        if (TextUtils.isEmpty(recentsJson)) {
            return recents;
        }
        try {
            // getString throws when a key is missing or the text is not valid JSON. The catch then
            // returns the airports parsed before the failure.
            JSONArray array = new JSONArray(recentsJson);
            GTLogger.log(array.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                GTAirPort airport = new GTAirPort();
                airport.setAirPortCode(obj.getString("code"));
                airport.city = obj.getString("city");
                airport.country = obj.getString("country");
                airport.cityCode = obj.getString("cityCode");
                airport.countryCode = obj.getString("countryCode");
                recents.add(airport);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return recents;
    }

    public static void setCurrentLanguage(Context context, String lang, String country) {
        putString(context, PREF_LANG, lang);
        putString(context, PREF_COUNTRY, country);
    }

    public static String getCurrentLanguage(Context context) {
        // An unset or empty language falls back to "vi".
        if (!TextUtils.isEmpty(getString(context, PREF_LANG))) {
            return getString(context, PREF_LANG);
        }
        return "vi";
    }

    public static String getCurrentCountry(Context context) {
        // An unset or empty country falls back to "VN".
        if (!TextUtils.isEmpty(getString(context, PREF_COUNTRY))) {
            return getString(context, PREF_COUNTRY);
        }
        return "VN";
    }

    public static String REDIRECT_TO_MY_BOOKING = "pelrira.mybooking";

    public static String RECENT_HOTEL_PLACE = "recents_hotel";

    /**
     * Moves the place to the front, newest first. A stored entry with the same code, ignoring
     * case, is removed first, so the place appears only once.
     */
    public static void saveRecentsHotelLocation(Context context, HotelSearchPlace item) {
        List<HotelSearchPlace> recentsList = getRecentHotel(context);
        if (recentsList.size() > 0) {
            for (HotelSearchPlace item1 : recentsList
            ) {
                if (item1.code.equalsIgnoreCase(item.code)) {
                    recentsList.remove(item1);
                    // Stops right after the removal; continuing a for-each over a list that was
                    // just changed would throw ConcurrentModificationException.
                    break;
                }
            }
        }
        recentsList.add(0, item);

        try {
            // Counts the entries already written, to cap how many are saved.
            int i = 0;
            JSONArray array = new JSONArray();
            for (HotelSearchPlace item1 : recentsList) {
                JSONObject obj = new JSONObject();
                obj.put("code", item1.code);
                obj.put("name", item1.name);
                obj.put("search_type", item1.searchType);
                obj.put("supplier", item1.supplier);
                obj.put("address", item1.address);
                array.put(obj);
                i++;
                // The check runs after each put, so at most four entries are written. For example,
                // i reaches 4 after the fourth put and the loop stops, and older places are
                // dropped.
                if (i > 3) {
                    break;
                }
            }
            String recentJson = array.toString();
            putString(context, RECENT_HOTEL_PLACE, recentJson);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only code and name are required; search_type, supplier and address are optional, since
     * entries may lack them.
     */
    public static List<HotelSearchPlace> getRecentHotel(Context context) {
        List<HotelSearchPlace> recents = new ArrayList<>();
        String recentsJson = getString(context, RECENT_HOTEL_PLACE);
        if (TextUtils.isEmpty(recentsJson)) {
            return recents;
        }
        try {
            JSONArray array = new JSONArray(recentsJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                HotelSearchPlace item = new HotelSearchPlace();
                item.code = obj.getString("code");
                item.name = obj.getString("name");
                if (obj.has("search_type")) {
                    item.searchType = obj.getString("search_type");
                }
                if (obj.has("supplier")) {
                    item.supplier = obj.getString("supplier");
                }

                if (obj.has("address")) {
                    item.address = obj.getString("address");
                }

                recents.add(item);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // A parse failure returns the entries read so far and skips the empty-code filter
            // below.
            return recents;
        }

        // Walks backwards so each removal cannot shift an index that has not been checked yet.
        for (int i = recents.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(recents.get(i).code)) {
                recents.remove(i);
            }
        }
        return recents;
    }

}
