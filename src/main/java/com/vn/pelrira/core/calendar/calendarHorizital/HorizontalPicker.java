/*
 * Shows a header with the month title and a today button above a horizontal RecyclerView of Day
 * items. The days list is shared: init fills it, select flips the selected flags and sets the
 * title, and DayAdapter reads both the list and the colour fields at bind time. Taps on items and
 * on the today button both go through onClickView, which checks canClick and the position, then
 * calls select and passes the day to onDateSelected. setDays and setOffset only take effect at the
 * next init, and the month-title and today-button colours are applied only by init, so those
 * setters should be called first.
 */
package com.vn.pelrira.core.calendar.calendarHorizital;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A strip of days that scrolls sideways under the month of the chosen day. init sets the first day
 * (the second argument, else today) and setDays how many days follow. A tap on a day selects it and
 * reports it to the DatePickerListener; setDate selects a day without reporting it. While clicks
 * are disabled (setClickEnable(false)) taps do nothing.
 */
public class HorizontalPicker extends LinearLayout implements HorizontalPickerListener, OnItemClickedListener {

    /**
     * May stay null; onDateSelected then reports nothing.
     */
    private DatePickerListener listener;
    private final TextView tvMonth;
    private final TextView tvToday;
    private final RecyclerView recyclerView;
    private final DayAdapter adapter = new DayAdapter();
    /**
     * Index equals adapter position and day order.
     */
    private final List<Day> days = new ArrayList<>();
    /**
     * init builds daysToCreate + 1 days because its loop is inclusive, so the default gives 121.
     */
    private int daysToCreate = 120;
    /**
     * Number of days the list starts before the first date.
     */
    private int offset = 0;
    private boolean canClick = true;
    /**
     * The day colours are read in onBindViewHolder, so changes appear at the next redraw.
     */
    private int dateSelectedColor = Color.DKGRAY;
    private int dateSelectedTextColor = Color.WHITE;
    private int monthAndYearTextColor = Color.DKGRAY;
    private int todayButtonTextColor = Color.DKGRAY;
    private int todayDateTextColor = Color.DKGRAY;
    private int todayDateBackgroundColor = Color.TRANSPARENT;
    private int unselectedDayTextColor = Color.DKGRAY;
    private int dayOfWeekTextColor = Color.DKGRAY;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        tvMonth = new TextView(context);
        tvMonth.setTypeface(Typeface.DEFAULT_BOLD);
        tvMonth.setPadding(dp(12), dp(8), dp(12), dp(8));
        header.addView(tvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvToday = new TextView(context);
        tvToday.setText("Hôm nay");
        tvToday.setPadding(dp(12), dp(8), dp(12), dp(8));
        // Today's index is -1 when today is outside the list, and onClickView then ignores the
        // tap; a hit respects canClick and is reported to the listener.
        tvToday.setOnClickListener(v -> onClickView(v, indexOf(new DateTime())));
        header.addView(tvToday, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Maps the start of a drag and the return to idle to the picker hooks, which are empty in
        // this class.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onDraggingPicker();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onStopDraggingPicker();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public HorizontalPicker setListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public HorizontalPicker setDays(int days) {
        daysToCreate = days;
        return this;
    }

    public HorizontalPicker setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public HorizontalPicker setDateSelectedColor(int color) {
        dateSelectedColor = color;
        return this;
    }

    public HorizontalPicker setDateSelectedTextColor(int color) {
        dateSelectedTextColor = color;
        return this;
    }

    public HorizontalPicker setMonthAndYearTextColor(int color) {
        monthAndYearTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayButtonTextColor(int color) {
        todayButtonTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayDateTextColor(int color) {
        todayDateTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayDateBackgroundColor(int color) {
        todayDateBackgroundColor = color;
        return this;
    }

    public HorizontalPicker setUnselectedDayTextColor(int color) {
        unselectedDayTextColor = color;
        return this;
    }

    public HorizontalPicker setDayOfWeekTextColor(int color) {
        dayOfWeekTextColor = color;
        return this;
    }

    public HorizontalPicker showTodayButton(boolean show) {
        tvToday.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * Builds the days: from firstDate (today when null) back by the offset, setDays days in all,
     * with selectedDate chosen.
     */
    public void init(Date selectedDate, Date firstDate) {
        days.clear();
        // With setOffset(3) and setDays(120), the list runs from three days before the first date
        // to 117 days after it. The start is taken at the start of the day, so time of day plays
        // no part.
        DateTime first = (firstDate == null ? new DateTime() : new DateTime(firstDate)).withTimeAtStartOfDay().minusDays(offset);
        for (int i = 0; i <= daysToCreate; i++) {
            days.add(new Day(first.plusDays(i)));
        }
        tvMonth.setTextColor(monthAndYearTextColor);
        tvToday.setTextColor(todayButtonTextColor);
        // Without a selected date nothing is selected and tvMonth keeps its earlier text, since
        // only select sets the title.
        if (selectedDate != null) {
            setDate(new DateTime(selectedDate));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects the day and scrolls to it, without telling the listener.
     */
    public void setDate(DateTime date) {
        // A date outside the list is ignored and the current selection is kept.
        int position = indexOf(date);
        if (position < 0) {
            return;
        }
        select(position);
        recyclerView.scrollToPosition(position);
    }

    public boolean getCanClick() {
        return canClick;
    }

    public void setClickEnable(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    public void onClickView(View view, int position) {
        // -1 comes from indexOf misses or from getAdapterPosition on a holder with no current
        // position.
        if (!canClick || position < 0) {
            return;
        }
        select(position);
        onDateSelected(days.get(position));
    }

    @Override
    public void onDateSelected(Day day) {
        if (listener != null) {
            listener.onDateSelected(day.getDate());
        }
    }

    /**
     * Hooks for scroll-state changes from the listener in the constructor; empty here.
     */
    @Override
    public void onDraggingPicker() {
    }

    @Override
    public void onStopDraggingPicker() {
    }

    private void select(int position) {
        // Clearing every other flag keeps exactly one day selected; position must be a valid
        // index.
        for (int i = 0; i < days.size(); i++) {
            days.get(i).setSelected(i == position);
        }
        tvMonth.setText(days.get(position).getMonthAndYear(locale()));
        // Rebinds all items so the old and new selection both redraw.
        adapter.notifyDataSetChanged();
    }

    private int indexOf(DateTime date) {
        for (int i = 0; i < days.size(); i++) {
            // Compares calendar days, so differing times on the same day still match.
            if (days.get(i).getDate().toLocalDate().equals(date.toLocalDate())) {
                return i;
            }
        }
        return -1;
    }

    private Locale locale() {
        // Names of week days and months follow the app's configuration locale.
        return getResources().getConfiguration().locale;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {

        class DayHolder extends RecyclerView.ViewHolder {
            final TextView tvWeekDay;
            final TextView tvDay;

            DayHolder(LinearLayout itemView, TextView tvWeekDay, TextView tvDay) {
                super(itemView);
                this.tvWeekDay = tvWeekDay;
                this.tvDay = tvDay;
            }
        }

        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(8), dp(6), dp(8), dp(6));
            TextView tvWeekDay = new TextView(parent.getContext());
            TextView tvDay = new TextView(parent.getContext());
            tvDay.setGravity(Gravity.CENTER);
            tvDay.setTypeface(Typeface.DEFAULT_BOLD);
            item.addView(tvWeekDay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // A fixed 36dp square gives each day's background the same size.
            item.addView(tvDay, new LayoutParams(dp(36), dp(36)));
            // Parameters of the RecyclerView type, since the item is attached to the RecyclerView.
            item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new DayHolder(item, tvWeekDay, tvDay);
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, int position) {
            Day day = days.get(position);
            holder.tvWeekDay.setText(day.getWeekDay(locale()));
            holder.tvWeekDay.setTextColor(dayOfWeekTextColor);
            holder.tvDay.setText(day.getDay());
            // Selection takes precedence over the today styling.
            if (day.isSelected()) {
                holder.tvDay.setBackgroundColor(dateSelectedColor);
                holder.tvDay.setTextColor(dateSelectedTextColor);
            } else if (day.isToday()) {
                holder.tvDay.setBackgroundColor(todayDateBackgroundColor);
                holder.tvDay.setTextColor(todayDateTextColor);
            } else {
                // Set explicitly because holders are reused and would keep their old colours.
                holder.tvDay.setBackgroundColor(Color.TRANSPARENT);
                holder.tvDay.setTextColor(unselectedDayTextColor);
            }
            // Reads the position when the tap happens, not at bind time, so it stays correct after
            // the list changes.
            holder.itemView.setOnClickListener(v -> onClickView(v, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }
}
