/*
 * A String input in the line layout whose entity is read live from the field, trimmed, instead of
 * from the stored value. setValue writes both the base value and the field text, so the two stay
 * in step.
 */
package com.vn.pelrira.core.ui.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.vn.pelrira.core.R;

public class GTInputText extends GTBaseInputView<String> {

	public GTInputText(Context context) {
		super(context);

	}

	public GTInputText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public EditText getEditText() {
		return edtValue;
	}

	@Override
	public TextView getTextViewTitle() {
		return tvTitle;
	}

	@Override
	public int getInputLayoutId() {
		return R.id.vInputLine;
	}

	@Override
	public String getEntity() {
		// The base value is ignored here. Typed text counts even if setValue was never called.
		return getEditText().getText().toString().trim();
	}

	@Override
	public boolean isValidEntity() {
		// Validation clears any error and returns false for empty or whitespace-only text, without
		// showing a message.
		setError("");
		if (TextUtils.isEmpty(this.getEntity())) {
			return false;
		}
		return true;
	}

	public void setInputType(int flags) {
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		// Setting the text fires the base class's text watcher, so onTextChanged also receives the
		// trimmed value.
		getEditText().setText(value);
	}

}
