/*
 * Writes a two-line label into a calendar cell: the solar day number in large text above the lunar
 * date in smaller text. The lunar date comes from PelriraLunarCalendarUtil using the device's UTC
 * offset. On the first day of a lunar month the lunar date is shown as day/month in red, and
 * Sundays after today get a red day number. The most recently decorated cell, its spans and its
 * text are kept in fields, so setColor can only repaint that last cell and must follow a decorate
 * call.
 */
package com.vn.pelrira.core.calendar;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.FragmentActivity;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.fragments.calendar.PelriraLunarCalendarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * CalendarCellDecorator rendering the solar day number above the lunar date.
 * Upcoming Sundays and the first day of a lunar month are shown in red.
 */
public class SampleDecorator implements CalendarCellDecorator {
    String dateString;
    SpannableString span1;
    SpannableString span2;
    String luna = "";
    CalendarCellView cellView;
    String lunaTemp = "";
    String dateStringTemp = "";
    FragmentActivity activity;
    boolean isChange;

    public SampleDecorator(FragmentActivity activity, boolean isChange) {
        this.activity = activity;
        this.isChange = isChange;
    }

    @Override
    public void decorate(CalendarCellView cellView, Date date) {
        // This is the unpadded day of the month, for example "5", while day below is zero-padded
        // as "05".
        dateString = Integer.toString(date.getDate());
        this.cellView = cellView;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String month = checkDigit((calendar.get(Calendar.MONTH) + 1));
        String day = checkDigit(calendar.get(Calendar.DAY_OF_MONTH));
        String year = checkDigit(calendar.get(Calendar.YEAR));
        // Rebuilt as dd/MM/yyyy so that it parses back to local midnight of the cell's date for
        // the Sunday check below.
        String date1 = day + "/" + month + "/" + year;
        // true when the day is a Sunday
        boolean beToday = (calendar.get(Calendar.DAY_OF_WEEK) == 1);

        // A GMT calendar gives the current instant, but the "Z" formatter uses the device's
        // default zone, so the text is the device offset.
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("Z", Locale.getDefault());
        // The "Z" pattern gives the device offset, e.g. "+0700" or "-0330"; the sign, hours and
        // minutes are read separately, so "-0330" gives -3.5.
        String strTimezone = zoneDateFormat.format(mCalendar.getTime());
        Double timezone = (strTimezone.charAt(0) == '-' ? -1 : 1)
                * (Integer.parseInt(strTimezone.substring(1, 3)) + Integer.parseInt(strTimezone.substring(3, 5)) / 60.0);
        boolean changMonth = false;

        // Index 0 of the result is used as the lunar day and index 1 as the lunar month.
        int[] today = PelriraLunarCalendarUtil.convertSolar2Lunar(Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(year), timezone);
        // On lunar day 1 the label becomes day/month, for example "1/8", and is coloured red
        // further down.
        if (today[0] == 1) {
            luna = today[0] + "/" + today[1];
            changMonth = true;
        } else {
            luna = "" + today[0];
        }
        span1 = new SpannableString(dateString);
        span1.setSpan(new AbsoluteSizeSpan(50), 0, dateString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        span2 = new SpannableString(luna);
        span2.setSpan(new AbsoluteSizeSpan(25), 0, luna.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date2 = sdf.parse(date1);
            // Today's midnight has already passed, so today is never red. A Sunday turns red only
            // from tomorrow on: at 10:00 on a Sunday, that day keeps the default colour.
            if (!new Date().after(date2) && beToday) {
                span1.setSpan(new ForegroundColorSpan(Color.RED), 0, dateString.length(), 0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (changMonth) span2.setSpan(new ForegroundColorSpan(Color.RED), 0, luna.length(), 0);
        // concat keeps each part's spans, so the two sizes and colours survive in the final text.
        CharSequence finalText = TextUtils.concat(span1, "\n", span2);
        cellView.getDayOfMonthTextView().setText(finalText);
    }

    /**
     * Pads values below 10 with a leading zero, for example 7 gives "07", so the string matches
     * the dd/MM pattern.
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }
    /**
     * Adds white spans over any red ones on the stored spans; the last span added wins, so the
     * whole label is shown in white.
     */
    public void setColor(){
        span1.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0, dateString.length(), 0);
        span2.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0, luna.length(), 0);
        CharSequence finalText = TextUtils.concat(span1, "\n", span2);
        cellView.getDayOfMonthTextView().setText(finalText);
    }
    public void setDate(Date startTemp) {
    }
}
