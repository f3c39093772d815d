/*
 * Draws one calendar day whose look is driven by custom drawable states rather than by code that
 * sets colours. Each setter stores a flag or the range position and calls refreshDrawableState,
 * which makes Android call onCreateDrawableState; that method adds the matching state attributes
 * so selectors in the resources pick backgrounds and text colours. The day number's TextView is
 * handed in from outside and kept for later lookups.
 */
package com.vn.pelrira.core.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vn.pelrira.core.R;

/**
 * One day of the calendar grid. Its drawable state carries whether the day can be picked, is in the
 * shown month, is today, and where it sits in the selected range, so a selector background (the
 * picker's dayBackgroundResId) and the day text colours follow them.
 */
public class CalendarCellView extends FrameLayout {
    /**
     * Each custom state is a one-element array because mergeDrawableStates takes an array of state
     * attributes to add.
     */
    private static final int[] STATE_SELECTABLE = {R.attr.tsquare_state_selectable};
    private static final int[] STATE_CURRENT_MONTH = {R.attr.tsquare_state_current_month};
    private static final int[] STATE_TODAY = {R.attr.tsquare_state_today};
    private static final int[] STATE_HIGHLIGHTED = {R.attr.tsquare_state_highlighted};
    private static final int[] STATE_RANGE_FIRST = {R.attr.tsquare_state_range_first};
    private static final int[] STATE_RANGE_MIDDLE = {R.attr.tsquare_state_range_middle};
    private static final int[] STATE_RANGE_LAST = {R.attr.tsquare_state_range_last};

    /**
     * All flags start false and the range NONE, so a new cell shows no custom state until its
     * setters are called.
     */
    private boolean isSelectable = false;
    private boolean isCurrentMonth = false;
    private boolean isToday = false;
    private boolean isHighlighted = false;
    private RangeState rangeState = RangeState.NONE;
    private TextView dayOfMonthTextView;

    public CalendarCellView(Context context) {
        super(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectable(boolean isSelectable) {
        // Refreshes only on a real change, so setting the same value again costs no redraw; the
        // other setters follow the same rule.
        if (this.isSelectable != isSelectable) {
            this.isSelectable = isSelectable;
            refreshDrawableState();
        }
    }

    public void setCurrentMonth(boolean isCurrentMonth) {
        if (this.isCurrentMonth != isCurrentMonth) {
            this.isCurrentMonth = isCurrentMonth;
            refreshDrawableState();
        }
    }

    public void setToday(boolean isToday) {
        if (this.isToday != isToday) {
            this.isToday = isToday;
            refreshDrawableState();
        }
    }

    public void setRangeState(RangeState rangeState) {
        if (this.rangeState != rangeState) {
            this.rangeState = rangeState;
            refreshDrawableState();
        }
    }

    public void setHighlighted(boolean isHighlighted) {
        if (this.isHighlighted != isHighlighted) {
            this.isHighlighted = isHighlighted;
            refreshDrawableState();
        }
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isToday() {
        return isToday;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for 5 extra slots: four flags plus at most one range state, since the range states
        // are exclusive. mergeDrawableStates writes into free slots of this array, so any further
        // custom state added below needs this number raised.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
        if (isSelectable) {
            mergeDrawableStates(drawableState, STATE_SELECTABLE);
        }
        if (isCurrentMonth) {
            mergeDrawableStates(drawableState, STATE_CURRENT_MONTH);
        }
        if (isToday) {
            mergeDrawableStates(drawableState, STATE_TODAY);
        }
        if (isHighlighted) {
            mergeDrawableStates(drawableState, STATE_HIGHLIGHTED);
        }
        // NONE adds no range state, so a day outside the selection matches only the flag states.
        if (rangeState == RangeState.FIRST) {
            mergeDrawableStates(drawableState, STATE_RANGE_FIRST);
        } else if (rangeState == RangeState.MIDDLE) {
            mergeDrawableStates(drawableState, STATE_RANGE_MIDDLE);
        } else if (rangeState == RangeState.LAST) {
            mergeDrawableStates(drawableState, STATE_RANGE_LAST);
        }
        return drawableState;
    }

    /**
     * Expected to be called by the adapter that builds the cell's content, before
     * getDayOfMonthTextView is used.
     */
    public void setDayOfMonthTextView(TextView textView) {
        dayOfMonthTextView = textView;
    }

    /**
     * The day's text view registered by the DayViewAdapter; it throws when none was registered.
     */
    public TextView getDayOfMonthTextView() {
        if (dayOfMonthTextView == null) {
            throw new IllegalStateException("You have to setDayOfMonthTextView in your custom DayViewAdapter.");
        }
        return dayOfMonthTextView;
    }
}
