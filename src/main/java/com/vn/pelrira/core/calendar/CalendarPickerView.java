/*
 * Lays out a vertical list of month grids and lets the user pick days within a min–max window. The
 * list of month rows is built by init. MonthAdapter recycles MonthView rows, and each MonthView
 * binds 42 day cells from shared state: the midnight-normalised calendars in selectedCals,
 * minCal/maxCal, the mode, the decorators and the dayViewAdapter. A tap goes from a cell's click
 * listener to onDayTapped, then to notifySelection, which redraws every bound row and calls the
 * listener. init must run before the FluentInitializer calls, and inMode should come before
 * withSelectedDates, because the latter reads the mode.
 */
package com.vn.pelrira.core.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.utils.GTDateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling list of months from the init min date to the max date. Days from min (inclusive) to
 * max (exclusive) can be picked: in SINGLE mode a tap selects that day; in RANGE mode a tap starts a
 * new range unless one day is selected and the tapped day is not before it, which ends the range.
 * Each tap is reported with the tapped day and the range's first and last days (last is null while
 * only one day is selected).
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE,
        RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date, Date start, Date end);

        void onDateUnselected(Date date);
    }

    /**
     * Background selector of each day cell.
     */
    public int dayBackgroundResId = R.drawable.calendar_bg_selector_flight;

    /**
     * Midnight calendars, compared with equals, so every entry must come from dayOf or from clones
     * of its results; onDayTapped and withSelectedDates leave one or two entries, where the first
     * is the range start.
     */
    protected final List<Calendar> selectedCals = new ArrayList<>();
    protected SelectionMode selectionMode = SelectionMode.SINGLE;
    protected OnDateSelectedListener dateListener;
    /**
     * First day of each shown month, one per list row; the row position is the index here.
     */
    private final List<Calendar> months = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private Calendar minCal;
    private Calendar maxCal;
    private Locale locale = Locale.getDefault();
    private DayViewAdapter dayViewAdapter = new DefaultDayViewAdapter();
    /**
     * Empty until setDecorators, so the decorate loop in bind does nothing by default.
     */
    private List<CalendarCellDecorator> decorators = Collections.emptyList();

    public CalendarPickerView(Context context) {
        super(context);
        // Without a divider, consecutive month grids sit flush against each other.
        setDivider(null);
        setDividerHeight(0);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
    }

    /**
     * Shows the months from minDate to maxDate, with month and day names in the locale. Clears the
     * selection; the returned initializer sets the mode and the selected days.
     */
    public FluentInitializer init(Date minDate, Date maxDate, Locale locale) {
        this.locale = locale;
        // Cutting both bounds to midnight makes isSelectable compare whole days, so any time on
        // the min day still counts as selectable.
        minCal = dayOf(minDate);
        maxCal = dayOf(maxDate);
        selectedCals.clear();
        selectionMode = SelectionMode.SINGLE;
        months.clear();
        // Start from day 1 of the min date's month so that each entry is a month start that
        // sameMonth and bind can use.
        Calendar month = dayOf(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // A month is listed while its first day is before maxCal. For example, a min on the 15th
        // and a max on the 10th two months later gives three rows, but a max on the 1st of that
        // month gives two, which matches the exclusive max. A max before the min month's start
        // gives no rows.
        while (month.before(maxCal)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        // Resetting the adapter rebuilds every row from the new months list.
        setAdapter(adapter);
        return new FluentInitializer();
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            // Changing the mode later does not trim an existing selection; it only redraws the
            // rows.
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDate(Date selectedDate) {
            return withSelectedDates(Collections.singletonList(selectedDate));
        }

        /**
         * SINGLE mode keeps the last date; RANGE mode the first and the last.
         */
        public FluentInitializer withSelectedDates(Collection<Date> selectedDates) {
            // Clearing first means an empty collection leaves nothing selected.
            selectedCals.clear();
            // Copying lets any Collection be indexed; the order used is its iteration order.
            List<Date> dates = new ArrayList<>(selectedDates);
            if (dates.isEmpty()) {
                adapter.notifyDataSetChanged();
                return this;
            }
            if (selectionMode == SelectionMode.SINGLE) {
                selectedCals.add(dayOf(dates.get(dates.size() - 1)));
            } else {
                selectedCals.add(dayOf(dates.get(0)));
                if (dates.size() > 1) {
                    selectedCals.add(dayOf(dates.get(dates.size() - 1)));
                }
            }
            adapter.notifyDataSetChanged();
            // Jumps the list to the month of the first entry; a date outside the shown months
            // causes no scroll.
            scrollToSelectedMonth();
            return this;
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setCustomDayView(DayViewAdapter dayViewAdapter) {
        // MonthViews built with the previous adapter fail the builtWith check in getView and are
        // rebuilt.
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators;
        adapter.notifyDataSetChanged();
    }

    public List<CalendarCellDecorator> getDecorators() {
        return decorators;
    }

    public Date getSelectedDate() {
        // Returns the first entry, which is the range start in RANGE mode.
        return selectedCals.isEmpty() ? null : selectedCals.get(0).getTime();
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (Calendar cal : selectedCals) {
            dates.add(cal.getTime());
        }
        return dates;
    }

    /**
     * Whether the day lies between the min date (inclusive) and the max date (exclusive).
     */
    public boolean isSelectable(Calendar day) {
        // Returns false before init because minCal is null, so no cell gets a click listener.
        return minCal != null && !day.before(minCal) && day.before(maxCal);
    }

    /**
     * A tap on a day: updates the selection as the mode says, redraws and tells the listener.
     */
    protected void onDayTapped(Calendar day) {
        // Traced in RANGE: with [10] selected, tapping the 8th clears the selection to [8],
        // tapping the 12th gives [10, 12], and a further tap clears it to that one day. Tapping
        // the 10th again gives [10, 10].
        if (selectionMode == SelectionMode.SINGLE) {
            selectedCals.clear();
        } else if (selectedCals.size() > 1 || (selectedCals.size() == 1 && day.before(selectedCals.get(0)))) {
            selectedCals.clear();
        }
        selectedCals.add(day);
        notifySelection(day);
    }

    protected void notifySelection(Calendar day) {
        // Redraws before calling the listener; the method needs selectedCals to be non-empty,
        // since it reads entry 0.
        adapter.notifyDataSetChanged();
        if (dateListener != null) {
            Date start = selectedCals.get(0).getTime();
            Date end = selectedCals.size() > 1 ? selectedCals.get(selectedCals.size() - 1).getTime() : null;
            dateListener.onDateSelected(day.getTime(), start, end);
        }
    }

    private void scrollToSelectedMonth() {
        // A linear search for the row whose month matches the first entry.
        if (selectedCals.isEmpty()) {
            return;
        }
        Calendar first = selectedCals.get(0);
        for (int i = 0; i < months.size(); i++) {
            if (sameMonth(months.get(i), first)) {
                setSelection(i);
                return;
            }
        }
    }

    /**
     * Returns NONE for everything unless RANGE mode has two entries, so a lone selected day is
     * styled only through setSelected.
     */
    private RangeState rangeStateOf(Calendar day) {
        if (selectedCals.isEmpty()) {
            return RangeState.NONE;
        }
        Calendar first = selectedCals.get(0);
        Calendar last = selectedCals.get(selectedCals.size() - 1);
        if (selectionMode == SelectionMode.RANGE && selectedCals.size() > 1) {
            if (day.equals(first)) return RangeState.FIRST;
            if (day.equals(last)) return RangeState.LAST;
            // MIDDLE applies only to days strictly between the ends; equal ends yield FIRST.
            if (day.after(first) && day.before(last)) return RangeState.MIDDLE;
        }
        return RangeState.NONE;
    }

    private boolean isSelectedDay(Calendar day) {
        for (Calendar cal : selectedCals) {
            if (cal.equals(day)) return true;
        }
        return false;
    }

    /**
     * Local midnight of the date's day.
     */
    protected static Calendar dayOf(Date date) {
        // Uses the default time zone and locale, not the locale given to init.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a row only if it was built with the current dayViewAdapter, since cells are
            // shaped by makeCellView once, in the constructor.
            MonthView monthView = convertView instanceof MonthView && ((MonthView) convertView).builtWith == dayViewAdapter
                    ? (MonthView) convertView : new MonthView(getContext());
            monthView.bind(months.get(position));
            return monthView;
        }
    }

    /**
     * One month: its title, the week-day names and six rows of seven day cells.
     */
    private class MonthView extends LinearLayout {
        private final TextView title;
        private final List<TextView> weekDays = new ArrayList<>();
        private final List<CalendarCellView> cells = new ArrayList<>();
        /**
         * Today is captured when the view is built and compared by equals in bind.
         */
        private final Calendar today = dayOf(new Date());
        private final DayViewAdapter builtWith = dayViewAdapter;

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(padding, padding, padding, padding);
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout header = new LinearLayout(context);
            // Seven columns, each 0 wide with weight 1, so they share the width equally.
            for (int i = 0; i < 7; i++) {
                TextView weekDay = new TextView(context);
                weekDay.setGravity(Gravity.CENTER);
                weekDays.add(weekDay);
                header.addView(weekDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int cellHeight = (int) (48 * getResources().getDisplayMetrics().density);
            // Six rows of seven cells cover any month: the largest leading offset, 6, plus 31 days
            // is 37, which is at most 42.
            for (int r = 0; r < 6; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int c = 0; c < 7; c++) {
                    CalendarCellView cell = new CalendarCellView(context);
                    dayViewAdapter.makeCellView(cell);
                    cells.add(cell);
                    row.addView(cell, new LayoutParams(0, cellHeight, 1));
                }
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }

        void bind(Calendar month) {
            title.setText(GTDateUtils.showMonthYear(getContext(), month));
            Calendar cal = (Calendar) month.clone();
            int firstDayOfWeek = Calendar.getInstance(locale).getFirstDayOfWeek();
            SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE", locale);
            Calendar weekDay = (Calendar) month.clone();
            // Sets the weekday within the clone's week; only the names matter, so the label row
            // starts at the locale's first day.
            weekDay.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            for (TextView tv : weekDays) {
                tv.setText(weekDayFormat.format(weekDay.getTime()));
                weekDay.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Counts the blank cells before day 1. For example, a month starting on Wednesday (4)
            // with Monday (2) first gives (4-2+7)%7 = 2, and one starting on Sunday (1) gives 6.
            int offset = (cal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
            cal.add(Calendar.DAY_OF_MONTH, -offset);
            for (final CalendarCellView cell : cells) {
                final Calendar day = (Calendar) cal.clone();
                // cal advances before any skip, so each cell is one day later than the previous
                // cell.
                cal.add(Calendar.DAY_OF_MONTH, 1);
                boolean currentMonth = sameMonth(day, month);
                // INVISIBLE keeps the cell's space so the grid stays aligned; the listener is
                // cleared because recycled cells may still hold one.
                cell.setVisibility(currentMonth ? VISIBLE : INVISIBLE);
                if (!currentMonth) {
                    cell.setOnClickListener(null);
                    continue;
                }
                boolean selectable = isSelectable(day);
                // Every per-day attribute is set again on each bind, since cells are reused across
                // months.
                cell.setBackgroundResource(dayBackgroundResId);
                cell.setCurrentMonth(true);
                cell.setSelectable(selectable);
                cell.setToday(day.equals(today));
                cell.setSelected(isSelectedDay(day));
                cell.setRangeState(rangeStateOf(day));
                cell.setEnabled(selectable);
                cell.getDayOfMonthTextView().setText(Integer.toString(day.get(Calendar.DAY_OF_MONTH)));
                // Decorators run after the defaults, so they can override them.
                for (CalendarCellDecorator decorator : decorators) {
                    decorator.decorate(cell, day.getTime());
                }
                // The lambda captures this cell's own clone, so a later advance of cal does not
                // move it.
                cell.setOnClickListener(selectable ? v -> onDayTapped(day) : null);
            }
        }
    }
}
