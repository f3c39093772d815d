/*
 * Date input that opens a GTDateDialog when its field is tapped, in birth-date mode by default or
 * in expiry mode after setExpireDialog. In birth-date mode the value is written as dd/MM/yyyy and
 * the dialog starts from the field's current entity parsed in that format. Expiry dates are
 * written as MM/yyyy and are also parsed into month and year for getMonth and getYear. setValue
 * stores the text and switches the hint between the normal and active attribute texts.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTDateDialog;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GTInputPickerCalendar extends GTMaterialInputView<String> {
    public static final int PICKER_BOD = 0;
    public static final int PICKER_EXPIRE = 1;
    int day;
    private String hintNormal;
    private String hintActive;
    private int pickerType = 0;
    String dialogTitle;

    public GTInputPickerCalendar(Context context) {
        super(context);
    }

    public GTInputPickerCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the field is tapped; it switches the tap handler to showExpireDialog
     * with the expiry title.
     */
    public void setExpireDialog() {
        this.dialogTitle = getString(R.string.s_expire_date);
        this.pickerType = PICKER_EXPIRE;
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputChangeHint);
        try {
            hintNormal = a.getString(R.styleable.gtInputChangeHint_iHintNormal);
            hintActive = a.getString(R.styleable.gtInputChangeHint_iHintActive);
        } catch (Exception e) {
            GTLogger.e(e.getMessage());
        } finally {
            a.recycle();
        }
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputPickerCalendar;
    }


    @Override
    protected void initView() {
        super.initView();
        EditText editText = textInputLayout.getEditText();
        editText.setOnClickListener(v -> {
            // Only the default type opens the birth-date picker; any other pickerType value opens
            // the expiry dialog.
            if (pickerType == PICKER_BOD)
                showDatePicker(this, getString(R.string.s_dob), GTDateUtils.getDateFromString(this.getEntity(), "dd/MM/yyyy"), PICKER_BOD);
            else
                showExpireDialog();
        });
    }

    @Override
    public void setValue(String entity) {
        super.setValue(entity);
        if (TextUtils.isEmpty(entity)) {
            updateHint(hintNormal);
        } else {
            updateHint(hintActive);
            // date keeps the last non-empty value; an empty value leaves it as it was.
            this.date = entity;
        }
    }

    public void updateHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            textInputLayout.setHint(hint);
        }
    }

    public void showBirthdayDialog() {

    }

    private void showDatePicker(GTInputPickerCalendar _edt, String _title, Date defaultTime, int _datePickerType) {


        GTDateDialog.Inst(_datePickerType, _title, defaultTime, selectedDate -> {
            String _time = "";
            // Type 0 gives dd/MM/yyyy, type 1 gives MM/yyyy and type 2 an empty string; the chosen
            // text goes through setValue, so the hint updates too.
            switch (_datePickerType) {
                case 0:
                    _time = GTDateUtils.stringDDMMYYYY(selectedDate);
                    break;
                case 1:
                    _time = GTDateUtils.convertDateToString(selectedDate, "MM/yyyy");
                    break;
                case 2:
                    _time = "";
                    break;
            }

            _edt.setValue(_time);
        }).showDefault(getContext());

    }


    String date = "";

    public void showExpireDialog() {
        GTDateDialog.Inst(GTInputPickerCalendar.PICKER_EXPIRE, dialogTitle, null, selectedDate -> {
            String _time = com.vn.pelrira.core.utils.GTDateUtils.stringMMYYYY(selectedDate);
            // setValue updates the text and hint, then setDateValue splits the same MM/yyyy text
            // into month and year.
            setValue(_time);
            setDateValue(_time);
        }).showDefault(getContext());

    }

    int month;
    int year;

    public void setDateValue(String dateValue) {
        if (dateValue == null) return;
        Date date = stringToDate(dateValue, "MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar counts months from zero, so March gives 2 and month is stored as 3.
        this.month = cal.get(Calendar.MONTH) + 1;
        this.year = cal.get(Calendar.YEAR);
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getDay() {
        return day;
    }

    /**
     * Returns null only for null input; if parsing fails the trace is printed and the current time
     * is returned, so month and year fall back to now.
     */
    private Date stringToDate(String aDate, String aFormat) {

        if (aDate == null) return null;
        Date date = null;

        SimpleDateFormat df;
        df = new SimpleDateFormat(aFormat);

        date = new Date();
        try {
            date = df.parse(aDate);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return date;

    }
}
