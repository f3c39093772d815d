/*
 * Hosts a horizontal day strip inside a dialog that cannot be cancelled, for picking a departure
 * or return date of the shared FlightTrip. Create it with chooseDate, then call showAsDialog,
 * which must come first because onViewLoaded reads isDepartureResult to choose the day range and
 * the starting date. A picked date stops the progress animation and goes to mCallback.
 * startProcess runs a worker thread that raises the shared intValue counter and posts bar updates
 * to the handler, restarting at 100. stopProcess and onDestroy end that loop, and onDestroy also
 * cancels the flight search.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vn.pelrira.core.calendar.CalendarPickerView;
import com.vn.pelrira.core.calendar.calendarHorizital.DatePickerListener;
import com.vn.pelrira.core.calendar.calendarHorizital.HorizontalPicker;
import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class FgDatePickerHorizital extends GTFragment implements DatePickerListener {
    Calendar dayFrom, dayTo;
    OnActionClickedListener mCallback;
    public IPickerInterface<List<Date>> pickerListener;
    Date dateFrom;
    ImageView imgClose;
    private boolean isDepartureResult;
    private CalendarPickerView calendar;
    private HorizontalPicker picker;
    ProgressBar pb;
    Thread thread;
    /**
     * Progress counter from 0 to 100, written by the worker thread in startProcess and by the
     * runnables it posts, and reset by stopProcess.
     */
    int intValue = 0;
    LinearLayout lnLoading;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * fragment, where the progress bar is updated.
     */
    Handler handler = new Handler();

    public static FgDatePickerHorizital chooseDate(Date dateFrom) {
        FgDatePickerHorizital calendar = new FgDatePickerHorizital();
        calendar.dateFrom = dateFrom;
        return calendar;
    }

    /**
     * Stores the callback and direction before the dialog shows its content. Because the dialog is
     * not cancellable, closing goes through imgClose.
     */
    public void showAsDialog(Context ctx, boolean isDepartureResult, OnActionClickedListener mCallback) {
        final GTDialogFragmentDefault gtdFragment = new GTDialogFragmentDefault();
        setAttachDialog(gtdFragment);
        this.mCallback = mCallback;
        this.isDepartureResult = isDepartureResult;
        gtdFragment.setCancelable(false);
        gtdFragment.setRootFragment(this);
        gtdFragment.showDefault(ctx);
    }

    @Override
    public void onDateSelected(DateTime dateTime) {
        stopProcess();
        mCallback.ActionCallBack(dateTime);
    }


    public void setOnShareClickedListener(OnActionClickedListener mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.horizital_picker_date_fg;
    }

    @Override
    public void onViewLoaded() {
        pb = findViewById(R.id.progress_bar);
        imgClose = findViewById(R.id.imgClose);
        lnLoading = findViewById(R.id.lnLoading);
        pb.setProgressTintList(ColorStateList.valueOf(getColor(R.color.main_green)));
        stopProcess();

        // Hook up the picker
        picker = findViewById(R.id.calendarView);
        picker.setListener(this);
        // A departure pick on a round trip is limited to whole days from now until the return
        // date, e.g. a return 10 full days ahead gives 10 days. All other cases offer 365 days.
        if (isDepartureResult) {
            if (FlightTrip.getInstance().isRoundTrip) {
                picker.setDays(Days.daysBetween(new DateTime(), new DateTime(FlightTrip.getInstance().getReturnDate())).getDays());
            } else {
                picker.setDays(365);
            }
        } else {
            picker.setDays(365);
        }
        // Set up Theme properties
        picker.setOffset(0);
        picker.setDateSelectedColor(getColor(R.color.main_green));
        picker.setDateSelectedTextColor(Color.WHITE);
        picker.setMonthAndYearTextColor(Color.DKGRAY);
        picker.setTodayButtonTextColor(getColor(R.color.main_green));
        picker.setTodayDateTextColor(getColor(R.color.main_green));
        picker.setTodayDateBackgroundColor(Color.GRAY);
        picker.setUnselectedDayTextColor(Color.DKGRAY);
        picker.setDayOfWeekTextColor(Color.DKGRAY);
        picker.setUnselectedDayTextColor(getResources().getColor(R.color.primaryTextColor));
        picker.showTodayButton(false);
        picker.setBackgroundColor(Color.WHITE);
        if (isDepartureResult) {
            picker.init(FlightTrip.getInstance().getDepartureDate(), null);
            picker.setDate(new DateTime(FlightTrip.getInstance().getDepartureDate()));
        } else {
            picker.init(FlightTrip.getInstance().getReturnDate(), FlightTrip.getInstance().getDepartureDate());
            picker.setDate(new DateTime(FlightTrip.getInstance().getReturnDate()));
        }
        // Clicks are ignored unless the picker reports it can be clicked; closing sends back to
        // the attached dialog.
        imgClose.setOnClickListener(v -> {
            if (picker != null && picker.getCanClick()) {
                getAttachDialog().getDialog().onBackPressed();
            }
        });

    }

    /**
     * Only hides and zeroes the bar if a worker was ever started, so the call in onViewLoaded just
     * re-enables the picker. The thread field is kept, and interrupting an already finished thread
     * has no effect.
     */
    public void stopProcess() {
        intValue = 0;
        if (picker != null) {
            picker.setClickEnable(true);
        }
        if (thread != null) {
            pb.setProgress(intValue);
            thread.interrupt();
            pb.setVisibility(View.GONE);

        }
    }

    /**
     * Needs onViewLoaded to have run, since pb is used directly. One cycle is 100 ticks of 600 ms,
     * about 60 seconds. At 100 the posted runnable calls startProcess again, so the bar loops
     * until stopProcess or onDestroy.
     */
    public void startProcess() {
        pb.setVisibility(View.VISIBLE);
        if (picker != null) {
            picker.setClickEnable(false);
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (intValue < 100) {
                    intValue++;
                    // The update runs 100 ms later and reads intValue at that moment, not the
                    // value at the time it was posted.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.setProgress(intValue);
                            if (intValue == 100) {
                                pb.setVisibility(View.GONE);
                                intValue = 0;
                                startProcess();
                            }
                        }
                    },100);
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }

            }
        });

        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pb.setVisibility(View.GONE);
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        // A bar update still queued would otherwise start a new cycle on the dead view.
        handler.removeCallbacksAndMessages(null);
        if (picker != null) {
            picker.setClickEnable(true);
        }
        GTFlightAPI.cancelSearchFlight();
    }

    /**
     * Receives the day picked on the strip.
     */
    public interface OnActionClickedListener {
        void ActionCallBack(DateTime dateTime);
    }

}
