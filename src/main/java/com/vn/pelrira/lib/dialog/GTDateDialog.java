/*
 * Shows a wheel date picker and passes the chosen Date to an IPickerInterface. When the view
 * loads, any missing bounds are set to 100 years before and after now, and the wheel is set up
 * from those bounds and the starting date. In TYPE_MM_YYY mode the day wheel is hidden, and the
 * result is moved to the last day of the chosen month.
 */
package com.vn.pelrira.lib.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.widgets.datewheeldialog.GTWheelDatePicker;

import java.util.Calendar;
import java.util.Date;

public class GTDateDialog extends GTDialogFragmentDefault {
    public static final int TYPE_DDD_MM_YY = 0;
    public static final int TYPE_MM_YYY = 1;
    TextView btClose;
    TextView btFinish;
    TextView tvTitle;
    private GTWheelDatePicker wheelPicker;
    IPickerInterface<Date> iPickerInterface;
    private  Date date ;

    public void setPickerListener(IPickerInterface<Date> iPickerInterface){
        this.iPickerInterface = iPickerInterface;
    }

    private Date maxDate;
    private Date minDate;

    /**
     * The default of -1 matches neither constant. It takes the initView path and adds no day
     * adjustment on finish.
     */
    private  int type = -1;
    private String title="";

    public GTDateDialog() { }

    public GTDateDialog(Date date) {
        this.date = date;
    }

    public static GTDateDialog expireDialog(Date date) {
        GTDateDialog dateDialog = new GTDateDialog();
        dateDialog.type = TYPE_MM_YYY;
        dateDialog.date = date;
        return dateDialog;
    }

    /**
     * Setting type, title, start date and listener in one call, before showing, lets onViewLoaded
     * read them.
     */
    public static GTDateDialog Inst(int type, String title, Date date, IPickerInterface<Date> iPickerInterface){
        GTDateDialog dateDialog = new GTDateDialog();
        dateDialog.type = type;
        dateDialog.title = title;
        dateDialog.date = date;
        dateDialog.iPickerInterface = iPickerInterface;
        return dateDialog;
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_date_picker;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        wheelPicker = rootView.findViewById(R.id.wheel_date);
        btClose = rootView.findViewById(R.id.btClose);
        btFinish = rootView.findViewById(R.id.btFinish);
        tvTitle = rootView.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(title);
        btClose.setOnClickListener(v -> onClose());
        btFinish.setOnClickListener(v -> onFinish());

        Calendar calendar = Calendar.getInstance();
        // The defaults are computed only when no range was given, so bounds from setRange take
        // priority.
        if(maxDate ==null){
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR,100);
            maxDate = calendar.getTime();
        }
        if(minDate ==null){
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR,-100);
            minDate = calendar.getTime();
        }
        if(type==TYPE_MM_YYY){
            initMMYY();
        }else{
            initView();
        }
    }

    /**
     * Call this before the view loads, because the bounds are only applied in onViewLoaded.
     */
    public void setRange(Date minDate,Date maxDate){
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(minDate);
        calendar.add(Calendar.DATE,1);
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    private void onClose(){
        dismissAllowingStateLoss();
    }

    private void onFinish(){
        // Starting from Calendar.getInstance keeps the current time of day in the result.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, wheelPicker.getCurrentYear());
        calendar.set(Calendar.MONTH, wheelPicker.getCurrentMonth());
        calendar.set(Calendar.DATE, wheelPicker.getCurrentDay());

        if(type == TYPE_DDD_MM_YY){
            calendar.set(Calendar.DATE, wheelPicker.getCurrentDay());
        }
        // For the month/year mode the day becomes the month's real length. For example, February
        // 2024 gives the 29th and April gives the 30th.
        if(type == TYPE_MM_YYY){
            calendar.set(Calendar.DATE,calendar.getActualMaximum(Calendar.DATE));
        }

        if(iPickerInterface != null) iPickerInterface.onPicker(calendar.getTime());
        dismissAllowingStateLoss();
    }

    /**
     * The wheel's year range comes from the years of minDate and maxDate.
     */
    private void initView() {
        Calendar today = Calendar.getInstance();

        if (maxDate !=null){
            today.setTime(maxDate);
            wheelPicker.setYearEnd(today.get(Calendar.YEAR));
            wheelPicker.setMonth(today.get(Calendar.MONTH));
            wheelPicker.setMonth(today.get(Calendar.DAY_OF_MONTH));
        }
        if(minDate!=null){
            today.setTime(minDate);
            wheelPicker.setYearStart(today.get(Calendar.YEAR));
            wheelPicker.setMonth(today.get(Calendar.MONTH));
            wheelPicker.setMonth(today.get(Calendar.DAY_OF_MONTH));
        }

        // With no starting date, the year comes from maxDate, while month and day come from the
        // last value put in today, which is minDate. With date = 15 March 2020 the call is
        // setDate(2020, 3, 15), because Calendar.MONTH is 0-based and needs +1.
        Calendar c = Calendar.getInstance();
        c.setTime(maxDate);
        if(this.date!=null)
        {
            today.setTime(date);
            c.setTime(date);
        }
        wheelPicker.setDate(c.get(Calendar.YEAR), today.get(Calendar.MONTH)+1,today.get(Calendar.DAY_OF_MONTH));
        wheelPicker.setSelectedYear(c.get(Calendar.YEAR));
        wheelPicker.setBackgroundColor(Color.WHITE);
        wheelPicker.setIndicator(true);
        wheelPicker.setIndicatorColor(getContext().getResources().getColor(R.color.main_green));
        wheelPicker.setItemTextColor( getContext().getResources().getColor(R.color.silver_text));
        wheelPicker.setSelectedItemTextColor(getContext().getResources().getColor(R.color.black));
    }

    private void initMMYY(){
        initView();
        // initView runs first, so the whole wheel is set up before the day column is hidden.
        wheelPicker.getWheelDayPicker().setVisibility(View.GONE);
    }

}
