/*
 * Shows a date as a day field and a day-name field, formatted by GTDateUtils, under a title taken
 * from the gtinputTitle attribute. loadAttribute stores the title and initView writes it into
 * tvDateTitle after inflating v_date_selected, so the title shows only if loadAttribute ran first.
 * A listener registered through createEvent receives the date ranges passed to setValueDual.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.Calendar;
import java.util.Date;

public class GTDateView extends GTBaseView<Date>{
    public TextView tvDay, tvDayString,tvDatTile;

    private String titleText;
    private String hintText;

    private Calendar dayFrom;
    private Calendar dayTo;

    OnActionClickedListener mCallback;

    public GTDateView(Context act) {
        super(act);
    }

    public GTDateView(Context act, AttributeSet attr) {
        super(act, attr);
    }

    public void createEvent(OnActionClickedListener callBack) {
        mCallback = callBack;
    }

    /**
     * createEvent must have stored a listener before this runs, as mCallback is called without a
     * null check.
     */
    private void callBack(Date from, Date to) {
        mCallback.ActionCallBack(from, to);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputView);
        try {
            titleText = a.getString(R.styleable.gtInputView_gtinputTitle);
            hintText = a.getString(R.styleable.gtInputView_gtinputHint);
        }
        catch (Exception aEx) {
            aEx.printStackTrace();
        }
        finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            a.recycle();
        }
    }
    int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.v_date_selected);
        tvDay = findViewById(R.id.tvDay);
        tvDayString = findViewById(R.id.tvDayString);

        tvDatTile = findViewById(R.id.tvDateTitle);
        sText(R.id.tvDateTitle, titleText);
    }

    public void setSearchMode(int type) {

    }

    private void setValueDual(Date dateFrom,Date dateTo)
    {
        callBack(dateFrom, dateTo);
    }

    private Date getDate(Calendar calendar) {
        return calendar.getTime();
    }

    @Override
    public void setValue(Date date) {
        super.setValue(date);

        // A null date clears both text fields and returns before any formatting.
        if (date == null) {
            tvDay.setText("");
            tvDayString.setText("");
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // When the layout has no tvDayString view, nothing is formatted and the fields keep their
        // old text.
        if (tvDayString != null) {
            GTDateUtils.fullNameDDMMYYYY(date, tvDay, tvDayString);
        }
    }
    public static interface OnActionClickedListener {
        void ActionCallBack(Date from, Date to);
    }
}
