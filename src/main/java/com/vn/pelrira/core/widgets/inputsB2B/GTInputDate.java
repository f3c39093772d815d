/*
 * A form field whose value is a Date. Tapping it opens a GTDateDialog whose range comes from the
 * last call to setPickerDOB, setPickerDOBByDateFly or setPickerExpire, so one of these should run
 * before the first tap. The dialog's listener feeds the chosen date back into setValue. setValue
 * writes the formatted text and caches day, month and year. Separate checks test the value: not in
 * the future for birth dates, far enough past a flight date for expiry, or inside an age window.
 */
package com.vn.pelrira.core.widgets.inputsB2B;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.vn.pelrira.core.R;
import com.vn.pelrira.lib.GTLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GTInputDate extends GTMaterialInputView<Date> {

    public static final int PICKER_BOD = 0;
    public static final int PICKER_EXPIRE = 1;
    private int pickerType = PICKER_BOD;
    private String hintNormal;
    private String hintActive;
    /**
     * Once setValue runs in expire mode this switches to "MM/yyyy" and stays that way.
     */
    public String displayFormat = "dd/MM/yyyy";
    /**
     * Cached from the last non-null setValue; a null value leaves them unchanged. month is
     * Calendar's zero-based month, and getMonth adds one.
     */
    public int day;
    public int month;
    public int year;
    private Date _minDate;
    private Date _maxDate;
    String dialogTitle;
    String date = "";
    SimpleDateFormat dateFormat;

    public GTInputDate(Context context) {
        super(context);
    }

    public GTInputDate(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // Clicks anywhere on the view open the picker.
        setOnClickListener(v -> {
            showDatePicker();
        });
    }

    @Override
    public void setValue(Date entity) {
        super.setValue(entity);

        // The base setValue returns early on null without touching the text, so this branch is
        // what clears the field.
        if (entity == null) {
            getEditText().setText("");
            return;
        }

        if (pickerType == PICKER_EXPIRE) {

            displayFormat = "MM/yyyy";
        }
        // Replaces the Date.toString text that the base setValue has just written.
        SimpleDateFormat df = new SimpleDateFormat(displayFormat, Locale.getDefault());
        getEditText().setText(df.format(entity));

        Calendar c = Calendar.getInstance();
        c.setTime(entity);
        day = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);

    }

    /**
     * Sets the range from now plus duration months up to now plus 100 years. With duration 6, the
     * earliest selectable date is six months from today.
     */
    public void setPickerExpire(int duration) {

        pickerType = PICKER_EXPIRE;
        //min
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.MONTH, duration);
        _minDate = c.getTime();
        //max
        c.setTime(new Date());
        c.add(Calendar.YEAR, 100);
        _maxDate = c.getTime();
    }

    //The dob start with the youngest age at the top of the range. the oldest age at the bottom of the range
    public void setPickerDOB(int start, int stop) {
        pickerType = PICKER_BOD;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.YEAR, start * -1);
        _maxDate = c.getTime();

        c.setTime(new Date());
        c.add(Calendar.YEAR, stop * -1);
        _minDate = c.getTime();

    }

    /**
     * The same as setPickerDOB, but the ages are measured from dateFly instead of today. For
     * example, with start 2 the max is dateFly minus 2 years.
     */
    public void setPickerDOBByDateFly(int startBirthYear, int endBirthYear, Date dateFly) {
        pickerType = PICKER_BOD;
        Calendar c = Calendar.getInstance();
        c.setTime(dateFly);
        c.add(Calendar.YEAR, startBirthYear * -1);
        _maxDate = c.getTime();

        c = Calendar.getInstance();
        c.setTime(dateFly);
        c.add(Calendar.YEAR, endBirthYear * -1);
        _minDate = c.getTime();

    }


    /**
     * Birth mode uses the plain constructor, so the dialog's type stays -1, while expire mode uses
     * the month/year factory. The range must already be set, or null bounds are passed. Any other
     * pickerType opens nothing.
     */
    public void showDatePicker() {
        if (pickerType == PICKER_BOD) {
            GTDateDialog expireDialog = new GTDateDialog(getEntity());
            expireDialog.setRange(_minDate, _maxDate);
            expireDialog.setPickerListener(date -> setValue(date));
            expireDialog.showDefault(getContext());

        } else if (pickerType == PICKER_EXPIRE) {
            GTDateDialog expireDialog = GTDateDialog.expireDialog(getEntity());
            expireDialog.setRange(_minDate, _maxDate);
            expireDialog.setPickerListener(date -> setValue(date));
            expireDialog.showDefault(getContext());
        }
    }

    @Override
    public boolean isValidEntity() {
        boolean isValid = super.isValidEntity();
        if (!isValid) {
            return false;
        }

        return true;
    }

    public String getDateString(String format) {
        if (getEntity() == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(getEntity());
    }

    /**
     * The base check always runs first, so its error message or focus request happens even when
     * this returns false. In birth mode a null or future date fails; otherwise the base result is
     * returned.
     */
    public boolean ValidateBOB() {
        boolean isValid = super.isValidEntity();
        if (pickerType == PICKER_BOD) {
            if (getEntity() == null) {
                return false;
            }
            Date dateNow = new Date();

            if (getEntity().after(dateNow)) {
                return false;
            }
        }

        return isValid;
    }

    /**
     * A null value returns false before the base check, so no error is shown then. Otherwise the
     * value must not be before dateFlight plus duration months. With duration 6 it must be at
     * least six months after the flight, or an error naming the duration replaces the base
     * message.
     */
    public boolean isValidExpire(Date dateFlight, int duration) {


        if (getEntity() == null) {
            return false;
        }


        boolean isValid = super.isValidEntity();

        Calendar c = Calendar.getInstance();

        c.setTime(dateFlight);
        c.add(Calendar.MONTH, duration);
        Date distanceValidDate = c.getTime();

        if (getEntity().before(distanceValidDate)) {
            isValid = false;
            setError("Ngày hết hạn ít nhất phải còn hiệu lực ít nhất "+duration+" tháng.");
        }

        return isValid;
    }


    // Valid: PAX is older than ageMin and is younger than ageMax
    public boolean isValidAge(int ageMin, int ageMax) {


        if (getEntity() == null) {
            return false;
        }

        boolean isValid = false;

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.YEAR, ageMax * -1);

        Date min = c.getTime();

        c.setTime(new Date());
        c.add(Calendar.YEAR, ageMin * -1);
        Date max = c.getTime();

        if (getEntity().before(max) && getEntity().after(min)) {
            isValid = true;
        }

        return isValid;
    }


    /**
     * The same exclusive window as isValidAge, but measured back from dateFly instead of today.
     */
    public boolean isValidAgeByDateFly(int ageMin, int ageMax, Date dateFly) {


        if (getEntity() == null) {


            return false;

        }
        boolean isValid = false;

        Calendar c = Calendar.getInstance();

        c.setTime(dateFly);
        c.add(Calendar.YEAR, ageMax * -1);

        Date min = c.getTime();

        c = Calendar.getInstance();
        c.setTime(dateFly);
        c.add(Calendar.YEAR, ageMin * -1);
        Date max = c.getTime();

        if (getEntity().before(max) && getEntity().after(min)) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Turns Calendar's 0–11 month into 1–12.
     */
    public int getMonth() {
        return month + 1;
    }

    public int getYear() {
        return year;
    }


    public int getDay() {
        return day;
    }


}
