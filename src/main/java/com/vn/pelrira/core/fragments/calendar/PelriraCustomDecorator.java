/*
 * Configurable day decorator: one of three conditions picks the days (every day, Saturdays and
 * Sundays, or an explicit set), and the instance then either disables those days or restyles them
 * with background, selection drawable, text color and lunar spans. Callers change the date set
 * between redraws, so the widget must re-run its decorators to show the change.
 */
package com.vn.pelrira.core.fragments.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;

public class PelriraCustomDecorator implements DayViewDecorator {
	private final Calendar calendar = Calendar.getInstance();
	private final AppCompatActivity activity;
	private HashSet<CalendarDay> dates;
	/**
	 * Zero means unset for color, colorLunar and colorLimitColor, and the matching span is then
	 * skipped.
	 */
	private int color = 0;
	private int colorLunar = 0;
	private int colorLimitColor = 0;
	private Drawable selectDrawable;
	private boolean isDisable;
	private Drawable backgroundDrawable;
	private boolean isNotCondition;
	private boolean isLastWeekend;

	/**
	 * The context is cast, so it must be an AppCompatActivity or a ClassCastException is thrown.
	 */
	public PelriraCustomDecorator(Context context) {
		this.activity = (AppCompatActivity) context;
		dates = new HashSet<>();
	}

	public void setLastWeekend(int color) {
		isLastWeekend = true;
		this.color = color;
	}

	public void setColorLunar(int color) {
		colorLunar = color;
	}

	public void setColorLimitColor(int color) {
		colorLimitColor = color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Copies into a new set, so later changes to the passed collection do not affect this
	 * decorator.
	 */
	public void setDates(Collection<CalendarDay> dates) {
		this.dates = new HashSet<>(dates);
	}

	public void addDateOnlyOne(CalendarDay date) {
		dates.clear();
		dates.add(date);
	}

	public void addDate(CalendarDay date) {
		dates.add(date);
	}

	public void clearDates() {
		this.dates.clear();
	}

	/**
	 * Returns the live set; changes made through it change which days are decorated.
	 */
	public HashSet<CalendarDay> getDates() {
		return dates;
	}

	public void setDisable(boolean isDisable) {
		this.isDisable = isDisable;
	}

	public void setSelectDrawable(int drawable) {
		this.selectDrawable = ContextCompat.getDrawable(activity, drawable);
	}

	public void setBackgroundDrawable(int drawable) {
		this.backgroundDrawable = ContextCompat.getDrawable(activity, drawable);
	}

	public void setNotCondition(boolean notCondition) {
		this.isNotCondition = notCondition;
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		if (isNotCondition) {
			return true;
		}
		if (isLastWeekend) {
			day.copyTo(calendar);
			int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
			return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
		}
		return dates.contains(day);
	}

	@Override
	public void decorate(DayViewFacade view) {
		// Disabled days skip all background and selection styling.
		if (isDisable) {

			if (colorLimitColor != 0) view.addSpan(new ForegroundColorSpan(colorLimitColor));
			view.setDaysDisabled(true);
			return;
		}

		// A transparent background is set even when none was given, replacing whatever background
		// the day had.
		if (backgroundDrawable == null) {
			view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} else {
			view.setBackgroundDrawable(backgroundDrawable);
		}

		if (selectDrawable != null) {
			view.setSelectionDrawable(selectDrawable);
		}

		if (color != 0) view.addSpan(new ForegroundColorSpan(color));
		if (colorLunar != 0) {
			// One lunar span is added per date in the set, each built from that date's year and
			// month.
			for (CalendarDay day : dates) {
				view.addSpan(new PelriraLunarSpan(activity, true, colorLunar, day.getYear(),
						day.getMonth()));
			}

		}
	}
}
