/*
 * A dialog fragment on the gtd_dialog_date_picker layout that holds a preselected date, an
 * optional min/max range, a type code and a listener for a picked Date. Callers build it with a
 * constructor, expireDialog or Inst, then may call setRange and setPickerListener before showing
 * it, as GTInputDate.showDatePicker does. Both close paths end in dismissAllowingStateLoss.
 */
package com.vn.pelrira.core.widgets.inputs;

import android.widget.TextView;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.dialogs.IPickerInterface;

import java.util.Calendar;
import java.util.Date;

public class GTDateDialog extends GTDialogFragmentDefault {
    /**
     * Type codes stored in type; the no-argument constructor leaves type at -1, which matches
     * neither.
     */
    public static final int TYPE_DDD_MM_YY = 0;
    public static final int TYPE_MM_YYY = 1;
    TextView btClose;
    TextView btFinish;
    TextView tvTitle;
    IPickerInterface<Date> iPickerInterface;
    private int type = -1;
    private String title = "";

    private Date maxDate;
    private Date minDate;
    private Date date;

    public void setPickerListener(IPickerInterface<Date> pickerListener) {
        this.iPickerInterface = pickerListener;
    }

    public GTDateDialog() {
    }

    public GTDateDialog(Date selectDate) {
        this.date = selectDate;
    }

    /**
     * Month/year variant: only the type and the preselected date are set, so the range and
     * listener are left to the caller.
     */
    public static GTDateDialog expireDialog(Date selectDate) {
        GTDateDialog dlg = new GTDateDialog();
        dlg.type = GTDateDialog.TYPE_MM_YYY;
        dlg.date = selectDate;
        return dlg;
    }

    /**
     * Sets every field except the range in one call, so only setRange remains optional afterwards.
     */
    public static GTDateDialog Inst(int type, String title, Date now, IPickerInterface<Date> listener) {
        GTDateDialog dateDlg = new GTDateDialog();
        dateDlg.type = type;
        dateDlg.title = title;
        dateDlg.date = now;
        dateDlg.iPickerInterface = listener;
        return dateDlg;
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
     * Either bound may be null; the values are only stored here.
     */
    public void setRange(Date _minDate, Date _maxDate) {
        this.minDate = _minDate;
        this.maxDate = _maxDate;
    }

    /**
     * dismissAllowingStateLoss dismisses even after the host has saved its state, where a plain
     * dismiss would throw IllegalStateException.
     */
    private void onClose() {
        dismissAllowingStateLoss();
    }

    private void onFinish() {
        Calendar calendar = Calendar.getInstance();
        dismissAllowingStateLoss();
    }

    /**
     * When both bounds are set, minDate is applied to the calendar after maxDate; the calendar is
     * then rebuilt from maxDate, so maxDate must be non-null here.
     */
    private void initView() {

        Calendar calendar = Calendar.getInstance();
        if (maxDate != null) {
            calendar.setTime(maxDate);
        }
        if (minDate != null) {
            calendar.setTime(minDate);
        }

        calendar = Calendar.getInstance();
        calendar.setTime(maxDate);

    }

    private void initMMYY() {
        initView();
    }
}
