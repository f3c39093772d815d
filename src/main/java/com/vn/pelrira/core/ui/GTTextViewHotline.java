/*
 * A TextView whose click opens GTDialogUtils.confirmAlert with the view's context, an empty
 * string, and a click listener that has no body.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTDialogUtils;

public class GTTextViewHotline extends TextView {

	public GTTextViewHotline(Context context) {
		super(context);
		initView();
	}

	public GTTextViewHotline(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHotLine();
			}
		});
	}

	public void showHotLine() {
		GTDialogUtils.confirmAlert(getContext(), "", new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

	}
}
