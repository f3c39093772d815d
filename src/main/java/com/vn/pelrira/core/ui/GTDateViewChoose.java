/*
 * Date field that shows a Date in one of two layouts and, in the default layout, opens an
 * FgDatePickerList when tapped. In period mode it is one end of a range. It pairs with a second
 * GTDateViewChoose, found by the gtinputDateEnd attribute id, which holds the other end.
 * isStartPeriod decides which end this view holds, and the picker's result is written to both
 * views and reported to the action listener with code 1.
 */
package com.vn.pelrira.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.R;
import com.vn.pelrira.core.fragments.FgDatePickerList;
import com.vn.pelrira.lib.GTLogger;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GTDateViewChoose extends GTBaseView<Date> {
    public TextView tvDay;
    public TextView tvDayString;
    public TextView tvDatTile, tvDatOfWeek;
    public GTDateViewChoose relativeDate;

    public boolean isPeriodMode = true, isStartPeriod = true;
    public int displayType = 0;
    String displayFormat, titleText, startPeriodTitle, endPeriodTitle;

    public GTDateViewChoose(Context context) {
        super(context);
    }

    public GTDateViewChoose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    int relativeDateid;

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs,
                R.styleable.gtInputView);
        try {
            this.displayFormat = ta.getString(R.styleable.gtInputView_gtFormatDate);
            this.titleText = ta.getString(R.styleable.gtInputView_gtinputTitle);
            this.isStartPeriod = ta.getBoolean(R.styleable.gtInputView_gtinputDateStart, true);
            this.isPeriodMode = ta.getBoolean(R.styleable.gtInputView_gtinputDatePeriod, false);
            this.displayType = ta.getInt(R.styleable.gtInputView_gtinputDateType, 0);
            this.relativeDateid = ta.getResourceId(R.styleable.gtInputView_gtinputDateEnd, 0);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            ta.recycle();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // displayType 1 uses the display_type2 part of gtd_date_views and takes no taps. Any other
        // value uses display_type1 and opens the picker when the whole view is tapped.
        if (this.displayType == 1) {
            this.setContentView(this.getViewByInflate(R.layout.gtd_date_views, R.id.display_type2));
        } else {
            this.setContentView(this.getViewByInflate(R.layout.gtd_date_views, R.id.display_type1));
            this.sTap(this, view -> {
                this.showPicker();
            });
        }

        this.tvDay = this.findViewById(R.id.tvDay);
        this.tvDayString = this.findViewById(R.id.tvDayString);
        this.tvDatTile = this.findViewById(R.id.tvDateTitle);
        this.tvDatOfWeek = this.findViewById(R.id.tvDayofWeek);
        // findViewById searches only this view's own children. A paired view elsewhere on the
        // screen is found later by setRelativeDate.
        if (this.relativeDateid > 0) {
            this.relativeDate = this.findViewById(this.relativeDateid);
        }

        // In the layout editor, today's date is shown so that the preview has content.
        if (this.isInEditMode()) {
            this.setValue(new Date());
        }
        this.sText(R.id.tvDateTitle, this.titleText);
    }

    Boolean flagResetDate = false;

    /**
     * The flag takes effect only on the next setValue in the default layout without a display
     * format.
     */
    public void resetDate(boolean isReset) {
        flagResetDate = isReset;
    }

    @Override
    public void setValue(Date entity) {
        super.setValue(entity);

        // Type 1 fills the month and year, the weekday name and the two-digit day by using three
        // patterns on one formatter.
        if (this.displayType == 1) {
            SimpleDateFormat formatMonth = new SimpleDateFormat("MMMM, yyyy", GTSettings.getCurrentLocale());
            this.tvDayString.setText(formatMonth.format(entity));
            formatMonth.applyPattern("EEEE");
            this.tvDatOfWeek.setText(formatMonth.format(entity));
            formatMonth.applyPattern("dd");
            this.tvDay.setText(formatMonth.format(entity));
            return;
        }

        if (entity == null && this.tvDay != null) {
            this.tvDay.setText("");
            this.tvDayString.setText("");
            return;
        }

        if (this.tvDayString != null) {
            // With a display format, only tvDayString is filled, and tvDay keeps its earlier text.
            if (!TextUtils.isEmpty(this.displayFormat)) {
                SimpleDateFormat format = new SimpleDateFormat(this.displayFormat, GTSettings.getCurrentLocale());
                tvDayString.setText(format.format(entity));
            } else {
                Calendar calendar = Calendar.getInstance();

                calendar.setTime(entity);

                // set date for day, month, year
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                this.tvDay.setText(String.valueOf(day));
                String sDate = "";
                SimpleDateFormat formatMonth;
                if (GTSettings.getCurrentLanguage().equalsIgnoreCase("vi")) {
                    formatMonth = new SimpleDateFormat("MMMM, yyyy", GTSettings.getCurrentLocale());
                    // For Vietnamese the month word is shortened, so "tháng 3" becomes "Th3".
                    sDate = formatMonth.format(entity).replace("tháng ", "Th").trim();
                } else {
                    formatMonth = new SimpleDateFormat("MMM, yyyy", GTSettings.getCurrentLocale());
                    sDate = formatMonth.format(entity);
                }
                // The weekday reuses the same formatter with a new pattern and is appended after a
                // space.
                formatMonth.applyPattern("EEEE");
                String sDateOfWeek = formatMonth.format(entity);

                tvDayString.setText(MessageFormat.format("{0} {1}", sDate, sDateOfWeek));


                if (this.displayType == 1) {
                    tvDayString.setText(sDate);
                    tvDatOfWeek.setText(sDateOfWeek);
                }

                // On reset, the date options row is hidden and the day shows "--". Otherwise the
                // row, if present, is shown again with the real day number.
                if (flagResetDate) {
                    this.findViewById(R.id.llDateOption).setVisibility(View.GONE);
                    this.tvDay.setText("--");
                } else if (this.findViewById(R.id.llDateOption) != null) {
                    this.findViewById(R.id.llDateOption).setVisibility(View.VISIBLE);
                    this.tvDay.setText(String.valueOf(day));
                }
            }
        }
    }

    public void setPickerTitle(String startTitle, String endTitle) {
        this.startPeriodTitle = startTitle;
        this.endPeriodTitle = endTitle;

    }

    public void setTitleText(String text) {
        // Empty text or a missing title view leaves the stored title unchanged.
        if (this.tvDatTile == null || TextUtils.isEmpty(text)) return;

        this.titleText = text;
        this.tvDatTile.setText(text);
    }

    /**
     * When the paired view was not among this view's children, it is looked up once in the whole
     * activity and cached. With no pair, the call does nothing.
     */
    public void setRelativeDate(Date date) {
        if (this.relativeDate != null) {
            this.relativeDate.setValue(date);
            return;
        }

        if (this.relativeDateid > 0 && this.getContext() instanceof Activity)
            this.relativeDate = ((Activity) this.getContext()).findViewById(this.relativeDateid);

        if (this.relativeDate == null) return;

        this.relativeDate.setValue(date);
    }

    public void showPicker() {
        Date initStartDate = null, initEndDate = null;
        // The picker is seeded with this view's date and the paired view's date, ordered by which
        // end this view holds.
        if (this.isStartPeriod) {
            initStartDate = this.getEntity();
            initEndDate = this.relativeDate != null ? this.relativeDate.getEntity() : null;
        } else {
            initEndDate = this.getEntity();
            initStartDate = this.relativeDate != null ? this.relativeDate.getEntity() : null;
        }

        FgDatePickerList dateView = FgDatePickerList.Ins(initStartDate, initEndDate);

        // Outside period mode, the range picker is replaced by a single-date picker seeded with
        // this view's date.
        if (!this.isPeriodMode) {
            dateView = FgDatePickerList.Ins(this.getEntity());
        }

        dateView.setTitlePeriod(this.startPeriodTitle, this.endPeriodTitle);

        dateView.setDatePickerListener((startDate, endDate) -> {
            // The result is written back by role: a start view takes startDate and passes endDate
            // to its pair, and an end view does the reverse.
            if (this.isPeriodMode) {
                if (this.isStartPeriod) {
                    this.setValue(startDate);
                    this.setRelativeDate(endDate);
                } else {
                    this.setRelativeDate(startDate);
                    this.setValue(endDate);
                }
                GTLogger.e("select:" + startDate.toString() + "--->" + endDate.toString());

            } else {
                GTLogger.e("select single:" + startDate.toString());
                this.setValue(startDate);
            }
            // The listener receives this view's date after it has been updated.
            if (GTDateViewChoose.this.getActionListener() != null) {
                GTDateViewChoose.this.getActionListener().onViewAction(1, GTDateViewChoose.this.getEntity());
            }
        });

        dateView.showAsDialogFullScreen(getContext(), R.style.full_screen_dialog);
    }
}
