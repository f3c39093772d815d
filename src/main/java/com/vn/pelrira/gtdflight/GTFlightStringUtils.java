/*
 * Holds static helpers that turn flight data into display text: cabin class labels from string
 * resources, VND amounts, hour-minute durations, stop counts and flight numbers, plus Base64 of a
 * string. The cabin-class lookup map is built once in a static initializer, and customFormatVND
 * rebuilds the shared otherSymbols field on every call.
 */
package com.vn.pelrira.gtdflight;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GTFlightStringUtils {

    public static String ECONOMY = "Economy";
    public static String PROMO = "Promo";
    public static String VND_CURRENCY = "VND";
    private static DecimalFormatSymbols otherSymbols;
    private static String patternVND = "###,###";

    public static String BUSINESS = "BUSINESS";

    public static String PROMO1 = "promo";


    public static boolean isEmpty(String s){
        return TextUtils.isEmpty(s);
    }

    /**
     * Joins with a single space, for example "AB" and "123" give "AB 123". A null part appears as
     * the text "null".
     */
    public static String getFlightNo(String code, String number){
        return code + " " + number;
    }

    public static String getBase64(String key){
        // encode data on your side using BASE64
        byte[] bytesEncoded = new byte[0];
        try {
            bytesEncoded = key
                    .getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters and ends the output
        // with a newline, so callers comparing or sending the value may need to trim it.
        String  encodedKeyBase64 = Base64.encodeToString(bytesEncoded, 0);

        return encodedKeyBase64;
    }

    public static String customFormatVND(double number) {
        otherSymbols = new DecimalFormatSymbols(
                new Locale("en", "US"));
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(',');
        // "###,###" groups thousands with commas and prints no decimals.
        DecimalFormat formatter = new DecimalFormat( patternVND, otherSymbols);
        // FLOOR drops the fraction toward negative infinity, so 1,234,567.89 gives "1,234,567" and
        // -1.5 gives "-2".
        formatter.setRoundingMode(RoundingMode.FLOOR);
        return formatter.format(number);
    }

    /**
     * Empty or null input gives "". Keys are looked up in upper case, so "business" matches
     * BUSINESS, and any unmapped class gives the literal "Common" rather than a resource string.
     */
    public static String getClassName(Context c, String className) {
        if(className == null || className.isEmpty()) {
            return "";
        }
        if (mapCabinClass.containsKey(className.toUpperCase())) {
            return c.getString(mapCabinClass.get(className.toUpperCase()));
        } else
            return "Common";
    }

    static Map<String, Integer> mapCabinClass;

    static {
        // The anonymous HashMap subclass fills its keys, all upper case, during construction, and
        // each maps to a string resource id.
        mapCabinClass = new HashMap<String, Integer>() {

            {
                put("BUSINESS", R.string.pelrira_filter_business);
                put("PROMO", R.string.pelrira_filter_promotion);
                put("PREMIUM", R.string.pelrira_filter_prenium);
                put("ECONOMY", R.string.pelrira_filter_economy);
            }
        };
    }

    /**
     * Splits minutes into whole hours and the remainder, for example 135 gives "2h 15m" and 45
     * gives "0h 45m".
     */
    public static String durationShortFlight(int minute) {
        int hour = minute/60;
        int minu = minute%60;
        return hour +"h " + minu +"m";
    }

    public static String getStopPointFlight(Context context, int stopQuantity) {
        String noStop = context.getResources().getString(R.string.pelrira_flight_item_detail_no_stop);

        // Any count of one or more prints the number with the stop label, for example 2 gives "2 "
        // plus that label. Zero or negative counts give the no-stop text.
        if (stopQuantity >= 1) {

            return stopQuantity + " " + context.getString(R.string.pelrira_stop_point);
        }
        return noStop;
    }

    public static String getCabinClassName(Context context, String cabinClass) {
        String result = cabinClass;
        // The checks run in order, so exact business wins first, then any value containing the
        // promo word, then premium. Every other non-empty value, known or not, is labelled
        // economy.
        if (TextUtils.isEmpty(cabinClass)) {
            return "";
        }
        if (cabinClass.equalsIgnoreCase(GTDFlightConstants.BUSINESS)) {
            result = context.getString(R.string.pelrira_filter_business);
        } else if (cabinClass.toLowerCase().contains(GTDFlightConstants.PROMO1)) {
            result = context.getString(R.string.pelrira_filter_promotion);
        } else if (cabinClass.toUpperCase().contains(GTDFlightConstants.PREMIUM)) {
            result = context.getString(R.string.pelrira_filter_prenium);
        } else {
            result = context.getString(R.string.pelrira_filter_economy);
        }
        return result;
    }
}
