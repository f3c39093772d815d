/*
 * A String input that validates by copying the field's trimmed text into the entity with setValue
 * and then requiring that entity to be non-empty.
 */
package com.vn.pelrira.core.ui.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vn.pelrira.core.R;

public class GTInputBox extends GTBaseInputView<String> {

	@Override
	public int getInputLayoutId() {
		return R.id.vInputBox;
	}

	public GTInputBox(Context context) {
		super(context);
	}

	public GTInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	public String getEntity() {
		return super.getEntity();
	}

	@Override
	public boolean isValidEntity() {
		// For example, "   " trims to "", so the error "Please input!" is shown and false is
		// returned. Any non-blank text clears the error.
		setValue(getEditText().getText().toString().trim());
		if (TextUtils.isEmpty(getEntity()) ) {
			setError("Please input!");
			return false;
		}
		setError("");
		return true;
	}
}
