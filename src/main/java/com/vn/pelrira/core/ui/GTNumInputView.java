/*
 * Shows an integer inside a range, with minus and plus icons on either side. A click on an icon
 * steps the value by one and clamps it to the range. updateUI then redraws the number, greys out
 * any icon that sits at a bound, restores an icon's saved filter otherwise, and reports the value
 * to the listener. init inflates the layout and captures the icons' starting color filters, so it
 * runs from both constructors before any other method can touch the views.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.R;
import com.vn.pelrira.lib.GTLogger;

public class GTNumInputView extends LinearLayout {
	/**
	 * The defaults give a range of 0..9 and a value of 0. setRange replaces the bounds but leaves
	 * _value and the icons untouched.
	 */
	private int _min = 0;
	private int _max = 9;
	private int _value = 0;

	ImageView icMinus, icPlus;
	TextView tvValue;
	View content;
	NumberInputListener _listener;

	public void setNumberChangeListener(NumberInputListener listener) {
		this._listener = listener;
	}

	public interface NumberInputListener {
		void onValueChange(GTNumInputView input, int value);
	}

	public GTNumInputView(Context context) {
		super(context);
		init();
	}

	public GTNumInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	ColorFilter filterMinus, filterPlus;
	int textColor = 0xFF00574B;

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		content = inflater.inflate(R.layout.v_number_range, null);
		this.addView(content);
		icMinus = this.findViewById(R.id.vMinus);
		icPlus = this.findViewById(R.id.vPlus);
		content.findViewById(R.id.vMinus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minus();
			}
		});
		content.findViewById(R.id.vPlus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				plus();
			}
		});

		tvValue = content.findViewById(R.id.tvValue);
		// The layout editor preview shows the value 1, so the number and icon states are visible
		// there. At runtime nothing is drawn until setValue or a click runs updateUI.
		if (isInEditMode()) {
			setValue(1);
		}
		// The icons' filters from the layout are saved here so that updateUI can put them back
		// when an icon leaves its greyed state at a bound.
		filterMinus = icMinus.getColorFilter();
		filterPlus = icPlus.getColorFilter();
		tvValue.setTextColor(textColor);
	}

	public void setTextColor(int clor) {
		textColor = clor;
		tvValue.setTextColor(clor);
	}

	/**
	 * At the bound the value still changes and is then clamped back. For example, with _min 0 the
	 * value becomes -1 and returns to 0, but updateUI still runs and the listener is told 0 again.
	 */
	private void minus() {
		_value--;
		if (_value < _min) {
			_value = _min;
		}
		updateUI();
	}

	private void plus() {
		_value++;
		if (_value > _max) {
			_value = _max;
		}
		updateUI();
	}

	/**
	 * A value outside [_min, _max] is ignored and the listener is not called. A value inside the
	 * range always notifies, even if it equals the current one.
	 */
	public void setValue(int value) {
		if (value < _min||value>_max) {
			return;
		}
		_value = value;
		updateUI();
	}

	/**
	 * The icon logic here matches updateView; this method also writes the text and calls the
	 * listener.
	 */
	private void updateUI() {
		tvValue.setText(_value + "");
		if (_value <= _min) {
			icMinus.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
		} else {
			icMinus.clearColorFilter();
			if (filterMinus != null) {
				GTLogger.e("has filter");
				icMinus.setColorFilter(filterMinus);
			}

		}
		if (_value >= _max) {
			icPlus.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);

		} else {
			icPlus.clearColorFilter();
			if (filterPlus != null) {
				icPlus.setColorFilter(filterPlus);
			}
		}
		if (_listener != null) {
			_listener.onValueChange(this, _value);
		}
	}

	/**
	 * Recomputes only the icon states, with no text update and no listener call. It suits a range
	 * change, since setRange redraws nothing.
	 */
	public void updateView() {
		if (_value <= _min) {
			icMinus.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
		} else {
			icMinus.clearColorFilter();
			if (filterMinus != null) {
				GTLogger.e("has filter");
				icMinus.setColorFilter(filterMinus);
			}

		}
		if (_value >= _max) {
			icPlus.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);

		} else {
			icPlus.clearColorFilter();
			if (filterPlus != null) {
				icPlus.setColorFilter(filterPlus);
			}
		}
	}

	public int getValue() {
		return _value;
	}

	/**
	 * Bounds are stored as given. For example, with value 8, setRange(0,5) leaves the value at 8
	 * until setValue or a click changes it.
	 */
	public void setRange(int from, int to) {
		_max = to;
		_min = from;
	}

}
