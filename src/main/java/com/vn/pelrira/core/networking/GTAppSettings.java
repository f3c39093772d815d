/*
 * Stores app settings and session values in the default SharedPreferences through static helpers.
 * Every accessor first makes sure the shared pref field is set, so calling init is optional. Typed
 * put and get helpers sit underneath named save and get pairs, each pair bound to one fixed key.
 * Getters return false, an empty string or 0 for absent keys.
 */
package com.vn.pelrira.core.networking;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class GTAppSettings  {

	/**
	 * Keys for the language and country, read and written by setCurrentLanguage and the getters
	 * below; these fields are not final, so reassigning one changes where those methods read and
	 * write.
	 */
	public static String PREF_LANG = "current_language";
	public static String PREF_COUNTRY = "current_country";
	public static boolean isIntoLogin = false;
	public static String IS_VIEW_BALANCE = "pelrira.view.balance";

	/**
	 * Set by init or, while still null, by the first accessor called; after that the Context
	 * passed to later calls is not used.
	 */
	private static SharedPreferences pref;

	/**
	 * Optional, since every accessor falls back to the same lazy lookup.
	 */
	public static void init(final Context context){
		pref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void putBoolean(final Context context,
								  final String key, final boolean value) {

		if(pref==null)
			pref = PreferenceManager.getDefaultSharedPreferences(context);

		final SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(key, value);
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// getter called right after sees the new value.
		edit.apply();

	}

	public static Boolean getBoolean(final Context context, final String key) {
		if(pref==null)
			pref = PreferenceManager.getDefaultSharedPreferences(context);

		// A key never written reads as false.
		return pref.getBoolean(key, false);
	}

	public static void putString(final Context context,
								 final String key, final String value) {

		if(pref==null)
			pref = PreferenceManager.getDefaultSharedPreferences(context);

		final SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		edit.apply();

	}

	public static void putint(final Context context,
								 final String key, int value) {

		if(pref==null)
			pref = PreferenceManager.getDefaultSharedPreferences(context);

		final SharedPreferences.Editor edit = pref.edit();
		edit.putInt(key, value);
		edit.apply();

	}

	public static String getString(final Context context, final String key) {
		if(pref==null)
			pref = PreferenceManager.getDefaultSharedPreferences(context);

		return pref.getString(key, "");
	}
	public static int getInt(final Context context, final String key) {
		if(pref==null)
			pref = PreferenceManager.getDefaultSharedPreferences(context);

		// An absent key reads as 0, so it cannot be told apart from a stored 0.
		return pref.getInt(key, 0);
	}

	/**
	 * Only gt_token decides this: a fresh install reads "" and yields false, and the value under
	 * gtLogin_token is not consulted.
	 */
	public static boolean userHasLogin(final Context context){
		String token = getToken(context);
		return !TextUtils.isEmpty(token);
	}

	public static void savePushToken(final Context context, final String token) {
		putString(context, "push_token", token);
	}
	public static String getPushToken(final Context context) {
		return  getString(context,"push_token");
	}

	public static void saveToken(final Context context, final String token) {
		putString(context, "gt_token", token);
	}
	public static void saveStringDateOut(final Context context, final String dateOut) {
		putString(context, "gt_dateOut", dateOut);
	}
	public static void saveStringDateIn(final Context context, final String dateIn) {
		putString(context, "gt_dateIn", dateIn);
	}

	public static void saveLoginToken(final Context context, final String gt_token) {
		putString(context, "gtLogin_token", gt_token);
	}

	public static void saveStateFullScreen(final Context context, final Boolean isFullScreen) {
		putBoolean(context, "gt_DialogFullScreen", isFullScreen);
	}

	public static String getToken(final Context context) {
		return getString(context, "gt_token");
	}
	public static String getDateOut(final Context context) {
		return getString(context, "gt_dateOut");
	}
	public static String getDateIn(final Context context) {
		return getString(context, "gt_dateIn");
	}
	public static String getLoginToken(final Context context) {
		return getString(context, "gtLogin_token");
	}


	public static void saveProfileID(final Context context, final String profileID) {
		// String.valueOf turns a null id into the text "null", which is stored and later returned
		// by getProfileId instead of an empty string.
		putString(context, "PROFILE_ID", String.valueOf(profileID));
	}
	public static String getProfileId(final Context context) {
		return getString(context, "PROFILE_ID");
	}

	public static Boolean getStateFullScreen(final Context context) {
		return getBoolean(context, "gt_DialogFullScreen");
	}

	public static void setCurrentLanguage(Context context,String language, String country){
		// Two separate apply calls, one per key.
		putString(context, PREF_LANG, language);
		putString(context, PREF_COUNTRY, country);
	}

	public static String getCurrentLanguage(Context context){
		// An unset or empty stored value falls back to "vi"; the key is read twice when a value is
		// present.
		if(!TextUtils.isEmpty(getString(context,PREF_LANG))){
			return getString(context,PREF_LANG);
		}
		return "vi";
	}

	public static String getCurrentCountry(Context context){
		// Likewise, an unset or empty country falls back to "VN".
		if(!TextUtils.isEmpty(getString(context,PREF_COUNTRY))){
			return getString(context,PREF_COUNTRY);
		}
		return "VN";
	}

	public static void saveUserFullName(final Context context, final String fullname) {
		putString(context, "gt_fullname", fullname);
	}

	public static String getUserFullName(final Context context) {
		return getString(context, "gt_fullname");
	}

	public static void saveUserMemberShip(final Context context, final String membership) {
		putString(context, "gt_membership", membership);
	}

	public static String getUserMemberShip(final Context context) {
		return getString(context, "gt_membership");
	}


	public static void saveUserAvatar(final Context context, final String fullname) {
		putString(context, "gt_avatar", fullname);
	}

	public static String getUserAvatar(final Context context) {
		return getString(context, "gt_avatar");
	}




}
