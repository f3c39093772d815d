/*
 * Date input whose value is a Date shown in the edit text; a tap opens a GTDateDialog limited to a
 * range set earlier by one of the setPicker methods. pickerType chooses between a full date picker
 * and an expiry (month/year) picker, and it also sets the display format. setValue keeps the day,
 * month and year fields in step with the value, and the isValid and Validate methods check the
 * chosen date against ages or an expiry window without changing it.
 */
package com.vn.pelrira.lib.ui.custom.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTDateDialog;
import com.vn.pelrira.lib.ui.custom.GTMaterialInputView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GTInputDate extends GTMaterialInputView<Date> {
    public static final int PICKER_EXPIRE = 1;
    public static final int PICKER_BOD = 0;

    /**
     * Filled by setValue from Calendar: month is zero-based and year is stored one higher, so read
     * them through getMonth and getYear, which undo both offsets.
     */
    public int day;
    public int month;
    public int year;

    private String hintNormal;
    private String hintActive;
    /**
     * Overwritten with MM/yyyy when an expiry-type value is set, and not restored if the type
     * later changes.
     */
    public String displayFormat = "dd/MM/yyyy";
    String date = "";
    String dialogTitle;
    SimpleDateFormat dateFormat;
    /**
     * Only isValidAgeByDateFly reads this flag.
     */
    boolean mIsRoundTrip = false;


    private Date _minDate;
    private Date _maxDate;
    private int pickerType = PICKER_BOD;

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
        } catch (Exception ex) {
            GTLogger.e(ex.getMessage());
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
        // The inflated layout must hold a TextInputLayout tagged input_layout with an edit text,
        // or these calls fail.
        TextInputLayout textInputLayout = findViewWithTag("input_layout");
        EditText text = textInputLayout.getEditText();
        text.setBackgroundResource(R.color.transparent);

        text.setOnClickListener(v -> showDatePicker());
    }

    @Override
    public void setValue(Date value) {
        super.setValue(value);

        // Clearing only empties the text; day, month and year keep their last values.
        if (value == null) {
            getEditText().setText("");
        } else {
            if (pickerType == PICKER_EXPIRE) displayFormat = "MM/yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(displayFormat, Locale.getDefault());
            getEditText().setText(simpleDateFormat.format(value));
            Calendar cal = Calendar.getInstance();
            cal.setTime(value);
            day = cal.get(Calendar.DAY_OF_MONTH);  // 1..31
            month = cal.get(Calendar.MONTH);   //0...11
            year = cal.get(Calendar.YEAR) + 1;
        }

    }

    /**
     * The range runs from now plus monthToExpire months to now plus 100 years; with 6, the
     * earliest pickable date is six months from today.
     */
    public void setPickerExpire(int monthToExpire) {
        pickerType = PICKER_EXPIRE;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MONTH, monthToExpire);
        _minDate = cal.getTime();

        cal.setTime(new Date());
        cal.add(Calendar.YEAR, 100);
        _maxDate = cal.getTime();
    }

    public void setPickerExpireWithDate(int monthToExpire) {
        // Same range as setPickerExpire, but the type stays PICKER_BOD, so the full day-month-year
        // dialog is shown instead of the expiry one.
        pickerType = PICKER_BOD;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MONTH, monthToExpire);
        _minDate = cal.getTime();

        cal.setTime(new Date());
        cal.add(Calendar.YEAR, 100);
        _maxDate = cal.getTime();
    }

    public void setPickerDOB(int minAge, int maxAge) {
        // The youngest age gives the latest date and the oldest age the earliest; setPickerDOB(2,
        // 12) allows births from 12 years ago up to 2 years ago.
        pickerType = PICKER_BOD;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.YEAR, minAge * -1);
        _maxDate = cal.getTime();

        cal.setTime(new Date());
        cal.add(Calendar.YEAR, maxAge * -1);
        _minDate = cal.getTime();
    }

    public void setPicker1YearToNow() {
        pickerType = PICKER_BOD;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        _maxDate = cal.getTime();

        cal.setTime(new Date());
        // Sets rather than adds to the year, giving the range from this day last year up to now.
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
        _minDate = cal.getTime();
    }

    public void setPickerDOBByDateFly(int minAge, int maxAge, Date dateFly) {
        // Same as setPickerDOB but counted back from dateFly instead of from now, so ages are as
        // of that day.
        pickerType = PICKER_BOD;
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateFly);
        cal.add(Calendar.YEAR, minAge * -1);
        _maxDate = cal.getTime();

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(dateFly);
        cal1.add(Calendar.YEAR, maxAge * -1);
        _minDate = cal1.getTime();
    }

    public void showDatePicker() {
        // A type other than the two constants opens no dialog. The current entity seeds the
        // dialog, and any pick goes through setValue, which refreshes the text and fields.
        if (pickerType == PICKER_BOD) {
            GTDateDialog _dateDialog = new GTDateDialog(getEntity());
            _dateDialog.setRange(_minDate, _maxDate);
            _dateDialog.setPickerListener(date -> setValue(date));
            _dateDialog.showDefault(getContext());
        } else if (pickerType == PICKER_EXPIRE) {
            GTDateDialog _dateDialog = GTDateDialog.expireDialog(getEntity());
            _dateDialog.setRange(_minDate, _maxDate);
            _dateDialog.setPickerListener(date -> setValue(date));
            _dateDialog.showDefault(getContext());
        }
    }

    @Override
    public boolean isValidEntity() {
        return super.isValidEntity();
    }

    public String getDateString(String format) {
        Date input = getEntity();
        if (input == null) return "";
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(input);
    }

    public boolean ValidateBOB() {

        // The base check runs first, but for a full-date picker a missing or future date fails
        // with its own error message; an expiry picker returns only the base result.
        boolean istSuperValid = super.isValidEntity();
        if (pickerType == PICKER_BOD) {
            if (getEntity() == null) {
                setError(getString(R.string.validate_dob));
                return false;
            } else {
                if (getEntity().after(new Date())) {
                    setError(getString(R.string.dob_error));
                    return false;
                }
            }
        }
        return istSuperValid;
    }

    /*Check hạn hiệu lực*/
    public boolean isValidExpire(Date dateFly, int monthToExpire) {
        // A missing date fails here without setting an error. Otherwise the date must not fall
        // before dateFly plus monthToExpire months: with 6, a document ending one day before that
        // point is rejected with the message below.
        if (getEntity() == null) return false;
        boolean istSuperValid = super.isValidEntity();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateFly);
        cal.add(Calendar.MONTH, monthToExpire);
        Date _expire = cal.getTime();
        if (getEntity().before(_expire)) {
            setError("Ngày hết hạn ít nhất phải còn hiệu lực ít nhất " + monthToExpire + " tháng.");
            return false;
        }
        return istSuperValid;
    }

    /*Check tuổi hành khách*/
    public boolean isValidAge(int minAge, int maxAge) {
        // No error is set here. Both bounds are exclusive and keep the current time of day: the
        // birth date must fall strictly after now minus maxAge years and strictly before now minus
        // minAge years.
        if (getEntity() == null) return false;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date());
        cal1.add(Calendar.YEAR, maxAge * -1);
        Date _min = cal1.getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.YEAR, minAge * -1);
        Date _max = cal.getTime();

        if (getEntity().before(_max) && getEntity().after(_min))
            return true;
        else
            return false;
    }

    /*Xét giá trị này như là round trip true/false
     * dùng thư viện trường hợp có chuyến quay lại*/
    public void isRoundTrip(boolean isRoundTrip) {
        // Read by isValidAgeByDateFly when a birth date falls exactly on its upper bound.
        mIsRoundTrip = isRoundTrip;
    }

    public boolean isValidAgeByDateFly(int minAge, int maxAge, Date dateFly) {
        // Bounds are counted back from dateFly and, like the birth date, truncated to midnight, so
        // that only calendar days are compared.
        if (getEntity() == null) return false;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(dateFly);
        cal1.add(Calendar.YEAR, maxAge * -1);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MINUTE, 0);
        // HOUR_OF_DAY clears the time of day, so this bound and the birth date below both land
        // on midnight.
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        Date _min = cal1.getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(dateFly);
        cal.add(Calendar.YEAR, minAge * -1);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date _max = cal.getTime();

        Calendar caldob = Calendar.getInstance();
        caldob.setTime(getEntity());
        caldob.set(Calendar.SECOND, 0);
        caldob.set(Calendar.MINUTE, 0);
        caldob.set(Calendar.HOUR, 0);
        caldob.set(Calendar.MILLISECOND, 0);
        caldob.set(Calendar.HOUR_OF_DAY, 0);
        Date _validdob = caldob.getTime();


        // A birth after dateFly minus minAge years is too young. A birth exactly minAge years
        // before the flight day passes only when the trip is one way; with minAge 2, a child
        // turning two on that day fails for a round trip.
        if (_validdob.after(_max))
            return false;
        else {
            if (_validdob.equals(_max)) {
                if (mIsRoundTrip) return false;
            }
        }


        // The lower bound is exclusive: with maxAge 12, someone born exactly 12 years before the
        // flight day is rejected.
        if (_validdob.after(_min))
            return true;
        else
            return false;
    }

    /*Xét giá trị này như là nhập trẻ em với ngày giờ đi
     * lấy ngày giờ đi so sánh với ngày giờ quay về
     * lấy ngày giờ đến tối đi so sánh với ngày giờ đến tối quay về */
    public boolean isValidAgeByDateFlyChild(int minAge, int maxAge, Date startDate, Date endDate) {
        // The upper bound comes from startDate and the lower bound from endDate, so the passenger
        // must be at least minAge on departure and under maxAge on return. Unlike
        // isValidAgeByDateFly, a birth date equal to the upper bound always passes, because the
        // round-trip flag is not read.
        boolean isOk = false;
        if (getEntity() == null) return false;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(endDate);
        cal1.add(Calendar.YEAR, maxAge * -1);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.HOUR, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        Date _min = cal1.getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.add(Calendar.YEAR, minAge * -1);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date _max = cal.getTime();

        Calendar caldob = Calendar.getInstance();
        caldob.setTime(getEntity());
        caldob.set(Calendar.SECOND, 0);
        caldob.set(Calendar.MINUTE, 0);
        caldob.set(Calendar.HOUR, 0);
        caldob.set(Calendar.MILLISECOND, 0);
        caldob.set(Calendar.HOUR_OF_DAY, 0);
        Date _validdob = caldob.getTime();


        if (_validdob.after(_max))
            isOk = false;
        else {
            if (_validdob.equals(_max)) {
                isOk = true;
            } else isOk = true;
        }

        // The second check runs only once the upper bound has passed, and the result is whether
        // the birth date lies strictly after the lower bound.
        if (!isOk) return isOk;
        if (isOk)
            if (_validdob.after(_min))
                isOk = true;
            else
                isOk = false;
        return isOk;
    }

    public int getMonth() {
        // Converts the zero-based Calendar month to the range 1 to 12.
        return this.month + 1;
    }

    public int getYear() {
        // Undoes the extra year added in setValue.
        return this.year - 1;
    }

    public int getDay() {
        return day;
    }
}
