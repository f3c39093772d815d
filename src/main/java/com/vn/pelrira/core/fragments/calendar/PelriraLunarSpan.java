/*
 * Draws a lunar date under each day number of a calendar month. drawBackground combines the cell
 * text, the span's year and month, and the device's time-zone offset.
 * PelriraLunarCalendarUtil.convertSolar2Lunar turns these into a lunar date pair. The span then
 * paints that date, a star icon on marked days, and a colour chosen from the pair and the
 * selection flag.
 */
package com.vn.pelrira.core.fragments.calendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;
import android.util.DisplayMetrics;

import com.vn.pelrira.core.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PelriraLunarSpan implements LineBackgroundSpan {
    private final int year;
    private final int month;
    private final boolean isSelect;

    /**
     * Text colour for ordinary days; it is also used for every day when isSelect is true.
     */
    int color;
    private final Activity activity;

    public PelriraLunarSpan(Activity activity, boolean isSelect, int color, int year, int month) {
        this.color = color;
        this.year = year;
        this.month = month;
        this.activity = activity;
        this.isSelect = isSelect;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lnum) {

        // The span's text must be a plain day number, or parseInt throws NumberFormatException.
        int dayInt = Integer.parseInt(text.toString());
        Calendar calName = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        // "Z" formats the device's default time zone, for example "+0700" or "-0330". The sign,
        // hours and minutes are read separately, so "-0330" gives -3.5.
        SimpleDateFormat dateGetOffset = new SimpleDateFormat("Z", Locale.getDefault());
        String offset = dateGetOffset.format(calName.getTime());
        // The sign applies to the hours and minutes together.
        double timeZoneGMT = (offset.charAt(0) == '-' ? -1 : 1)
                * (Integer.parseInt(offset.substring(1, 3)) + Integer.parseInt(offset.substring(3, 5)) / 60.0);

        // month is passed one higher, so a stored 0 reaches the converter as 1.
        int[] arrDate = PelriraLunarCalendarUtil.convertSolar2Lunar(dayInt, month + 1, year, timeZoneGMT);
        Paint paintTime = new Paint();
        paintTime.setTextSize(dpToPx(10));
        boolean isSpecialDay = false;
        // When the second element is 1 and the first is 1, 2 or 3, a star icon is drawn at the top
        // edge, 15 dp in from the right.
        if ((arrDate[0] == 1 && arrDate[1] == 1) || (arrDate[0] == 2 && arrDate[1] == 1) || (arrDate[0] == 3 && arrDate[1] == 1)) {
            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.pelrira_ic_start);
            canvas.drawBitmap(icon, right - dpToPx(15), top, paintTime);
            isSpecialDay = true;
        }
        if (arrDate[0] == 1 || isSpecialDay) {
            paintTime.setColor(Color.RED);
        } else {
            paintTime.setColor(color);
        }
        // Selection overrides the red colour chosen just above.
        if (isSelect) {
            paintTime.setColor(color);
        }
        // Where the first element is 1, both elements are drawn as "first/second"; other days show
        // only the first, shifted 3 dp right. Both sit 17 dp below the vertical midpoint of the
        // cell height.
        if (arrDate[0] == 1) {
            canvas.drawText("" + arrDate[0] + "/" + arrDate[1], (right - left) / 2, (bottom - top) / 2 + dpToPx(17), paintTime);
        } else {
            canvas.drawText("" + arrDate[0], (right - left) / 2 + dpToPx(3), (bottom - top) / 2 + dpToPx(17), paintTime);
        }
    }

    /**
     * Scales by the screen's horizontal dpi over 160, so on a 320 xdpi screen 10 dp gives 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
