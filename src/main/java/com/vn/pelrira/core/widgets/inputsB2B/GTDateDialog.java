/*
 * Holds the setup for a date-picker dialog: a starting date, a display type, a title and an
 * optional min/max range, shown with the gtd_dialog_date_picker layout. Callers build it with a
 * constructor or one of the two static factories. They then call setRange and setPickerListener
 * before showing it, as GTInputDate does. The close and finish handlers both dismiss it with state
 * loss allowed.
 */
package com.vn.pelrira.core.widgets.inputsB2B;

import android.widget.TextView;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.dialogs.IPickerInterface;

import java.util.Calendar;
import java.util.Date;

public class GTDateDialog extends GTDialogFragmentDefault {

    IPickerInterface<Date> iPickerInterface;
    /**
     * The two display types. The no-arg and Date constructors leave type at -1, so neither of them
     * selects one.
     */
    public static final int TYPE_DDD_MM_YY = 0;
    public static final int TYPE_MM_YYY = 1;
    private int type = -1;
    private String title = "";
    private Date date;
    private Date minDate;
    private Date maxDate;
    TextView tvTitle;
    TextView btClose;
    TextView btFinish;

    public void setPickerListener(IPickerInterface<Date> l) {
        iPickerInterface = l;
    }

    public GTDateDialog() {
    }

    public GTDateDialog(Date date) {
        this.date = date;
    }


    /**
     * Builds a month/year dialog with no title or listener. The caller must still call
     * setPickerListener.
     */
    public static GTDateDialog expireDialog(Date date) {
        GTDateDialog dateDialog = new GTDateDialog();
        dateDialog.type = TYPE_MM_YYY;
        dateDialog.date = date;
        return dateDialog;
    }

    /**
     * Sets type, title, date and listener in one call, so none of them needs a setter afterwards.
     */
    public static GTDateDialog Inst(int type, String title, Date date, IPickerInterface<Date> pickerInterface) {
        GTDateDialog day = new GTDateDialog();
        day.type = type;
        day.title = title;
        day.date = date;
        day.iPickerInterface = pickerInterface;
        return day;
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.gtd_dialog_date_picker;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
    }



    /**
     * Stores both bounds as given. Either may be null, and min is not checked against max.
     */
    public void setRange(Date min, Date max) {

        minDate = min;
        maxDate = max;
    }

    /**
     * dismissAllowingStateLoss does not throw if the host has already saved its state.
     */
    private void onClose() {
        dismissAllowingStateLoss();
    }

    private void onFinish() {
        Calendar c = Calendar.getInstance();

        dismissAllowingStateLoss();
    }

    private void initView() {
        Calendar c = Calendar.getInstance();
        if (maxDate != null) {
            c.setTime(maxDate);
        }
        if (minDate != null) {
            c.setTime(minDate);
        }

        c = Calendar.getInstance();
        c.setTime(maxDate);
    }

    private void initMMYY() {

        initView();
    }

}
