/*
 * Calendar widget that lets the user pick one day or a start-and-end period, drawing each state
 * through a fixed set of day decorators built once in initView. Taps arrive in dateSelected, which
 * moves dates between the single-day, end-point and in-between decorators according to the current
 * mode and the count field, and informs the GTSelectDateListener. Each tap ends with
 * invalidateDecorators so the new date sets are drawn. The selectable range defaults to the first
 * day of this month through the last day of the month one year ahead.
 */
package com.vn.pelrira.core.fragments.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.vn.pelrira.core.R;
import com.vn.pelrira.lib.GTLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GTCalendarView extends MaterialCalendarView {

	/**
	 * Optional; every callback is guarded by a null check, so with no listener a tap only changes
	 * the drawing.
	 */
	GTSelectDateListener _listener;

	public void setSelectDateListener(GTSelectDateListener _listener) {
		this._listener = _listener;
	}

	Date dateFrom, dateTo;

	/**
	 * d1 holds the current period start and d2 the last tapped end candidate; d1 must be set
	 * before a second-stage tap, which the count field ensures.
	 */
	CalendarDay d1, d2;
	public static final int CHOOSE_SINGLE_DATE = 0;
	public static final int CHOOSE_PERIOD_DATE = 1;
	public static final int CHOOSE_MULTI_DATE = 3;
	boolean isPeriodMode;
	public boolean hasDoubleSetDate = true;


	Calendar _calendar = Calendar.getInstance();

	/**
	 * All three are built with white text on the same selected background; selectDay marks a lone
	 * start or single day, and the other two mark the two ends of a finished period.
	 */
	private PelriraCustomDecorator selectDay;
	private PelriraCustomDecorator selectDayTo;
	private PelriraCustomDecorator selectDayFrom;
	int selectedMode = CHOOSE_PERIOD_DATE;

	public GTCalendarView(Context context) {
		super(context);
		initView();
	}

	public GTCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private PelriraCustomDecorator changeBackgroundList;
	/**
	 * Period step: 1 means the next tap starts a new period; any other value means the tap is
	 * checked as a possible end.
	 */
	private int count = 1;

	private void initView() {
		setWeekDayFormatter(new PelriraMyFormatterWeekDay());
		setTitleFormatter(new PelriraMyFormatterTitleDay(getContext()));

		// setNotCondition makes this decorator match every day, so each day gets the transparent
		// selection drawable.
		PelriraCustomDecorator eventDecorator = new PelriraCustomDecorator(getContext());
		eventDecorator.setNotCondition(true);
		eventDecorator.setSelectDrawable(R.drawable.pelrira_ic_selected_vib_transparent);
		addDecorator(eventDecorator);

		PelriraCustomDecorator todayCustomDecorator = new PelriraCustomDecorator(getContext());
		todayCustomDecorator.setBackgroundDrawable(R.drawable.bg_day_now);
		todayCustomDecorator.addDate(CalendarDay.today());

		selectDay = getCustomDecoratorSelected(Color.WHITE, R.drawable.bg_day_selected, Color.BLACK);
		selectDayTo = getCustomDecoratorSelected(Color.WHITE, R.drawable.bg_day_selected, Color.BLACK);
		selectDayFrom = getCustomDecoratorSelected(Color.WHITE, R.drawable.bg_day_selected, Color.BLACK);

		// Filled by addListHighlightBackground with the days strictly between the two ends of a
		// period.
		changeBackgroundList = new PelriraCustomDecorator(getContext());
		changeBackgroundList.setBackgroundDrawable(R.drawable.pelrira_ic_selected_vib_hightlight);

		PelriraCustomDecorator weekEndDecorator = new PelriraCustomDecorator(getContext());
		weekEndDecorator.setLastWeekend(ContextCompat.getColor(getContext(), R.color.c_g_calendar_last_week));

		addLunarCalendar();

		addDecorators(weekEndDecorator, todayCustomDecorator,
				selectDay, selectDayFrom, selectDayTo, changeBackgroundList);

		addLimitDayDecoration();

		// Passing null for both bounds applies the defaults computed in setCalendarLimit.
		setCalendarLimit(null, null);

		setOnDateChangedListener(new OnDateSelectedListener() {

			@Override
			public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
				dateSelected(widget, date, selected);
			}
		});
	}

	/**
	 * Null bounds fall back to defaults, keeping the current time of day; on June 15 the range
	 * becomes June 1 this year to June 30 next year.
	 */
	public void setCalendarLimit(Date min, Date max) {

		if (min == null) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_MONTH, 1);
			min = c.getTime();
		}

		if (max == null) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.YEAR, 1);
			// Read after the year is added so the month length matches the target month, such as
			// 29 for February of a leap year.
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
			max = c.getTime();
		}

		state().edit().setMinimumDate(min).setMaximumDate(max).commit();
	}

	/**
	 * Walks day by day from from to to inclusive, then drops both ends, so March 3 to March 6
	 * highlights only March 4 and 5. If from is after to, the loop adds nothing.
	 */
	private void addListHighlightBackground(CalendarDay from, CalendarDay to) {
		List<CalendarDay> listDay = new ArrayList<CalendarDay>();
		Calendar c1 = Calendar.getInstance();
		c1.setTime(from.getDate());
		Calendar c2 = Calendar.getInstance();
		c2.setTime(to.getDate());
		while (c1.before(c2) || c1.equals(c2)) {
			listDay.add(CalendarDay.from(c1));
			c1.add(Calendar.DAY_OF_MONTH, 1);
		}

		// Removal uses CalendarDay equality, so the newly built days match the passed end points.
		listDay.remove(to);
		listDay.remove(from);

		changeBackgroundList.setDates(listDay);
	}

	public void dateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
		switch (selectedMode) {
			case CHOOSE_SINGLE_DATE:
				selectDay.addDateOnlyOne(date);
				break;
			case CHOOSE_PERIOD_DATE:
				// Trace: tapping March 5 starts the period and count becomes 2; tapping March 3 is
				// not after the start, so it restarts there with count 3, still not 1; tapping
				// March 8 then ends it and count returns to 1.
				if (count == 1) {// select start date
					GTLogger.e("select start date:");
					dateFrom = date.getDate();
					d1 = date;
					widget.setSelectedDate(date);
					selectDay.addDateOnlyOne(date);
					// Clearing these drops any previous period so only the new start shows.
					changeBackgroundList.clearDates();
					selectDayTo.clearDates();
					selectDayFrom.clearDates();

					count++;
					if (_listener != null) {
						_listener.onSelectStartDate(dateFrom);
					}
				} else {
					d2 = date;
					// isAfter is strict, so tapping the start day again restarts the period rather
					// than ending a one-day period.
					if (date.isAfter(d1)) {
						GTLogger.e("select end date:");
						dateTo = date.getDate();
						// The lone start mark is removed because the end-point decorators now show
						// both ends.
						selectDay.clearDates();

						// hightligh
						addListHighlightBackground(d1, d2);
						selectDayTo.addDateOnlyOne(d1);
						selectDayFrom.addDateOnlyOne(d2);

						count = 1;
						if (_listener != null) {
							_listener.onSelectEndDate(dateTo);
						}
					} else {
						// select new start date;
						GTLogger.e("select start date:");
						dateFrom = date.getDate();
						d1 = date;
						widget.setSelectedDate(date);
						selectDay.addDateOnlyOne(date);
						changeBackgroundList.clearDates();
						selectDayTo.clearDates();
						selectDayFrom.clearDates();

						count++;
						if (_listener != null) {
							_listener.onSelectStartDate(dateFrom);
						}
					}
				}
				break;
			case CHOOSE_MULTI_DATE:
				break;
		}

		// The decorators' date sets were changed in place, so without this call the old marks
		// would stay drawn.
		widget.invalidateDecorators();
	}

	private PelriraCustomDecorator getCustomDecoratorSelected(int color, int backgroundDrawable, int colorLunar) {
		PelriraCustomDecorator selectDay = new PelriraCustomDecorator(getContext());
		selectDay.setColor(color);
		selectDay.setBackgroundDrawable(backgroundDrawable);
		selectDay.setColorLunar(colorLunar);
		return selectDay;
	}

	/**
	 * Adds one decorator per month for 14 months starting the month before now; in June this
	 * covers May through June of next year.
	 */
	private void addLunarCalendar() {

		List<PelriraLunarDecorator> list = new ArrayList<>();

		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);

		for (int i = 0; i < 14; i++) {
			CalendarDay d = CalendarDay.from(c);
			list.add(new PelriraLunarDecorator(getContext(), Color.parseColor("#7a7a7a"), d.getYear(), d.getMonth()));
			c.add(Calendar.MONTH, 1);
		}

		addDecorators(list);

	}

	/**
	 * Disables two bands of days: the month before today up to yesterday, and the stretch from 12
	 * to 13 months ahead. Weekend days go to a second decorator that also applies a fixed text
	 * color.
	 */
	private void addLimitDayDecoration() {
		List<CalendarDay> listDate = new ArrayList<CalendarDay>();
		List<CalendarDay> listWeekEndDate = new ArrayList<CalendarDay>();
		CalendarDay today = CalendarDay.today();
		/// from today - 1month
		Calendar c = Calendar.getInstance();
		c.setTime(today.getDate());
		c.add(Calendar.MONTH, -1);

		Calendar toDay = Calendar.getInstance();
		toDay.setTime(today.getDate());

		CalendarDay day;
		while (c.before(toDay) || c.equals(toDay)) {
			day = CalendarDay.from(c);
			int weekDay = day.getCalendar().get(Calendar.DAY_OF_WEEK);
			if (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) {
				listWeekEndDate.add(day);
			} else {
				listDate.add(day);
			}

			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		// The inclusive loop also added today; removing it keeps today enabled, so on June 15 this
		// leaves May 15 through June 14.
		listDate.remove(today);
		listWeekEndDate.remove(today);
		// add 12 month next from toDay;

		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.MONTH, 12);

		// Both bounds keep the current time of day, so the inclusive check also matches the last
		// day; for June 15 this covers June 15 to July 15 of next year.
		c.setTime(nextYear.getTime());

		nextYear.add(Calendar.MONTH, 1);
		toDay.setTime(nextYear.getTime());

		while (c.before(toDay) || c.equals(toDay)) {
			day = CalendarDay.from(c);
			int weekDay = day.getCalendar().get(Calendar.DAY_OF_WEEK);
			if (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) {
				listWeekEndDate.add(day);
			}
			else listDate.add(day);

			c.add(Calendar.DAY_OF_MONTH, 1);
		}

		// add list
		PelriraCustomDecorator decorator = new PelriraCustomDecorator(getContext());
		decorator.setDisable(true);
		decorator.setDates(listDate);
		addDecorator(decorator);

		// add decorator weekdendCustom
		decorator = new PelriraCustomDecorator(getContext());
		decorator.setDisable(true);
		decorator.setColorLimitColor(Color.parseColor("#0066b2"));
		decorator.setDates(listWeekEndDate);
		addDecorator(decorator);

	}

	/**
	 * Set feature for calendar View
	 *
	 * @param mode
	 *            : mode select
	 *            {@link #CHOOSE_SINGLE_DATE},{@link #CHOOSE_PERIOD_DATE}
	 *            ,{@link #CHOOSE_MULTI_DATE}
	 */
	public void setSelectMode(int mode) {
		// Stored before the switch so dateSelected follows the new mode; values other than the two
		// handled cases change only selectedMode.
		selectedMode = mode;
		switch (mode) {
			case CHOOSE_SINGLE_DATE:
				setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

				break;
			case CHOOSE_PERIOD_DATE:
				setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
				break;
		}

	}

	public void setSelectPeriod(boolean selectMode) {
		isPeriodMode = selectMode;
		if (isPeriodMode)
			setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
		else setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
	}

	@Override
	public void setSelectedDate(Date date) {
		// Null is ignored; this marks the day in the widget and records dateFrom but leaves the
		// period decorators and count unchanged.
		if (date == null) return;

		dateFrom = date;
		_calendar.setTime(date);
		setDateSelected(CalendarDay.from(_calendar), true);
	}

	/**
	 * Records dateFrom and, when given, dateTo without changing what the widget shows; any values
	 * past the second are ignored.
	 */
	public void setSelectedDate(Date... fromToDate) {
		if (fromToDate == null) return;
		if (fromToDate.length <= 0) return;

		dateFrom = fromToDate[0];
		if (fromToDate.length > 1) dateTo = fromToDate[1];
	}
}
