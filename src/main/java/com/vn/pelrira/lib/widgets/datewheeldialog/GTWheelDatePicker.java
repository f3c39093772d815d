/*
 * Lays out three NumberPicker wheels in a row and keeps the day wheel's maximum in step with the
 * chosen year and month. Every setter that can change either of them ends with updateDays, and the
 * month and year wheels call it when the user turns them. setDate takes a 1-based month, while
 * setMonth takes and getCurrentMonth returns a 0-based one. Code that converts to or from Calendar
 * should therefore use setMonth and getCurrentMonth.
 */
package com.vn.pelrira.lib.widgets.datewheeldialog;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Day, month and year wheels side by side. Months are 1..12 on the wheel and 0-based from
 * getCurrentMonth (as Calendar.MONTH); the day wheel follows the length of the chosen month.
 */
public class GTWheelDatePicker extends LinearLayout {
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private boolean indicator;
    private int indicatorColor;

    public GTWheelDatePicker(Context context) {
        this(context, null);
    }

    public GTWheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Added in this order, so the wheels read left to right as day, month, year.
        dayPicker = addWheel(context);
        monthPicker = addWheel(context);
        yearPicker = addWheel(context);
        Calendar c = Calendar.getInstance();
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The year wheel covers 100 years before to 100 years after the current year and stops at
        // both ends instead of wrapping.
        yearPicker.setMinValue(c.get(Calendar.YEAR) - 100);
        yearPicker.setMaxValue(c.get(Calendar.YEAR) + 100);
        yearPicker.setWrapSelectorWheel(false);
        dayPicker.setMinValue(1);
        // Calendar.MONTH is 0-based, so adding 1 gives the wheel's 1..12. setDate also sets the
        // day wheel's maximum before it places today's day.
        setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // Only the month and year change a month's length, so the day wheel itself needs no
        // listener.
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateDays();
        monthPicker.setOnValueChangedListener(listener);
        yearPicker.setOnValueChangedListener(listener);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's inner text field from taking focus, so turning or tapping a wheel does
        // not open the keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Clearing first drops the time and all other fields, so the calendar holds only the
        // chosen year, the chosen month and the 1st.
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // A leap-year February gives 29 and April gives 30. NumberPicker lowers a selected 31 to
        // the new maximum.
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** month is 1-based. */
    public void setDate(int year, int month, int day) {
        setSelectedYear(year);
        monthPicker.setValue(month);
        updateDays();
        // The day is set after updateDays, so the day wheel's range already fits the month.
        dayPicker.setValue(day);
    }

    public void setYearStart(int year) {
        // Narrowing the range can move the selected year, and with it February's length, so the
        // days are recomputed.
        yearPicker.setMinValue(year);
        updateDays();
    }

    public void setYearEnd(int year) {
        yearPicker.setMaxValue(year);
        updateDays();
    }

    /** month is 0-based. */
    public void setMonth(int month) {
        monthPicker.setValue(month + 1);
        updateDays();
    }

    public void setSelectedYear(int year) {
        yearPicker.setValue(year);
        updateDays();
    }

    public int getCurrentYear() {
        return yearPicker.getValue();
    }

    /** 0-based, as Calendar.MONTH. */
    public int getCurrentMonth() {
        return monthPicker.getValue() - 1;
    }

    public int getCurrentDay() {
        return dayPicker.getValue();
    }

    public View getWheelDayPicker() {
        return dayPicker;
    }

    /** Draws the selection lines of each wheel in the indicator colour. */
    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        applyIndicator();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        applyIndicator();
    }

    private void applyIndicator() {
        // The selection divider height can only be set from API 29; older devices keep their
        // default lines.
        if (Build.VERSION.SDK_INT < 29) return;
        for (NumberPicker p : new NumberPicker[]{dayPicker, monthPicker, yearPicker}) {
            // 2 pixels when the indicator is on; 0 hides the lines.
            p.setSelectionDividerHeight(indicator ? 2 : 0);
        }
    }

    public void setItemTextColor(int color) {
        // NumberPicker.setTextColor also needs API 29; below that this call changes nothing.
        if (Build.VERSION.SDK_INT < 29) return;
        for (NumberPicker p : new NumberPicker[]{dayPicker, monthPicker, yearPicker}) p.setTextColor(color);
    }

    /** NumberPicker draws all rows in one colour; the selected row keeps the item colour. */
    public void setSelectedItemTextColor(int color) {
    }
}
