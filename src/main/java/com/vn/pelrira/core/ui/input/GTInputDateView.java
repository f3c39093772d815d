/*
 * A Date input in the pickup layout whose field cannot be typed into. A click on the field or on
 * the view calls showPicker, which has no body here. The field's hint shows the expected date
 * format. setValidDateDOB and setValidExpire store a validation mode and its limits in fields.
 */
package com.vn.pelrira.core.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.R;

import java.util.Date;

public class GTInputDateView extends GTBaseInputView<Date> {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_DOB = 1;
	public static final int TYPE_EXPIRE = 2;
	/**
	 * Holds one of the TYPE_ constants. Whichever setter is called last decides the mode.
	 */
	int validType = TYPE_NONE;
	int dobFromAge, dobToAge;
	Date dateCompare;
	/**
	 * Stays at 6 unless setValidExpire changes it.
	 */
	int expireMonth = 6;
	String dateFormat = "dd-MM-yyyy";

	public GTInputDateView(Context context) {
		super(context);

	}

	public GTInputDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getInputLayoutId() {
		return R.id.vInputPickup;
	}

	@Override
	protected void initView() {
		super.initView();
		getEditText().setFocusable(false);
		getEditText().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicker();

			}
		});
		// This replaces any hint that initView took from the gtinputHint attribute with the
		// pattern "dd-MM-yyyy".
		getEditText().setHint(dateFormat);
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicker();
			}
		});
	}

	public void setValidDateDOB(int dobFromAge, int dobToAge, Date dateCompare) {
		validType = TYPE_DOB;
		this.dobFromAge = dobFromAge;
		this.dobToAge = dobToAge;
		this.dateCompare = dateCompare;
	}

	public void setValidExpire(int expireMonth) {
		validType = TYPE_EXPIRE;
		this.expireMonth = expireMonth;
	}

	public void showPicker() {

	}
}
