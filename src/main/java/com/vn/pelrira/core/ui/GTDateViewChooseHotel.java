/*
 * A date field bound to a Date entity that can be paired with a second instance of this class, so
 * that one holds the start and the other the end of a stay. XML attributes read in loadAttribute
 * choose the layout variant, the picker mode and the paired view's id, and initView uses them.
 * setValue renders the date into the day, month and weekday text views. A tap calls showPicker,
 * which seeds the hotel picker with this view's date and its partner's, writes the chosen dates
 * back to both views, and reports action code 1 to the action listener.
 */
package com.vn.pelrira.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.R;
import com.vn.pelrira.core.fragments.FgDatePickerListHotel;
import com.vn.pelrira.lib.GTLogger;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GTDateViewChooseHotel extends GTBaseView<Date>{
	String displayFormat;
	private String titleText;
	
	/**
	 * loadAttribute overwrites this default with false unless the gtinputDatePeriod attribute is
	 * set.
	 */
	public boolean isPeriodMode=true;
	public boolean isStartPeriod=true;
	public boolean isDateFromLimit=false;
	public boolean isOnlyChosenTo=false;
	public boolean allowSameDay=true;//cho phép chọn ngày checkin trùng ngày checkout
	public boolean isPickerHotel= false;

	public int displayType = 0;// ngay display to len, ngay thang nam len dong sau
	/**
	 * Resource id of the paired view; 0 means no pairing, both here and in setRelativeDate.
	 */
	int  relativeDateid;
	public GTDateViewChooseHotel relativeDate;// đối tượng liên quan
	public TextView tvDay;
	public TextView tvDayString;
	public TextView tvDatTile;
	public TextView tvDatOfWeek;
	
	
	String startPeriodTitle;
	String endPeriodTitle;
	/**
	 * When true, setValue hides the llDateOption row and shows "--" in place of the day number.
	 */
	Boolean flagResetDate=false;
	public GTDateViewChooseHotel(Context context) {
		super(context);
	}
	public GTDateViewChooseHotel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void loadAttribute(Context context, AttributeSet attrs) {
		super.loadAttribute(context, attrs);

		// The TypedArray is recycled on the success path and again in the catch block.
		TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.gtInputView);
		try {			
			displayFormat=typedArray.getString(R.styleable.gtInputView_gtFormatDate);
			titleText=typedArray.getString(R.styleable.gtInputView_gtinputTitle);
			this.isStartPeriod=typedArray.getBoolean(R.styleable.gtInputView_gtinputDateStart,true);
			this.isPeriodMode=typedArray.getBoolean(R.styleable.gtInputView_gtinputDatePeriod,false);
			allowSameDay=typedArray.getBoolean(R.styleable.gtInputView_gtinputSameDate,true);
			isPickerHotel=typedArray.getBoolean(R.styleable.gtInputView_gtinputPickerHotel,false);
			displayType=typedArray.getInt(R.styleable.gtInputView_gtinputDateType,0);

			// The attribute named for the end date holds the paired view's id, not a date.
			relativeDateid =typedArray.getResourceId(R.styleable.gtInputView_gtinputDateEnd,0);

			typedArray.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			typedArray.recycle();
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		// Type 1 uses the display_type2 layout and gets no tap handler, so only other types open
		// the picker on tap.
		if (displayType==1) {
			setContentView(getViewByInflate(R.layout.gtd_date_views, R.id.display_type2));
		}else {
			setContentView(getViewByInflate(R.layout.gtd_date_views, R.id.display_type1));
			sTap(this, v -> showPicker());
		}

		tvDay = findViewById(R.id.tvDay);
		tvDayString = findViewById(R.id.tvDayString);
		tvDatTile = findViewById(R.id.tvDateTitle);
		tvDatOfWeek = findViewById(R.id.tvDayofWeek);
		// This lookup only searches this view's own children; setRelativeDate later retries
		// through the hosting Activity.
		if(relativeDateid >0) this.relativeDate = findViewById(relativeDateid);
		// The layout editor preview shows today's date.
		if (isInEditMode()) {
			setValue(new Date());
		}
		sText(R.id.tvDateTitle, titleText);
	}

	public void resetDate(boolean flag){
		flagResetDate=flag;
	}

	@Override
	public void setValue(Date entity) {
		super.setValue(entity);
		// Type 1 writes three separate texts: month name with year, full weekday name, and the
		// two-digit day, so the 5th shows as "05".
		if (displayType==1) {
			SimpleDateFormat sdf1=new SimpleDateFormat("MMMM, yyyy", GTSettings.getCurrentLocale());
			tvDayString.setText(sdf1.format(entity));

			sdf1.applyPattern("EEEE");
			tvDatOfWeek.setText(sdf1.format(entity));

			sdf1.applyPattern("dd");
			tvDay.setText(sdf1.format(entity));
			return;
		}
		// A null date is cleared only when tvDay was found; otherwise control falls through to the
		// formatting below.
		if(entity==null){
			if(tvDay!=null){

				tvDay.setText("");
				tvDayString.setText("");
				return;
			}
		}
		if(tvDayString!=null){
			// A custom displayFormat writes the whole text into tvDayString and leaves tvDay
			// untouched.
			if(!TextUtils.isEmpty(displayFormat)){
				SimpleDateFormat sdf1=new SimpleDateFormat(displayFormat,GTSettings.getCurrentLocale());
				tvDayString.setText(sdf1.format(entity));
			}else{
				Calendar calendar= Calendar.getInstance();
				calendar.setTime(entity);
				int dateOfMonth=calendar.get(Calendar.DATE);

				tvDay.setText(String.valueOf(dateOfMonth));

				SimpleDateFormat sdf;
				String sMonth,sDayOfWeek;
				// In Vietnamese the full month pattern is used and the word "tháng " is shortened
				// to "Th"; other languages use the abbreviated month.
				if (GTSettings.getCurrentLanguage().equalsIgnoreCase("vi")) {
					sdf=new SimpleDateFormat("MMMM, yyyy",GTSettings.getCurrentLocale());
					sMonth=sdf.format(entity).replace("tháng ","Th").trim();
				}else{
					sdf=new SimpleDateFormat("MMM, yyyy",GTSettings.getCurrentLocale());
					sMonth=sdf.format(entity);
				}
				sdf.applyPattern("EEEE");
				sDayOfWeek=sdf.format(entity);
				
				// The default line reads as the month text followed by the weekday, separated by
				// one space.
				tvDayString.setText(MessageFormat.format("{0} {1}", sMonth,sDayOfWeek));
				if (displayType==1) {
					tvDayString.setText(sMonth);
					tvDatOfWeek.setText(sDayOfWeek);
				}
				
				// The reset state hides the option row and masks the day; otherwise, if the row
				// exists, it is shown again and the day number is restored.
				if(flagResetDate){
					findViewById(R.id.llDateOption).setVisibility(GONE);
                    tvDay.setText("--");
                }
				else if(findViewById(R.id.llDateOption)!=null) {
                    findViewById(R.id.llDateOption).setVisibility(VISIBLE);

                    tvDay.setText(String.valueOf(dateOfMonth));
                }
			}
		}
	}
	
	public void setPickerTitle(String startPeriodTitle,String endPeriodTitle){
		this.startPeriodTitle=startPeriodTitle;
		this.endPeriodTitle=endPeriodTitle;
	}
	public void setTitleText(String text){
		if (tvDatTile!=null) {
			if (!TextUtils.isEmpty(text)) {
				titleText=text;
				tvDatTile.setText(text);
			}
		}
	}
	
	/**
	 * Uses the cached partner if there is one; otherwise it looks the id up once in the hosting
	 * Activity and caches the result. Does nothing when no partner is found.
	 */
	public void setRelativeDate(Date value){
		if (relativeDate!=null) {
			relativeDate.setValue(value);
			return;
		}

		if (relativeDateid >0) {
			if (getContext() instanceof Activity) {
				relativeDate = ((Activity)getContext()).findViewById(relativeDateid);
			}			
		}

		if (relativeDate==null) return;
		relativeDate.setValue(value);
	}

	public void showPicker() {
		Date from;
		Date to=null;
		// A start view sends its own date as "from" and its partner's as "to". An end view does
		// the reverse, and "from" is null when it has no partner.
		if (isStartPeriod) {
			from=getEntity();
			if (relativeDate!=null) {
				to=relativeDate.getEntity();
			}
		}
		else{
			to=getEntity();
			if (relativeDate!=null) {
				from=relativeDate.getEntity();
			}
			else {
				from = null;
			}
		}

		// The period picker is built first and is replaced by a single-date picker when period
		// mode is off.
		FgDatePickerListHotel fgDatePicker = FgDatePickerListHotel.Ins(from, to,this.isDateFromLimit,this.isOnlyChosenTo,allowSameDay,isPickerHotel);
		if (!this.isPeriodMode) {
			fgDatePicker = FgDatePickerListHotel.Ins(getEntity());
		}

		fgDatePicker.setTitlePeriod(startPeriodTitle, endPeriodTitle);
		// A start view keeps dateStart and pushes dateEnd to its partner, and an end view does the
		// opposite, so the pair stays consistent whichever field was tapped.
		fgDatePicker.setDatePickerListener((dateStart, dateEnd) -> {
			if (this.isPeriodMode) {
				if (this.isStartPeriod) {
					setValue(dateStart);
					setRelativeDate(dateEnd);
				}
				else{
					setRelativeDate(dateStart);
					setValue(dateEnd);
				}

				GTLogger.e("select:" + dateStart.toString() + "--->" + dateEnd.toString());
			}
			else{
				// In single mode only dateStart is used.
				GTLogger.e("select single:" + dateStart.toString());
				setValue(dateStart);
			}
			// The listener gets code 1 and this view's own date, which is the start date for a
			// start view and the end date for an end view.
			if (this.getActionListener()!=null) {
				this.getActionListener().onViewAction(1, this.getEntity());
			}
		});
		fgDatePicker.showAsDialogFullScreen(getContext(), R.style.full_screen_dialog);
	}
}
