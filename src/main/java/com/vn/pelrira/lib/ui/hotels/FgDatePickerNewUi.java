/*
 * Shows a month calendar for picking either one date or a date range, then returns the dates
 * through GTDatePickerListener and goes back. The static factories set the mode and the starting
 * dates. onViewLoaded sets up the header, builds the calendar from now until one year ahead and
 * preselects dates, defaulting to two days ahead when none are given. The date listener turns taps
 * into dateFrom and dateTo and enables or disables OK. In hotel mode it also requires a span of 1
 * to 30 days. The GTHomeData singleton's count and isSelectTwo fields change the default date and
 * what OK does.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.vn.pelrira.core.GTHeaderView;
import com.vn.pelrira.core.calendar.CalendarCellDecorator;
import com.vn.pelrira.core.calendar.CalendarPickerView;
import com.vn.pelrira.core.calendar.DefaultDayViewAdapter;
import com.vn.pelrira.core.calendar.SampleDecorator;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FgDatePickerNewUi extends FgBaseList {
    /**
     * Values for chooseMode; HOTEL_SELECT and FLIGHT_SELECT below are values for searchMode.
     */
    public static final int CHOOSE_SINGLE_DATE = 0;
    public static final int CHOOSE_PERIOD_DATE = 1;
    public static final int HOTEL_SELECT = 3;
    public static final int FLIGHT_SELECT = 4;
    private GTDatePickerListener _listener;
    Button btnOK;
    public void setDatePickerListener(GTDatePickerListener _listener) {
        this._listener = _listener;
    }
    public interface GTDatePickerListener {
        void onSelectDate(Date from, Date to);
    }

    private CalendarPickerView calendar;
    public IPickerInterface<List<Date>> pickerListener;
    private Date dateFrom, dateTo;
    Calendar dayFrom, dayTo;
    /**
     * 0: 1 ngay 1: 2 ngay
     */
    public int chooseMode = CHOOSE_SINGLE_DATE;
    protected GTHeaderView headerView;
    private int searchMode = FLIGHT_SELECT;
    GTHeaderViewNew gtHeaderViewNew;
    /**
     * isFirst is true when choosePeriodDate gets no end date, which makes onViewLoaded replace
     * both dates with a default range.
     */
    boolean isFirst = false,  isBack = false;

    /**
     * A null date is replaced with the current time. dateTo is never set in single mode, so OK
     * passes null as the second date.
     */
    public static FgDatePickerNewUi chooseSingleDate(Date dateFrom) {
        FgDatePickerNewUi calendar = new FgDatePickerNewUi();
        calendar.chooseMode = CHOOSE_SINGLE_DATE;
        if (dateFrom == null) {
            dateFrom = new Date();
        }
        calendar.dateFrom = dateFrom;
        Calendar dayFrom;
        dayFrom = Calendar.getInstance();
        dayFrom.setTime(dateFrom);
        calendar.dayFrom = dayFrom;
        return calendar;
    }

    /**
     * dateFrom may stay null here; onViewLoaded swaps a null start for the current time.
     */
    public static FgDatePickerNewUi choosePeriodDate(Date dateFrom, Date dateTo) {
        FgDatePickerNewUi calendar = new FgDatePickerNewUi();
        calendar.chooseMode = CHOOSE_PERIOD_DATE;
        calendar.dateFrom = dateFrom;
        calendar.dateTo = dateTo;
        Calendar dayFrom = Calendar.getInstance();
        if (dateFrom != null) {
            dayFrom.setTime(dateFrom);
            calendar.dayFrom = dayFrom;
        }
        if (dateTo != null) {
            Calendar dayTo = Calendar.getInstance();
            dayTo.setTime(dateTo);
            calendar.dayTo = dayTo;
            calendar.isFirst = false;
        } else {
            calendar.isFirst = true;
        }

        return calendar;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_calendar_new_ui;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        GTHeaderViewNew gtHeaderView = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.header_calendar, R.id.hdCalendar);
        addHeader(gtHeaderView);
        gtHeaderView.setHeaderTitle(getString(R.string.pelrira_choose_day));
        gtHeaderView.setHeaderSubTitle(getString(R.string.local_time));

        if (dateFrom == null) {
            dateFrom = new Date();
        }
        calendar = findViewById(R.id.calendarView);
        btnOK = fV(R.id.btn_choose);
        // Upper bound is one year ahead in GMT. The lower bound adds zero months, so it stays at
        // the current moment.
        final Calendar nextYear = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        nextYear.add(Calendar.YEAR, 1);
        Calendar lastMonth = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        lastMonth.add(Calendar.MONTH, 0);

        if (chooseMode == CHOOSE_PERIOD_DATE) {
            calendar.setCustomDayView(new DefaultDayViewAdapter());
            Calendar cal = Calendar.getInstance();
            ArrayList<Date> arrayList = new ArrayList<>();
            // Default range, e.g. opened on the 10th gives 12th to 13th.
            if (isFirst) {
                cal.add(Calendar.DATE, 2);
                dateFrom = cal.getTime();
                arrayList.add(dateFrom);
                cal.add(Calendar.DATE, 1);
                dateTo = cal.getTime();
                arrayList.add(dateTo);
            } else {
                arrayList.add(dateFrom);
                if (dateTo != null) {
                    arrayList.add(dateTo);
                }
            }
            final SampleDecorator disabledDayDecorator = new SampleDecorator(getActivity(), false);
            calendar.setDecorators(Arrays.asList(new CalendarCellDecorator[]{disabledDayDecorator}));
            calendar.init(lastMonth.getTime(), nextYear.getTime(), GTDateUtils.getCurrentLocaleDefault(getContext()))
                    .inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDates(arrayList);
        } else {
            Calendar cal = Calendar.getInstance();
            ArrayList<Date> arrayList = new ArrayList<>();
            // count == -1 works as a one-time flag on the shared GTHomeData. The first single-mode
            // opening defaults to two days ahead and sets count to 1, so later openings keep the
            // date passed in.
            if (GTHomeData.getInstance().count == -1) {
                cal.add(Calendar.DATE, 2);
                dateFrom = cal.getTime();
                arrayList.add(dateFrom);
                GTHomeData.getInstance().count = 1;
            } else {
                arrayList.add(dateFrom);
            }
            calendar.setCustomDayView(new DefaultDayViewAdapter());
            final SampleDecorator disabledDayDecorator = new SampleDecorator(getActivity(), false);
            calendar.setDecorators(Arrays.asList(new CalendarCellDecorator[]{disabledDayDecorator}));
            calendar.init(lastMonth.getTime(), nextYear.getTime(), GTDateUtils.getCurrentLocaleDefault(getContext()))
                    .inMode(CalendarPickerView.SelectionMode.SINGLE)
                    .withSelectedDate(arrayList.get(0));
        }

        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date, Date firstDate,  Date lastDate) {
                GTLogger.log("select: " + date.getDate());
                if (chooseMode == CHOOSE_PERIOD_DATE) {

                    // A zero result from getDayBetweenDate counts as the same day. A tap away from
                    // both ends either becomes the end, when it equals lastDate, which enables OK,
                    // or starts a new range, which disables OK until an end is chosen. A tap on
                    // either end collapses the range to that single day.
                    if (GTDateUtils.getDayBetweenDate(date, dateFrom) != 0 && GTDateUtils.getDayBetweenDate(date, dateTo) != 0) {
                        if (GTDateUtils.getDayBetweenDate(date, lastDate) == 0) {
                            dateTo = date;
                            FgDatePickerNewUi.this.setBtnOkActivatedToUser(true);
                        } else {
                            isBack = false;
                            dateFrom = date;
                            FgDatePickerNewUi.this.setBtnOkActivatedToUser(false);
                            }
                    } else {
                        dateFrom = date;
                        dateTo = date;
                        FgDatePickerNewUi.this.setBtnOkActivatedToUser(true);
                    }

                    // These checks run after the branch above, so they can disable OK again. For
                    // example 12th to 13th (1 day) passes, a collapsed same-day range fails
                    // isMinDay, and a 31-day span also shows a toast.
                    if (searchMode == HOTEL_SELECT) {
                        if (isOverDay(dateFrom, dateTo)) {
                            Toast toast = Toast.makeText(getContext(), getString(R.string.search_hotel_error_over_day_title), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            isBack = false;
                            FgDatePickerNewUi.this.setBtnOkActivatedToUser(false);
                        }
                        if (isMinDay(dateFrom, dateTo)) {
                            isBack = false;
                            FgDatePickerNewUi.this.setBtnOkActivatedToUser(false);
                        }
                    }

                } else {
                    // Single mode only records the tap; the OK button state is left unchanged.
                    dateFrom = date;
                }

            }
            @Override
            public void onDateUnselected(Date date) {
            }
        });
        // In period mode the dates are delivered and the screen closed only when
        // GTHomeData.isSelectTwo is set or the search is for flights. A hotel search without that
        // flag only disables OK and stays open.
        sTap(R.id.btn_choose, v -> {
            if (chooseMode == CHOOSE_PERIOD_DATE) {

                if (GTHomeData.getInstance().isSelectTwo) {
                    FgDatePickerNewUi.this.setBtnOkActivatedToUser(true);
                    if (FgDatePickerNewUi.this._listener != null) {
                        FgDatePickerNewUi.this._listener.onSelectDate(dateFrom, dateTo);
                    }
                    FgDatePickerNewUi.this.onBack();
                } else if (searchMode == FLIGHT_SELECT){
                    FgDatePickerNewUi.this.setBtnOkActivatedToUser(true);
                    if (FgDatePickerNewUi.this._listener != null) {
                        FgDatePickerNewUi.this._listener.onSelectDate(dateFrom, dateTo);
                    }
                    FgDatePickerNewUi.this.onBack();
                } else {
                    FgDatePickerNewUi.this.setBtnOkActivatedToUser(false);
                }

            } else {
                if (FgDatePickerNewUi.this._listener != null) {
                    FgDatePickerNewUi.this._listener.onSelectDate(dateFrom, dateTo);
                }
                FgDatePickerNewUi.this.onBack();
            }
        });
    }

    /**
     * Activation and enabled state always change together; the text turns white or the
     * not-activated grey to match.
     */
    private void setBtnOkActivatedToUser(boolean isActivated) {
        btnOK.setActivated(isActivated);
        btnOK.setEnabled(isActivated);
         if (isActivated == true) {
             btnOK.setTextColor(ContextCompat.getColor(getGTActivity(), android.R.color.white));
         } else {
             btnOK.setTextColor(ContextCompat.getColor(getGTActivity(), R.color.c_g_text_not_activated));
         }
    }

    /**
     * Skips going back when the fragment is no longer attached to an activity.
     */
    private void onBack(){
        Activity activity = getActivity();
        if(activity != null){
            activity.onBackPressed();
        }
    }

    /**
     * Read at tap time by the date listener and OK handler, so a change applies to later taps. The
     * default is FLIGHT_SELECT.
     */
    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    /**
     * True when the span exceeds 30 days: 31 gives true, 30 gives false.
     */
    private boolean isOverDay(Date dateFrom, Date dateTo) {
        return GTDateUtils.getDayBetweenDate(dateFrom, dateTo) > 30 && GTDateUtils.getDayBetweenDate(dateFrom, dateTo) > 0;
    }

    /**
     * True for spans under one day, such as a range that starts and ends on the same day.
     */
    private boolean isMinDay(Date dateFrom, Date dateTo) {
        return GTDateUtils.getDayBetweenDate(dateFrom, dateTo) < 1;
    }
}
