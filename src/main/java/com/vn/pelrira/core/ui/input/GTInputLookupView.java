/*
 * A raw-typed input whose getInputLayoutId returns 0; the base initView passes that value to
 * ViewHelper when it builds the layout.
 */
package com.vn.pelrira.core.ui.input;

import android.content.Context;
import android.util.AttributeSet;

public class GTInputLookupView extends GTBaseInputView {

	public GTInputLookupView(Context context) {
		super(context);
	}

	public GTInputLookupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getInputLayoutId() {
		return 0;
	}

}
