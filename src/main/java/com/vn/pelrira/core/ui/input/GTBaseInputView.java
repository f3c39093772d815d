/*
 * Base for labelled input fields. loadAttribute reads the title and hint from the gtInputView
 * styleable. initView inflates R.layout.v_input combined with the subclass's getInputLayoutId,
 * finds its parts by tag, and applies those texts, so they take effect only if loadAttribute ran
 * earlier. Every edit passes the trimmed text to onTextChanged, which subclasses may override.
 * setError shows or hides the error line and marks the content box selected.
 */
package com.vn.pelrira.core.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;

public abstract class GTBaseInputView<E> extends GTBaseView<E> {
	public static final int INPUT_ERROR_EMPTY = 0x00;
	public static final int INPUT_ERROR_EMAIL = 0x01;
	public static final int INPUT_ERROR_LENGTH = 0x02;

	private String titleText;
	private String hintText;

	public abstract int getInputLayoutId();

	public GTBaseInputView(Context context) {
		super(context);

	}

	public GTBaseInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	View contentBox;
	EditText edtValue;
	TextView tvTitle, tvError;

	@Override
	public void loadAttribute(Context context, AttributeSet attrs) {
		super.loadAttribute(context, attrs);
		// The typed array is recycled in finally, so it is released even if a read throws. Any
		// exception is swallowed, which leaves the title and hint null.
		TypedArray typedAttrs = getContext().obtainStyledAttributes(attrs,
				R.styleable.gtInputView);
		try {
			titleText = typedAttrs
					.getString(R.styleable.gtInputView_gtinputTitle);
			hintText = typedAttrs.getString(R.styleable.gtInputView_gtinputHint);
		} catch (Exception e) {

		} finally {
			typedAttrs.recycle();
		}
	}

	protected void initView() {
		super.initView();
		int id = getInputLayoutId();
		View vLayout = ViewHelper.getViewByInflateByChild(getContext(),
				R.layout.v_input, id);
		setContentView(vLayout);
		// Views are found by tag, so the inflated layout needs views tagged value, title, error
		// and content. tvTitle, tvError, edtValue and contentBox are used without null checks.
		edtValue = findViewWithTag("value");
		tvTitle = findViewWithTag("title");
		tvError = findViewWithTag("error");
		contentBox = findViewWithTag("content");
		tvError.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(titleText)) {
			tvTitle.setText(titleText);
		}
		if (!TextUtils.isEmpty(hintText)) {
			edtValue.setHint(hintText);
		}
		edtValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The text is trimmed before it is passed on, so "  ab " arrives as "ab".
				GTBaseInputView.this.onTextChanged(s.toString().trim());
			}
		});
	}

	public void onTextChanged(String text) {
	}

	/**
	 * @param text
	 *            error content
	 */
	public void setError(String text) {

		// A null or empty text hides the error and unselects the box. Any other text is shown, the
		// box is selected for its error styling, and the edit text takes focus.
		if (TextUtils.isEmpty(text)) {
			tvError.setVisibility(View.GONE);
			contentBox.setSelected(false);
		} else {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText(text);
			contentBox.setSelected(true);
			if (getEditText() != null) {
				getEditText().requestFocus();
			}
		}
	}

	public void setError(int resIDText) {
		setError(getString(resIDText));
	}

	public void addValidRule(int id, String regex) {

	}

	public EditText getEditText() {
		return edtValue;
	}

	public TextView getTextViewTitle() {
		return tvTitle;
	}

	@Override
	public boolean isValidEntity() {

		return true;
	}

	/**
	 * This replaces every existing input filter with AllCaps alone, so any earlier filter, such as
	 * a length limit, is dropped.
	 */
	public void setAllCapText() {
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.AllCaps();
		getEditText().setFilters(fArray);
	}
}
