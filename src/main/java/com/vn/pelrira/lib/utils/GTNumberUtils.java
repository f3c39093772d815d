package com.vn.pelrira.lib.utils;

/**
 * Number parsing for server values sent as text.
 */
public class GTNumberUtils {

    /** The first whole number in the text, e.g. "1" or "STOP_1" give 1; none or null gives 0. */
    public static int getInt(String value) {
        if (value == null) return 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+").matcher(value);
        if (!m.find()) return 0;
        try {
            return Integer.parseInt(m.group());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
