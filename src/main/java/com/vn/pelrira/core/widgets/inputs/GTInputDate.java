/*
 * A date field that shows a Date as text, opens GTDateDialog on a tap and checks birth and expiry
 * dates. setPickerDOB, setPickerDOBByDateFly and setPickerExpire choose the picker type and store
 * a min/max range, which showDatePicker hands to the dialog. The dialog's listener feeds the
 * chosen date back into setValue, which formats the text and caches day, month and year. The
 * isValid methods build their own bounds from today or a given dateFly rather than reading the
 * stored range.
 */
package com.vn.pelrira.core.widgets.inputs;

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
    /**
     * Picker types held in pickerType; the default of 0 selects PICKER_BOD.
     */
    public static final int PICKER_BOD = 0;
    public static final int PICKER_EXPIRE = 1;

    String date = "";
    private int pickerType = 0;
    private Date _minDate;
    private Date _maxDate;
    /**
     * Once setValue runs in PICKER_EXPIRE mode, this field stays MM/yyyy for later calls.
     */
    public String displayFormat = "dd/MM/yyyy";
    SimpleDateFormat dateFormat;
    String dialogTitle;

    private String hintNormal;
    private String hintActive;
    /**
     * Filled by setValue from the last non-null date; month is 0-based as Calendar.MONTH returns
     * it, and getMonth adds 1.
     */
    public int month;
    public int year;
    public int day;

    public GTInputDate(Context context) {
        super(context);
    }

    public GTInputDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        // Both hints come from the gtInputChangeHint attributes, and recycle in finally releases
        // the TypedArray even when a read throws.
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputChangeHint);
        try {
            this.hintNormal = attr.getString(R.styleable.gtInputChangeHint_iHintNormal);
            this.hintActive = attr.getString(R.styleable.gtInputChangeHint_iHintActive);
        } catch (Exception e) {
            GTLogger.e(e.getMessage());
        } finally {
            attr.recycle();
        }
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputPickerCalendar;
    }

    @Override
    protected void initView() {
        super.initView();
        // A tap anywhere on the view opens the picker.
        setOnClickListener(v -> showDatePicker());
    }


    @Override
    public void setValue(Date entity) {
        super.setValue(entity);
        if (entity == null) {
            getEditText().setText("");
        } else {
            if(pickerType == PICKER_EXPIRE){
                displayFormat = "MM/yyyy";
            }
            SimpleDateFormat formatter = new SimpleDateFormat(displayFormat, Locale.getDefault());
            getEditText().setText(formatter.format(entity));

            Calendar c = Calendar.getInstance();
            c.setTime(entity);
            day = c.get(Calendar.DAY_OF_MONTH);
            month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR);
        }
    }

    /**
     * The range runs from validate months after now to 100 years after now; validate=6 makes the
     * earliest allowed date six months from today.
     */
    public void setPickerExpire(int validate) {
        this.pickerType = PICKER_EXPIRE;

        Calendar minCal = Calendar.getInstance();
        minCal.setTime(new Date());
        minCal.add(Calendar.MONTH, validate);
        _minDate = minCal.getTime();

        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(new Date());
        maxCal.add(Calendar.YEAR, 100);
        _maxDate = maxCal.getTime();
    }

    /**
     * Ages become bounds by counting years back from today. With forChildren=2 and forAdults=12,
     * the latest date is 2 years ago and the earliest is 12 years ago, so the first argument is
     * the youngest age.
     */
    public void setPickerDOB(int forChildren, int forAdults) {
        this.pickerType = PICKER_BOD;
        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(new Date());
        int maxYear = forChildren * -1;
        maxCal.add(Calendar.YEAR, maxYear);
        _maxDate = maxCal.getTime();

        Calendar minCal = Calendar.getInstance();
        minCal.setTime(new Date());
        int minYear = forAdults * -1;
        minCal.add(Calendar.YEAR, minYear);
        _minDate = minCal.getTime();

    }

    /**
     * Same bounds as setPickerDOB, counted back from dateFly instead of now; dateFly must be
     * non-null.
     */
    public void setPickerDOBByDateFly(int forChildren, int forAdults, Date dateFly) {
        this.pickerType = PICKER_BOD;
        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(dateFly);
        int maxYear = forChildren * -1;
        maxCal.add(Calendar.YEAR, maxYear);
        _maxDate = maxCal.getTime();

        Calendar minCal = Calendar.getInstance();
        minCal.setTime(dateFly);
        int minYear = forAdults * -1;
        minCal.add(Calendar.YEAR, minYear);
        _minDate = minCal.getTime();



    }

    /**
     * Builds a new dialog on each call with the current entity preselected, and routes the picked
     * date through setValue. Any pickerType other than the two constants opens nothing.
     */
    public void showDatePicker() {
        if (pickerType == PICKER_BOD) {
            GTDateDialog gtDateDialog = new GTDateDialog(getEntity());
            gtDateDialog.setRange(this._minDate, this._maxDate);
            gtDateDialog.setPickerListener(date1 -> {
                setValue(date1);
            });
            gtDateDialog.showDefault(getContext());

        } else if (pickerType == PICKER_EXPIRE) {
            GTDateDialog gtDateDialog = GTDateDialog.expireDialog(getEntity());
            gtDateDialog.setRange(this._minDate, this._maxDate);
            gtDateDialog.setPickerListener(date -> {
                setValue(date);
            });
            gtDateDialog.showDefault(getContext());
        }

    }

    @Override
    public boolean isValidEntity() {
        return super.isValidEntity();
    }


    /**
     * Formats the entity with the given SimpleDateFormat pattern in the default locale; a null
     * entity gives an empty string.
     */
    public String getDateString(String format) {
        if (this.getEntity() == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(this.getEntity());

    }

    /**
     * Starts from the base non-blank text check. In PICKER_BOD mode it also fails on a null entity
     * or a date after now; other modes return the base result unchanged.
     */
    public boolean ValidateBOB() {
        boolean isValid = true;
        isValid = super.isValidEntity();
        if (pickerType == PICKER_BOD) {

            if (getEntity() == null) {
                isValid = false;
            } else {
                if (getEntity().after(new Date())) {
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    /**
     * A null entity fails with no error shown. Otherwise the date must not fall before dateFly
     * plus expireMonth months, so expireMonth=6 requires expiry at least six months after dateFly.
     * Failing that bound sets the Vietnamese error with expireMonth inserted; passing it keeps the
     * base check's result.
     */
    public boolean isValidExpire(Date dateFly, int expireMonth) {
        boolean isValid = true;
        if (getEntity() == null) {
            return false;
        }
        isValid = super.isValidEntity();
        Calendar minCal = Calendar.getInstance();
        minCal.setTime(dateFly);
        minCal.add(Calendar.MONTH, expireMonth);
        Date outBoundDate = minCal.getTime();
        if (getEntity().before(outBoundDate)) {
            isValid = false;
            String error = String.format("Ngày hết hạn ít nhất phải còn hiệu lực ít nhất %s tháng.", expireMonth);
            setError(error);
        }
        return isValid;
    }

    /**
     * Valid only when the entity lies strictly between yearMax years ago and yearMin years ago.
     * With yearMin=2 and yearMax=12, a birth date must be after 12 years ago and before 2 years
     * ago, and both edges fail. No error text is set.
     */
    public boolean isValidAge(int yearMin, int yearMax) {
        boolean isValid = true;
        if (getEntity() == null) {
            isValid = false;
            return false;
        }
        Calendar minCal = Calendar.getInstance();
        minCal.setTime(new Date());
        int chid = yearMax * -1;
        minCal.add(Calendar.YEAR, chid);

        Date _minDate = minCal.getTime();

        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(new Date());
        maxCal.add(Calendar.YEAR, yearMin * -1);
        Date _maxDate = maxCal.getTime();

        if (!(getEntity().before(_maxDate) && getEntity().after(_minDate))) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Same exclusive age window as isValidAge, measured back from dateFly instead of now.
     */
    public boolean isValidAgeByDateFly(int yearMin, int yearMax, Date dateFly) {
        boolean isValid = true;
        if (getEntity() == null) {
            isValid = false;
            return false;
        }
        Calendar minCal = Calendar.getInstance();
        minCal.setTime(dateFly);
        int chid = yearMax * -1;
        minCal.add(Calendar.YEAR, chid);

        Date _minDate = minCal.getTime();

        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(dateFly);
        maxCal.add(Calendar.YEAR, yearMin * -1);
        Date _maxDate = maxCal.getTime();

        if (!(getEntity().before(_maxDate) && getEntity().after(_minDate))) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Converts Calendar's 0-based month to 1–12.
     */
    public int getMonth() {
        return this.month + 1;
    }

    public int getYear() {
        return this.year;
    }

    public int getDay() {
        return this.day;
    }


}
