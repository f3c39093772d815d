/*
 * Price range filter built on a SimpleRangeView slider. Each thumb move stores the two thumb
 * indexes, shows them as prices of index × 100000 with US digit grouping and notifies the action
 * listener. setValue(String, String) restores a saved pair of indexes by the same path.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import me.bendik.simplerangeview.SimpleRangeView;

public class GTRangePriceView extends GTBaseView<Integer> {

    SimpleRangeView rangeView;
    TextView tvStartValue;
    TextView tvEndValue;

    int startValue;
    int endValue;

    public GTRangePriceView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the slider and both labels.
     */
    public GTRangePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.hotel_filter_price);
        rangeView = findViewById(R.id.rangeView);
        tvStartValue = findViewById(R.id.tvStartValue);
        tvEndValue = findViewById(R.id.tvEndValue);

        rangeView.setOnChangeRangeListener((sliderView, leftThumbIndex, rightThumbIndex) -> {
            GTLogger.e("change:" + leftThumbIndex + "-" + rightThumbIndex);
            setValue(leftThumbIndex, rightThumbIndex);
        });
    }

    public void setValue(int start, int end) {
        startValue = start;
        endValue = end;
        // Thumb indexes are scaled to amounts only for display, so index 3 shows 300,000 and index
        // 15 shows 1,500,000, while the stored values stay as indexes.
        tvStartValue.setText(numberString(start * 100000));
        tvEndValue.setText(numberString(end * 100000));
        if (getActionListener() != null) {
            getActionListener().onViewAction(0, 0);
        }
    }

    public void setValue(String start, String end) {
        // Both strings must be non-empty. If parsing fails, the exception is printed and nothing
        // is redrawn, though startValue may already hold the new start.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return;
        try {
            startValue = Integer.parseInt(start);
            endValue = Integer.parseInt(end);
            setValue(startValue, endValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    String numberString(double idx) {
        new DecimalFormat("#,###");
        // Locale.US gives comma grouping whatever the device locale is, and whole-number doubles
        // such as 300000.0 print without a decimal part.
        return NumberFormat.getNumberInstance(Locale.US).format(idx);
    }

    public int getStartValue() {
        return startValue;
    }

    public int getEndValue() {
        return endValue;
    }
}
