/*
 * A String input built on GTMaterialInputView with the change-password layout id, whose entity is
 * the field's current text with surrounding whitespace trimmed.
 */
package com.vn.pelrira.core.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.widgets.inputs.GTMaterialInputView;

public class GTNormalInputRepass extends GTMaterialInputView<String> {

	public GTNormalInputRepass(Context context) {
		super(context);
	}

	public GTNormalInputRepass(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getInputLayoutId() {
		return R.id.inputChangePassword;
	}

	@Override
	public String getEntity() {
		return getEditText().getText().toString().trim();
	}
}
