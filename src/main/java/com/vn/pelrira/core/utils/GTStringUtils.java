/*
 * Builds display strings for prices, distances, flight durations and date-times. Most of them are
 * SpannableStringBuilder values with bold, strikethrough or color spans over the numeric part.
 * Every price helper formats the amount through numberString, so amounts always use US grouping
 * and decimal symbols. The currency or suffix is appended after the spans are set and stays
 * unstyled, except in stringNumberColor. The date helpers parse ISO-style strings or take a Date,
 * and return plain strings: null for empty input and "" when parsing fails.
 */
package com.vn.pelrira.core.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.GlobalConst;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public class GTStringUtils {
	private final Locale locale = Locale.getDefault();

	public static String numberString(double d) {
		// The US number format gives comma grouping, a period decimal point and at most three
		// fraction digits, so 1234567.5 becomes "1,234,567.5" and 0.12345 becomes "0.123".
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		return formatter.format(d);
	}

	public static SpannableStringBuilder priceStringBeforePromo(double d, String currency) {
		String priceStr = numberString(d);
		SpannableStringBuilder sb = new SpannableStringBuilder(priceStr);
		sb.setSpan(new StrikethroughSpan(), 0, priceStr.length(), 0);
		// The spans are set before the space and currency are appended, and the bold span is
		// exclusive at its end, so the appended text is not bold.
		sb.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.append(" ");
		sb.append(currency);
		return sb;
	}

	public static SpannableStringBuilder priceStringBeforePromo(double d) {
		String priceStr = numberString(d);
		SpannableStringBuilder sb = new SpannableStringBuilder(priceStr);
		sb.setSpan(new StrikethroughSpan(), 0, priceStr.length(), 0);
		sb.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.append(" ");
		String currency = Currency.getInstance(Locale.US).getCurrencyCode();
		currency = GlobalConst.VND_CURRENCY;
		sb.append(currency);
		return sb;
	}

	public static SpannableStringBuilder priceString(double d) {
		String priceStr = numberString(d);
		SpannableStringBuilder sb = new SpannableStringBuilder(priceStr);
		// Zero returns the plain "0" with no bold span and no trailing space, while any other
		// value gets both.
		if (d == 0)
			return sb;
		sb.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.append(" ");
		return sb;
	}
	public static SpannableStringBuilder priceStringWithCurrency(double d, String currency) {
		String priceStr = numberString(d);
		SpannableStringBuilder sb = new SpannableStringBuilder(priceStr);

		sb.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.append(" ");
		Currency.getInstance(Locale.US);
		sb.append(currency);
		return sb;
	}

	public static SpannableStringBuilder distanceString(double distance) {
		// Unlike numberString, this pattern uses the default locale's symbols and keeps at most
		// two fraction digits with half-even rounding, so 1234.567 gives "1,234.57" under a US
		// locale; the "m" suffix is added after the bold span and stays plain.
		DecimalFormat formatter = new DecimalFormat("#,###.##");
		String distanceString = formatter.format(distance);
		SpannableStringBuilder sb = new SpannableStringBuilder(distanceString);
		sb.setSpan(new StyleSpan(Typeface.BOLD), 0, distanceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.append("m");
		return sb;
	}


	public static SpannableStringBuilder priceColor(double d, int colorPrice) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int curStart = sb.length();
		sb.append(numberString(d));
		// A colorPrice of 0 skips the color span, so 0 acts as no color and fully transparent
		// black cannot be requested; the bold span still covers the number.
		if (colorPrice != 0)
			sb.setSpan(new ForegroundColorSpan(colorPrice), curStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new StyleSpan(Typeface.BOLD), curStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.append(" ");
		sb.append("đ");
		return sb;
	}

	public static SpannableStringBuilder stringNumberColor(double d, int colorPrice, String prefix) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int curStart = sb.length();
		sb.append(prefix);
		// There is no space before the suffix here, and both spans start at curStart, so prefix,
		// number and suffix are all colored and bold; for example prefix "+" and 1500 give
		// "+1,500đ".
		sb.append(numberString(d) + "đ");
		if (colorPrice != 0)
			sb.setSpan(new ForegroundColorSpan(colorPrice), curStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new StyleSpan(Typeface.BOLD), curStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sb;
	}

	public static SpannableStringBuilder priceNormal(double d, String currency) {
		String priceStr = numberString(d);
		SpannableStringBuilder sb = new SpannableStringBuilder(priceStr);
		sb.append(" ");
		sb.append(currency);
		return sb;
	}

	public static String durationShortFlight(int value) {
		// Splits minutes into hours and remainder, so 135 gives "2h 15m"; integer division
		// truncates toward zero, so -75 gives "-1h -15m".
		return value / 60 + "h " + value % 60 + "m";
	}


	public static String stringTimeOfWeekInDayShortB2B(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		Date date = new Date();
		// The trailing Z is a quoted literal, so no offset is applied and the time is read in the
		// device's default time zone; the result therefore shows the wall-clock digits of the
		// input.
		SimpleDateFormat time2Date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
		try {
			date = time2Date.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		SimpleDateFormat hourFomart = new SimpleDateFormat("HH:mm", Locale.getDefault());
		String hour = hourFomart.format(date);
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());
		String dayNumber = sdf.format(date);
		// Reusing sdf switches it to the abbreviated weekday in the same locale; the replacements
		// then turn any "Th" into "T" and remove all spaces, giving a result shaped like "HH:mm
		// EEE, dd/MM/yyyy".
		sdf.applyPattern("EEE");
		String dayWeek = sdf.format(date);
		dayWeek = dayWeek.replace("Th", "T");

		dayWeek = dayWeek.trim().replace(" ", "");
		dayWeek = dayWeek.trim();
		return hour + " " + dayWeek + ", " + dayNumber;
	}

	public static String getTimeNewFormat(String time, String fareType) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		try {
			// ZonedDateTime.parse needs an ISO offset or zone, such as a trailing Z or +07:00; a
			// missing one, or a null fareType, throws into the catch and the method returns "".
			ZonedDateTime zonedDateTime = ZonedDateTime.parse(time);

			LocalDateTime localDateTime;

			// Combo times are shifted back by seven hours
			if (fareType.equalsIgnoreCase("COMBO")) {
				// For example 03:30 becomes 20:30 on the previous day, which also changes the day,
				// month and weekday shown.
				localDateTime = zonedDateTime.toLocalDateTime().minusHours(7);
			} else {
				localDateTime = zonedDateTime.toLocalDateTime();
			}

			String hour;

			// Each field below is zero-padded by hand to two digits, so hour 7 becomes "07" and
			// minute 45 stays "45".
			if (localDateTime.getHour() >= 10) {
				hour = localDateTime.getHour() + "";
			} else {
				hour = "0" + localDateTime.getHour();
			}

			String minutes;

			if (localDateTime.getMinute() >= 10) {
				minutes = localDateTime.getMinute() + "";
			} else {
				minutes = "0" + localDateTime.getMinute();
			}

			String day;

			if (localDateTime.getDayOfMonth() >= 10) {
				day = localDateTime.getDayOfMonth() + "";
			} else {
				day = "0" + localDateTime.getDayOfMonth();
			}

			String month;

			if (localDateTime.getMonthValue() >= 10) {
				month = localDateTime.getMonthValue() + "";
			} else {
				month = "0" + localDateTime.getMonthValue();
			}

			String dayWeek;

			// ISO weekday values run from 1 for Monday to 7 for Sunday, so Monday gives "Th2",
			// Saturday "Th7" and Sunday the literal "CN".
			if (localDateTime.getDayOfWeek().getValue() != 7) {
				dayWeek = "Th" + (localDateTime.getDayOfWeek().getValue() + 1);

			} else {
				dayWeek = "CN";
			}

			// HOTEL and COMBO fares drop the time and return "weekday dd/MM/yyyy"; any other
			// fareType gets "HH:mm, weekday dd/MM/yyyy".
			if (fareType.equalsIgnoreCase("HOTEL") || fareType.equalsIgnoreCase("COMBO")) {
				return String.format("%s %s/%s/%s", dayWeek, day, month, localDateTime.getYear());
			}
			return String.format("%s:%s, %s %s/%s/%s", hour, minutes, dayWeek, day, month, localDateTime.getYear());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String stringOfWeekInDay(Date date) {
		if (date == null)
			return "";
		// The full weekday name comes from the app's current locale and is placed before the
		// dd/MM/yyyy date.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());
		String today = sdf.format(date);
		sdf.applyPattern("EEEE");
		String dayWeek = sdf.format(date);
		return dayWeek + ", " + today;
	}
}
