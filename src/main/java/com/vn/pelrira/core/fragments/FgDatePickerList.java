/*
 * Lets the user choose either one date or a from–to range between today and one year ahead, then
 * reports the choice to a GTDatePickerListener. An Ins factory sets the mode and starting dates,
 * and setTitle, setTitlePeriod and setDatePickerListener are called before the view loads, since
 * onViewLoaded reads their values. onViewLoaded binds the two date boxes, the calendar and the OK
 * button, then setUpCalendar preselects the dates and installs a selection listener. That listener
 * keeps dateFrom and dateTo, the date boxes, the two indicator lines and the OK button state in
 * step; OK sends the current dateFrom and dateTo and closes.
 */
package com.vn.pelrira.core.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.calendar.CalendarPickerView;
import com.vn.pelrira.core.calendar.DefaultDayViewAdapter;
import com.vn.pelrira.core.calendar.SampleDecorator;
import com.vn.pelrira.core.ui.GTDateViewChoose;
import com.vn.pelrira.core.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class FgDatePickerList extends GTFragment {

    private CalendarPickerView calendar;
    private Date dateFrom;
    private Date dateTo;
    private Button btnOK;
    private String title;
    private String subTitle;
    /**
     * True for range selection, false for a single date; each Ins factory sets it.
     */
    private boolean isPeriodeMode = true;
    GTDateViewChoose gtDateStart;
    GTDateViewChoose gtDateEnd;
    String startPeriodTitle;
    String endPeriodTitle;
    public boolean allowSameDay;
    private GTDatePickerListener _listener;

    public FgDatePickerList() {
        super();
    }

    public void setDatePickerListener(GTDatePickerListener listener) {
        _listener = listener;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.gtd_calendar_picker;
    }

    @Override
    public void onViewLoaded() {
        // Closing dismisses the attached dialog without calling the listener.
        sTap(R.id.vClose, (v) -> {
           getAttachDialog().dismissAllowingStateLoss();

        });
        gtDateStart = fv(R.id.dateStart);
        gtDateEnd = fv(R.id.dateEnd);
        btnOK = fv(R.id.btn_choose);
        calendar = fv(R.id.calendarView);
        // Any exception during setup is printed and swallowed, leaving the remaining steps undone.
        try {
            gtDateStart.displayType = 1;
            gtDateEnd.displayType = 1;
            setUpCalendar();
            gtDateStart.setTitleText(startPeriodTitle);
            gtDateEnd.setTitleText(endPeriodTitle);
            // In single mode dateTo is whatever was set before, which is null after Ins(Date).
            sTap(R.id.btn_choose, v -> {
                if (_listener != null) {
                    _listener.onSelectDate(dateFrom, dateTo);
                }
                closeFragment();
            });
            if (!TextUtils.isEmpty(title)) {
                sText(R.id.tvHeaderTitle, title);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                sText(R.id.tvHeaderSubTitle, subTitle);
            }
            if (isPeriodeMode) {
                sViewDisplay(R.id.vPeriodDate, View.VISIBLE);
                sViewDisplay(R.id.llIndicator, View.VISIBLE);
            } else {
                sViewDisplay(R.id.vPeriodDate, View.GONE);
                sViewDisplay(R.id.llIndicator, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ignored unless both titles are non-empty. The values are kept for onViewLoaded; if the boxes
     * do not exist yet, the resulting exception is swallowed.
     */
    public void setTitlePeriod(final String start, final String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }
        startPeriodTitle = start;
        endPeriodTitle = end;
        try {
            gtDateStart.setTitleText(start);
            gtDateEnd.setTitleText(end);
        } catch (Exception ex) {
        }
    }

    public interface GTDatePickerListener {
        void onSelectDate(Date dFrom, Date dTo);
    }

    /**
     * Range mode starting with both dates preselected; OK is enabled only once the listener sees
     * an end date.
     */
    public static FgDatePickerList Ins(Date dateFrom, Date dateTo) {
        FgDatePickerList fg = new FgDatePickerList();
        fg.dateFrom = dateFrom;
        fg.dateTo = dateTo;
        fg.isPeriodeMode = true;
        return fg;
    }

    /**
     * Single-date mode; dateTo is left null.
     */
    public static FgDatePickerList Ins(Date dateFrom) {
        FgDatePickerList fg = new FgDatePickerList();
        fg.dateFrom = dateFrom;
        fg.isPeriodeMode = false;
        return fg;
    }

    private void setUpCalendar() {

        // With no start date the calendar opens on the current moment.
        if (dateFrom == null)
            dateFrom = new Date();

        // The selectable span runs from now to the same moment a year later, both taken in GMT.
        final Calendar nextYear = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        nextYear.add(Calendar.YEAR, 1);
        final Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        today.add(Calendar.MONTH, 0);

        calendar.setCustomDayView(new DefaultDayViewAdapter());
        final ArrayList<Date> selectedDate = new ArrayList<>();

        // A green line marks the boundary last fixed: line2 once an end date is set, line1 while
        // only a start exists.
        if (isPeriodeMode) {
            selectedDate.add(dateFrom);
            if (dateTo != null) {
                selectedDate.add(dateTo);
                gtDateEnd.setValue(dateTo);
                fv(R.id.line2).setBackgroundResource(R.color.green);
                fv(R.id.line1).setBackgroundResource(R.color.gray);
            } else {
                fv(R.id.line2).setBackgroundResource(R.color.gray);
                fv(R.id.line1).setBackgroundResource(R.color.green);
            }
            gtDateStart.setValue(dateFrom);
            // dateTo may be null here when the range has no end yet.
            gtDateEnd.setValue(dateTo);
        } else {
            fv(R.id.line2).setBackgroundResource(R.color.green);
            fv(R.id.line1).setBackgroundResource(R.color.gray);
            selectedDate.add(dateFrom);
            gtDateStart.setValue(dateFrom);
        }

        SampleDecorator decorator = new SampleDecorator(getActivity(), false);
        calendar.setDecorators(Collections.singletonList(decorator));
        CalendarPickerView.FluentInitializer init = calendar.init(today.getTime(), nextYear.getTime(), GTDateUtils.getCurrentLocaleDefault(Objects.requireNonNull(getContext())));
        // RANGE lets the calendar mark a span between two taps; SINGLE keeps one day.
        init.inMode(isPeriodeMode ? CalendarPickerView.SelectionMode.RANGE : CalendarPickerView.SelectionMode.SINGLE).withSelectedDates(selectedDate);

        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date, Date start, Date end) {
                if (isPeriodeMode) {
                    // A tap on the same day as the current start or end, per getDayBetweenDate
                    // returning 0, becomes the end date and enables OK.
                    if (GTDateUtils.getDayBetweenDate(date, dateFrom) == 0 || GTDateUtils.getDayBetweenDate(date, dateTo) == 0) {
                        dateTo = date;
                        gtDateEnd.resetDate(false);
                        setBtnOkActivatedToUser(true);
                        fv(R.id.line2).setBackgroundResource(R.color.green);
                        fv(R.id.line1).setBackgroundResource(R.color.gray);
                    } else {
                        // If the tap matches the end of the range the calendar reports, it is the
                        // new end; any other tap starts a new range and disables OK until an end
                        // is chosen.
                        if (GTDateUtils.getDayBetweenDate(date, end) == 0) {
                            dateTo = date;
                            fv(R.id.line2).setBackgroundResource(R.color.green);
                            fv(R.id.line1).setBackgroundResource(R.color.gray);
                            gtDateEnd.resetDate(false);
                            setBtnOkActivatedToUser(true);
                        } else {
                            dateFrom = date;
                            fv(R.id.line2).setBackgroundResource(R.color.gray);
                            fv(R.id.line1).setBackgroundResource(R.color.green);
                            gtDateEnd.resetDate(true);
                            setBtnOkActivatedToUser(false);
                        }
                    }
                    gtDateStart.setValue(dateFrom);
                    gtDateEnd.setValue(dateTo);

                } else {
                    // Single mode only records the date; the boxes and button are not updated.
                    dateFrom = date;
                }
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

    }


    public void setTitle(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * Activated and enabled state change together, with a white text colour when usable and the
     * not-activated colour otherwise.
     */
    private void setBtnOkActivatedToUser(boolean isActivated) {
        if (this.btnOK == null)
            return;
        this.btnOK.setActivated(isActivated);
        this.btnOK.setEnabled(isActivated);
        if (isActivated)
            this.btnOK.setTextColor(getContext().getColor(R.color.white));
        else
            this.btnOK.setTextColor(getContext().getColor(R.color.c_g_text_not_activated));
    }
}
