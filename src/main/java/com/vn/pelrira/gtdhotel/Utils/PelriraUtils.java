package com.vn.pelrira.gtdhotel.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.helpers.StringHelper;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdhotel.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Text helpers of the hotel screens: prices with their currency, rooms left, distances, the
 * payment type of a room, and the booking number carried by a notification link.
 */
public class PelriraUtils {

    /**
     * Bold price in the given colour followed by the currency, e.g. "1,200,000 VND".
     */
    public static SpannableStringBuilder getBuilderHotelPrice(Context context, int color, double price, String currency) {
        SpannableStringBuilder sb = new SpannableStringBuilder(GTStringUtils.numberString(price));
        sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(currency)) {
            sb.append(" ").append(currency);
        }
        return sb;
    }

    /**
     * As the form above, with the whole text in the given size (px).
     */
    public static SpannableStringBuilder getBuilderHotelPrice(int color, int textSize, double price, String currency) {
        SpannableStringBuilder sb = getBuilderHotelPrice(null, color, price, currency);
        sb.setSpan(new AbsoluteSizeSpan(textSize), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Price before the promotion; struck through when isStrike.
     */
    public static SpannableStringBuilder getBuilderHotelPricePromo(double price, String currency, boolean isStrike) {
        SpannableStringBuilder sb = new SpannableStringBuilder(GTStringUtils.numberString(price));
        if (!TextUtils.isEmpty(currency)) {
            sb.append(" ").append(currency);
        }
        if (isStrike) {
            sb.setSpan(new StrikethroughSpan(), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public static SpannableStringBuilder getBuilderHotelPricePromo(double price, String currency, int textSize, boolean isStrike) {
        SpannableStringBuilder sb = getBuilderHotelPricePromo(price, currency, isStrike);
        sb.setSpan(new AbsoluteSizeSpan(textSize), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Shows the format string sRes with the number of rooms left, e.g. "Còn 3 phòng".
     */
    public static void setTextViewRoomLeft(Context context, int roomLeft, TextView textView, int sRes) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(context.getString(sRes, roomLeft));
    }

    public static void setTextViewRoomLeftNotRoom(TextView textView, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Straight-line distance in km between two points, with one decimal, e.g. "1.5"; "" when a
     * point is missing (0,0).
     */
    public static String getKmFromLatLong(float lat1, float lng1, float lat2, float lng2) {
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) {
            return "";
        }
        float[] results = new float[1];
        android.location.Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return String.format(Locale.US, "%.1f", results[0] / 1000);
    }

    /**
     * Money with dots between thousands, e.g. 5500000 gives "5.500.000".
     */
    public static String formatMoney(double money) {
        return GTStringUtils.numberString(money).replace(",", ".");
    }

    /**
     * The link a notification opens; "" when there is none.
     */
    public static String getDirectUrlTransform(String redirectUrl) {
        if (TextUtils.isEmpty(redirectUrl)) {
            return "";
        }
        return Uri.decode(redirectUrl.trim());
    }

    /**
     * Booking number of a result link: the bookingNumber query value ("…booking/result?bookingNumber=X"),
     * else the Base64 text after the last "/" ("…booking-result/<Base64>"). Bad Base64 throws.
     */
    public static String getBookingNumber(String directUrl) {
        String bookingNumber = Uri.parse(directUrl).getQueryParameter("bookingNumber");
        if (!TextUtils.isEmpty(bookingNumber)) {
            return bookingNumber;
        }
        String[] urls = directUrl.split("/");
        byte[] data = Base64.decode(urls[urls.length - 1], Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Non-refundable rooms, rooms that can be held and the others each get their own text.
     */
    public static void setTextPaymentType(Context context, boolean allowHold, boolean nonRefundable, TextView textView) {
        if (nonRefundable) {
            textView.setText(context.getString(R.string.pelrira_hotel_non_refundable));
        } else if (allowHold) {
            textView.setText(context.getString(R.string.pelrira_hotel_allow_hold));
        } else {
            textView.setText(context.getString(R.string.pelrira_hotel_refundable));
        }
    }

    /**
     * The format string sRes with the phone number in bold.
     */
    public static void setTextViewphone(Context context, String phone, TextView textView, int sRes) {
        String text = context.getString(sRes, phone);
        textView.setText(TextUtils.isEmpty(phone) ? text : StringHelper.makeSectionOfTextBold(text, phone));
    }
}
