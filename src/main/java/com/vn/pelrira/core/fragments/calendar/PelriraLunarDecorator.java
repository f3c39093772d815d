/*
 * Decorates every day of one given year and month with a lunar span in a fixed color;
 * GTCalendarView adds one of these per month.
 */
package com.vn.pelrira.core.fragments.calendar;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class PelriraLunarDecorator implements DayViewDecorator {

	private final int year;
	private final int month;
	private final int color;
	private final AppCompatActivity activity;

	/**
	 * The context must be an AppCompatActivity because it is cast here.
	 */
	public PelriraLunarDecorator(Context context, int color, int year, int month) {
		activity = (AppCompatActivity) context;
		this.year = year;
		this.color = color;
		this.month = month;
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		// Compares only year and month, so every day of that month matches.
		return day.getYear() == year && day.getMonth() == month;
	}

	@Override
	public void decorate(DayViewFacade view) {
		view.addSpan(new PelriraLunarSpan(activity, false, color, year, month));
	}

}
