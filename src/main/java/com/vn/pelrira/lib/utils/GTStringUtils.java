/*
 * String helpers for display: Base64 encoding, comma-grouped VND amounts, fee labels and a lookup
 * from carrier code to a conditions page. Shared numeric fee ids are set once in the static
 * initializer.
 */
package com.vn.pelrira.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vn.pelrira.lib.R;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GTStringUtils {

    /**
     * Numeric ids assigned in the static block below; they are public and writable by any caller.
     */
    public static int Fee_Internet;
    public static int Fee_Wifi;
    public static int Fee_Food_breakfast;
    public static int Fee_Food_breakfast1;
    public static int Fee_Food;
    public static int Free_parking;

    public static boolean isEmpty(String data) {
        return TextUtils.isEmpty(data);
    }

    private static String patternVND = "###,###";
    public static String VND_CURRENCY = "VND";
    /**
     * Rebuilt on every customFormatVND call, replacing the stored value each time.
     */
    private static DecimalFormatSymbols otherSymbols;

    public static String getBase64(String input) {
        byte[] arrData = new byte[0];
        try {
            // input must be non-null. If UTF-8 were unavailable, the empty array would encode to
            // an empty string.
            arrData = input.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // DEFAULT flags add line terminators to the output, so callers that need a single line
        // must strip them.
        String stringBase64 = Base64.encodeToString(arrData, Base64.DEFAULT);
        return stringBase64;
    }

    public static String customFormatVND(double value) {
        otherSymbols = new DecimalFormatSymbols(new Locale("en", "US"));
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(',');

        // The pattern has no fraction part and uses FLOOR rounding, so decimals are cut off:
        // 1234567.89 gives 1,234,567 and -1.5 gives -2.
        DecimalFormat formatter = new DecimalFormat(patternVND, otherSymbols);
        formatter.setRoundingMode(RoundingMode.FLOOR);
        return formatter.format(value);
    }


    public static String getFeeName(Context ctx, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            // The tax name must match exactly apart from case, while the extra person name may
            // appear anywhere in the string. So extra_person_fee_child maps to the extra person
            // label, and any other name comes back unchanged.
            if (name.equalsIgnoreCase("tax_and_service_fee")) {
                return ctx.getString(R.string.pelrira_hotel_detail_room);
            } else if (name.toLowerCase().contains("extra_person_fee")) {
                return ctx.getString(R.string.extra_person_fee);
            } else {
                return name;
            }
        }
    }

    static {
        Fee_Food_breakfast = 2205;
        Fee_Food_breakfast1 = 1073742786;
        Fee_Internet = 1;
        Fee_Wifi = 2192;
        Fee_Food = 2108;
        Free_parking = 2109;
    }

    public static String getUrlAirline(String carrier_code) {
        String url = "https://www.vietjetair.com/Sites/Web/en-US/News/flight-information/645/terms-and-conditions";
        // carrier_code must be non-null. Matching ignores case, and any unknown code keeps the
        // default page set above.
        switch (carrier_code.toUpperCase()) {
            case "VJ":
                url = "https://www.vietjetair.com/vi/pages/de-co-chuyen-bay-tot-dep-1578323501979/dieu-le-van-chuyen-1601835865384";
                break;
            case "QH":
                url = "https://www.bambooairways.com/vn-vi/thong-tin-dat-ve/dat-chuyen-bay/cac-hang-ve-gia-ve/";
                break;
            case "VN":
            // VN and BL share the same page.
            case "BL":
                url = "https://www.vietnamairlines.com/vn/vi/legal/conditions-of-carriage ";
                break;
            case "VU":
                url = "https://vietravelairlines.vn/vn/vi/thong-tin-dat-ve/dat-ve-may-bay-va-huong-dan/dieu-kien-gia-ve";

        }
        return url;
    }
}
