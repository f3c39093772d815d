/*
 * Shows a calendar for picking either a single date or a from/to range, with an optional
 * hotel-style night count. A static Ins factory sets dateFrom, dateTo and the mode flags before
 * the view exists. onViewLoaded then binds the views and calls setUpCalendar, which seeds the
 * calendar with the stored dates and installs a listener that rewrites dateFrom/dateTo on each
 * tap. After every range tap the start/end date views, the two indicator lines and the night count
 * are refreshed from those fields. The OK button hands the final pair to the GTDatePickerListener
 * and closes; setTitle must be called before the view loads, because onViewLoaded reads its fields
 * only once.
 */
package com.vn.pelrira.core.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.R;
import com.vn.pelrira.core.calendar.CalendarPickerViewHotel;
import com.vn.pelrira.core.calendar.DefaultDayViewAdapter;
import com.vn.pelrira.core.calendar.SampleDecorator;
import com.vn.pelrira.core.ui.GTDateViewChoose;
import com.vn.pelrira.core.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FgDatePickerListHotel extends GTFragment {

    @Override
    public int onGetViewContentId() {
        return R.layout.gtd_calendar_picker_hotel;
    }

    private Date dateFrom;
    private Date dateTo;

    /**
     * When false, OK is refused with a toast if GTDateUtils.daysBetween reports 0 between dateFrom
     * and dateTo.
     */
    public boolean allowSameDay = true;
    /**
     * When true, the calendar's minimum selectable date is dateFrom instead of the current moment.
     */
    private boolean setDateFromLimit = false;
    /**
     * Range mode where the start stays fixed and each tap only sets the end; setUpCalendar also
     * adds dateFrom to the calendar's selection.
     */
    private boolean onlyChosenTo = false;
    /**
     * True for both two-date factories and false for the single-date one; it chooses RANGE or
     * SINGLE selection and whether the period header and indicator row are shown.
     */
    private boolean isPeriodeMode = true;
    /**
     * Records which end the last range tap set, so a later tap on a current end can decide between
     * moving the end and restarting the start.
     */
    private boolean isSelectedFrom = true;
    private Button btnOK;

    GTDateViewChoose gtDateStart, gtDateEnd;
    private CalendarPickerViewHotel calendar;
    private LinearLayout llNightCount;
    private TextView tvNightCount;
    private View viewSplit, lineMid;
    /**
     * Chooses the hotel layout (night count and middle line shown, split view hidden) or the other
     * layout, and also picks the hotel or flight day background drawables.
     */
    private boolean isPickerHotel = false;
    private String title, subTitle;

    /**
     * Range picker with the default flags: same day allowed, no lower limit at dateFrom, both ends
     * free. dateTo may be null, in which case setUpCalendar highlights the start indicator.
     */
    public static FgDatePickerListHotel Ins(Date from, Date dateTo) {
        FgDatePickerListHotel f = new FgDatePickerListHotel();
        f.dateFrom = from;
        f.dateTo = dateTo;
        f.isPeriodeMode = true;
        return f;
    }

    /**
     * The Boolean arguments are auto-unboxed into primitive fields, so passing null throws
     * NullPointerException here.
     */
    public static FgDatePickerListHotel Ins(Date from, Date dateTo, Boolean setDateFromLimit, Boolean isOnlyChosenTo, Boolean allowSameDay, Boolean isPickerHotel) {
        FgDatePickerListHotel f = new FgDatePickerListHotel();
        f.dateFrom = from;
        f.dateTo = dateTo;
        f.setDateFromLimit = setDateFromLimit;
        f.onlyChosenTo = isOnlyChosenTo;
        f.allowSameDay = allowSameDay;
        f.isPickerHotel= isPickerHotel;
        f.isPeriodeMode = true;
        return f;
    }

    /**
     * Single-date mode: dateTo stays null and the calendar selects only dateFrom, which each tap
     * overwrites.
     */
    public static FgDatePickerListHotel Ins(Date dateFrom) {
        FgDatePickerListHotel f = new FgDatePickerListHotel();
        f.dateFrom = dateFrom;
        f.isPeriodeMode = false;
        return f;
    }

    public void setDatePickerListener(GTDatePickerListener listener) {
        _listener = listener;
    }

    private GTDatePickerListener _listener;

    @Override
    public void onViewLoaded() {
        // Dismisses the hosting dialog without reporting anything to the listener.
        sTap(R.id.vClose, v -> {
            getAttachDialog().dismissAllowingStateLoss();
        });

        gtDateStart = fv(R.id.dateStart);
        gtDateEnd = fv(R.id.dateEnd);
        btnOK = fv(R.id.btn_choose);

        calendar = fv(R.id.calendarView);
        llNightCount = fv(R.id.llNightCount);
        tvNightCount = fv(R.id.tvNightCount);
        viewSplit = fv(R.id.view);
        lineMid = fv(R.id.lineMid);
        // Any exception thrown in this block is printed, and every setup step after the failing
        // one is skipped, leaving the view partly configured.
        try {
                if (isPickerHotel) {
                    viewSplit.setVisibility(View.GONE);
                    llNightCount.setVisibility(View.VISIBLE);
                    lineMid.setVisibility(View.VISIBLE);
                }else{
                    viewSplit.setVisibility(View.VISIBLE);
                    llNightCount.setVisibility(View.GONE);
                    lineMid.setVisibility(View.GONE);
                }
                gtDateStart.displayType = 1;
                gtDateEnd.displayType = 1;
                // Must run after the views above are bound, because it writes the seeded dates and
                // night count into them.
                setUpCalendar();
                // These titles come from setTitlePeriod and are null if it was never called.
                gtDateStart.setTitleText(startPeriodTitle);
                gtDateEnd.setTitleText(endPeriodTitle);
                sTap(R.id.btn_choose, v -> {
                    // Example: a start and an end on the same calendar day give 0, so with
                    // allowSameDay false the toast shows and the dialog stays open.
                    if (GTDateUtils.daysBetween(dateFrom, dateTo) == 0 && !allowSameDay) {
                        Toast.makeText(getContext(), getString(R.string.invalid_same_date), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (_listener != null) {
                        _listener.onSelectDate(dateFrom, dateTo);
                    }
                    // Closes even when no listener was set, in which case the selection is simply
                    // dropped.
                    closeFragment();
                });

                if (!TextUtils.isEmpty(title)) {
                    sText(R.id.tvHeaderTitle, title);
                }
                if (!TextUtils.isEmpty(subTitle)) {
                    sText(R.id.tvHeaderSubTitle, subTitle);
                }

            // Single mode hides the period header and the indicator row.
            if (isPeriodeMode) {
                sViewDisplay(R.id.vPeriodDate, View.VISIBLE);
                sViewDisplay(R.id.llIndicator, View.VISIBLE);
            } else {
                sViewDisplay(R.id.vPeriodDate, View.GONE);
                sViewDisplay(R.id.llIndicator, View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    String startPeriodTitle;
    String endPeriodTitle;

    /**
     * Does nothing unless both titles are non-empty. It stores them for onViewLoaded and also
     * updates the date views at once; before the view loads gtDateStart is null, and the resulting
     * exception is swallowed.
     */
    public void  setTitlePeriod(String startTile, String endTitle){
        if(TextUtils.isEmpty(startTile)||TextUtils.isEmpty(endTitle))
            return;
        this.startPeriodTitle = startTile;
        this.endPeriodTitle = endTitle;
        try {
            gtDateStart.setTitleText(startTile);
            gtDateEnd.setTitleText(endTitle);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the selectable window and the initial selection: from now (or from dateFrom when
     * setDateFromLimit is set) up to one year ahead, computed in GMT.
     */
    private void setUpCalendar() {
        // A null start defaults to the current moment, so the calendar always has at least one
        // selected date.
        if (dateFrom == null) {
            dateFrom = new Date();
        }
        Calendar maxCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        maxCalendar.add(Calendar.YEAR, 1);

        Calendar minCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        minCalendar.add(Calendar.MONTH, 0);

        calendar.setCustomDayView(new DefaultDayViewAdapter());
        ArrayList<Date> dates = new ArrayList<>();
        if (isPeriodeMode) {

            dates.add(dateFrom);
            // The green line marks which end counts as chosen: line2 when an end date exists,
            // line1 when only the start is set.
            if (dateTo != null) {
                dates.add(dateTo);
                gtDateEnd.setValue(dateTo);
                fv(R.id.line2).setBackgroundResource(R.color.main_green);
                fv(R.id.line1).setBackgroundResource(R.color.gray);
            } else {
                fv(R.id.line2).setBackgroundResource(R.color.gray);
                fv(R.id.line1).setBackgroundResource(R.color.main_green);
            }
            gtDateStart.setValue(dateFrom);
            gtDateEnd.setValue(dateTo);
            countNight();
        } else {
            fv(R.id.line2).setBackgroundResource(R.color.main_green);
            fv(R.id.line1).setBackgroundResource(R.color.gray);
            dates.add(dateFrom);
            gtDateStart.setValue(dateFrom);
        }
        calendar.setDecorators(Collections.singletonList(new SampleDecorator(getActivity(), false)));
        // inMode and withSelectedDates chain on the object returned by init, so init has to come
        // first.
        calendar
                .init(setDateFromLimit ? dateFrom : minCalendar.getTime(), maxCalendar.getTime(), GTDateUtils.getCurrentLocaleDefault(requireContext()))
                .inMode(isPeriodeMode ? CalendarPickerViewHotel.SelectionMode.RANGE : CalendarPickerViewHotel.SelectionMode.SINGLE)
                .withSelectedDates(dates);

        // In to-only mode dateFrom is also pushed into the calendar's selection through
        // addDateToSelectedDate, so the range keeps it as its start.
        if (onlyChosenTo) {
            calendar.setOnlyChosenTo(true);
            calendar.addDateToSelectedDate(dateFrom, 0);
        }
        // The language "vi" (case-insensitive) picks the _vn selector drawables; every other
        // language uses the default ones.
        String locale = GTSettings.getCurrentLanguage();
        int dayBackgroundResId;
        if (isPickerHotel) {
              dayBackgroundResId =  locale.equalsIgnoreCase("vi")? R.drawable.calendar_bg_selector_vn_hotel :R.drawable.calendar_bg_selector_hotel;
        } else {
              dayBackgroundResId = locale.equalsIgnoreCase("vi")? R.drawable.calendar_bg_selector_vn_flight : R.drawable.calendar_bg_selector_flight;
        }
        calendar.dayBackgroundResId = dayBackgroundResId;
        // Receives the tapped date plus the calendar's current range bounds. In range mode it
        // rewrites dateFrom/dateTo and then refreshes both date views and the night count.
        calendar.setOnDateSelectedListener(new CalendarPickerViewHotel.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date, Date from, Date to) {
                if (isPeriodeMode) {
                    // The start never moves here: the calendar's from is kept, the tapped date
                    // becomes the end, and OK is enabled.
                    if (onlyChosenTo) {
                        dateFrom = from;
                        dateTo = date;
                        fv(R.id.line1).setBackgroundResource(R.color.gray);
                        fv(R.id.line2).setBackgroundResource(R.color.main_green);
                        gtDateEnd.resetDate(false);
                        setBtnOkActivatedToUser(true);

                    } else {
                        // The tapped day matches neither current end. If it equals the calendar's
                        // new to, it becomes the end; otherwise a new range starts from it, the
                        // end view is reset and OK stays disabled until an end is picked.
                        if (GTDateUtils.getDayBetweenDate(date, dateFrom) != 0 && GTDateUtils.getDayBetweenDate(date, dateTo) != 0) {
                            if (GTDateUtils.getDayBetweenDate(date, to) == 0) {
                                dateTo = date;
                                isSelectedFrom = false;
                                fv(R.id.line2).setBackgroundResource(R.color.main_green);
                                fv(R.id.line1).setBackgroundResource(R.color.gray);
                                gtDateEnd.resetDate(false);
                                setBtnOkActivatedToUser(true);

                            } else {
                                dateFrom = date;
                                isSelectedFrom = true;
                                fv(R.id.line2).setBackgroundResource(R.color.gray);
                                fv(R.id.line1).setBackgroundResource(R.color.main_green);
                                gtDateEnd.resetDate(true);
                                setBtnOkActivatedToUser(false);

                            }
                        } else {
                            // The tapped day matches a current end. If the start was set last and
                            // getDayBetweenDate(date, dateFrom) is negative, the tap sets the end;
                            // otherwise it restarts the start.
                            if (GTDateUtils.getDayBetweenDate(dateTo, to) == 0 || GTDateUtils.getDayBetweenDate(dateFrom, from) == 0) {
                                if (isSelectedFrom && GTDateUtils.getDayBetweenDate(date, dateFrom) < 0) {
                                    dateTo = date;
                                    gtDateEnd.resetDate(false);
                                    setBtnOkActivatedToUser(true);

                                    isSelectedFrom = false;
                                    fv(R.id.line2).setBackgroundResource(R.color.main_green);
                                    fv(R.id.line1).setBackgroundResource(R.color.gray);
                                } else {
                                    dateFrom = date;
                                    fv(R.id.line2).setBackgroundResource(R.color.gray);
                                    fv(R.id.line1).setBackgroundResource(R.color.main_green);
                                    isSelectedFrom = true;
                                    gtDateEnd.resetDate(true);
                                    setBtnOkActivatedToUser(false);

                                }
                            } else {
                                // Neither stored end lines up with the calendar's bounds, so the
                                // tapped date becomes the end.
                                dateTo = date;
                                isSelectedFrom = false;
                                gtDateEnd.resetDate(false);
                                setBtnOkActivatedToUser(true);

                                fv(R.id.line2).setBackgroundResource(R.color.main_green);
                                fv(R.id.line1).setBackgroundResource(R.color.gray);
                            }
                        }
                    }
                    gtDateStart.setValue(dateFrom);
                    gtDateEnd.setValue(dateTo);
                    countNight();
                } else {
                    // Single mode only records the date; the date views and night count are not
                    // refreshed here.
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
     * Enabled and activated state always change together, and the text color switches between
     * white and the not-activated color. It returns early if the button is not bound yet.
     */
    private void setBtnOkActivatedToUser(boolean activated){
        if(btnOK == null) return;
        btnOK.setActivated(activated);
        btnOK.setEnabled(activated);

        if(activated){
            btnOK.setTextColor(getContext().getColor(R.color.white));
        }else{
            btnOK.setTextColor(getContext().getColor(R.color.c_g_text_not_activated));
        }
    }

    /**
     * Counts nights from the values held by the date views, not from the fields. Negative results
     * clamp to 0 (for example, -2 shows as "0" plus the night label), and a missing end also shows
     * 0.
     */
    private void countNight() {
        int dayBetween = 0;
        if(gtDateStart != null && gtDateEnd!= null){
            if(gtDateStart.getEntity()!= null && gtDateEnd.getEntity() != null){
                dayBetween =  GTDateUtils.daysBetween(gtDateStart.getEntity(), gtDateEnd.getEntity());
                if(dayBetween < 0){
                    dayBetween = 0;
                }
            }
        }
        tvNightCount.setText(dayBetween + " "+ getResources().getString(R.string.hotel_detail_night));
    }

    /**
     * Called on OK with the fragment's current fields; in single mode to is null.
     */
    public interface GTDatePickerListener {
        void onSelectDate(Date from, Date to);
    }


}
