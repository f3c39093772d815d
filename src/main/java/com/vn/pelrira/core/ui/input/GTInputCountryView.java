/*
 * An input holding a GTCountry in the pickup layout. The text field is made non-focusable so it
 * cannot be typed into. Clicks on the field or on the whole view call showPicker, which has no
 * body here and can be overridden.
 */
package com.vn.pelrira.core.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.models.GTCountry;

public class GTInputCountryView extends GTBaseInputView<GTCountry> {

	@Override
	public int getInputLayoutId() {
		return R.id.vInputPickup;
	}

	public GTInputCountryView(Context context) {
		super(context);

	}

	public GTInputCountryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		super.initView();
		// Both listeners are needed: a click on the field reaches the field's own listener, not
		// the one on this view.
		getEditText().setFocusable(false);
		getEditText().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicker();
			}
		});
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicker();
			}
		});
	}

	public void showPicker() {

	}
}
