// Stand-in for florent37 SingleDateAndTimePicker (SingleDateAndTimePickerDialog), which no registry
// serves, with only the members this app calls.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog (or bottom sheet) with one wheel per shown field: day of month (with the weekday when
 * displayDays), month, year, hour, minute. It opens on now, never goes past maxDateRange, and OK
 * hands the chosen Date to the listener.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    private final Builder builder;
    private final Calendar calendar = Calendar.getInstance();
    private NumberPicker dayPicker, monthPicker, yearPicker, hourPicker, minutePicker;

    private SingleDateAndTimePickerDialog(Builder builder) {
        this.builder = builder;
    }

    private void display() {
        Context context = builder.context;
        Dialog dialog = builder.bottomSheet ? new BottomSheetDialog(context) : new Dialog(context);
        clampToMax();
        int thisYear = calendar.get(Calendar.YEAR);
        int maxYear = builder.maxDate == null ? thisYear + 100 : year(builder.maxDate);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        if (builder.displayDays || builder.displayDaysOfMonth) {
            dayPicker = wheel(wheels, 1, 1, null, (p, o, v) -> setField(Calendar.DAY_OF_MONTH, v));
        }
        if (builder.displayMonth) {
            monthPicker = wheel(wheels, 0, 11, new DateFormatSymbols().getShortMonths(),
                    (p, o, v) -> setField(Calendar.MONTH, v));
        }
        if (builder.displayYears) {
            yearPicker = wheel(wheels, thisYear - 100, maxYear, null, (p, o, v) -> setField(Calendar.YEAR, v));
        }
        if (builder.displayHours) {
            hourPicker = wheel(wheels, 0, 23, null, (p, o, v) -> setField(Calendar.HOUR_OF_DAY, v));
        }
        if (builder.displayMinutes) {
            minutePicker = wheel(wheels, 0, 59, null, (p, o, v) -> setField(Calendar.MINUTE, v));
        }
        refresh();

        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        ok.setTextColor(builder.mainColor);
        ok.setGravity(Gravity.END);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(v -> {
            if (builder.listener != null) builder.listener.onDateSelected(calendar.getTime());
            dialog.dismiss();
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(ok, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(wheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(content);
        dialog.show();
    }

    private static int year(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    private NumberPicker wheel(LinearLayout row, int min, int max, String[] labels,
                               NumberPicker.OnValueChangeListener onChange) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setOnValueChangedListener(onChange);
        row.addView(picker);
        return picker;
    }

    /** A day past the end of the new month becomes its last day, e.g. 31 March to February 28. */
    private void setField(int field, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampToMax();
        refresh();
    }

    private void clampToMax() {
        if (builder.maxDate != null && calendar.getTime().after(builder.maxDate)) {
            calendar.setTime(builder.maxDate);
        }
    }

    /** Puts every wheel on the calendar's value; the day wheel gets the month's days anew. */
    private void refresh() {
        if (dayPicker != null) {
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            String[] labels = new String[days];
            SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
            Calendar c = (Calendar) calendar.clone();
            for (int d = 1; d <= days; d++) {
                c.set(Calendar.DAY_OF_MONTH, d);
                labels[d - 1] = builder.displayDays ? weekday.format(c.getTime()) + " " + d : String.valueOf(d);
            }
            dayPicker.setDisplayedValues(null);
            dayPicker.setMaxValue(days);
            dayPicker.setDisplayedValues(labels);
            dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (monthPicker != null) monthPicker.setValue(calendar.get(Calendar.MONTH));
        if (yearPicker != null) yearPicker.setValue(calendar.get(Calendar.YEAR));
        if (hourPicker != null) hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        if (minutePicker != null) minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet;
        private int mainColor = Color.BLACK;
        private boolean displayMinutes = true, displayHours = true, displayDays = true;
        private boolean displayMonth = true, displayYears = true, displayDaysOfMonth = true;
        private Date maxDate;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Shows the picker as a bottom sheet instead of a centred dialog. */
        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        /** Colour of the OK button. */
        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        /** The wheels here are the platform's NumberPickers, which draw flat; kept for the chain. */
        public Builder curved() {
            return this;
        }

        public Builder displayMinutes(boolean display) {
            displayMinutes = display;
            return this;
        }

        public Builder displayHours(boolean display) {
            displayHours = display;
            return this;
        }

        public Builder displayDays(boolean display) {
            displayDays = display;
            return this;
        }

        public Builder displayMonth(boolean display) {
            displayMonth = display;
            return this;
        }

        public Builder displayYears(boolean display) {
            displayYears = display;
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            displayDaysOfMonth = display;
            return this;
        }

        /** Latest date that can be picked. */
        public Builder maxDateRange(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            new SingleDateAndTimePickerDialog(this).display();
        }
    }
}
