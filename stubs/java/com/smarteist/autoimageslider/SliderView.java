// Stand-in for smarteist autoimageslider (SliderView), which no registry serves, with only the
// members this app calls.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.utils.DensityUtils;

/**
 * Pages the adapter's views through a ViewPager, with a row of dots at the bottom centre that
 * marks the page shown.
 */
public class SliderView extends FrameLayout {

    public interface OnSliderPageListener {
        void onSliderPageChanged(int position);
    }

    private final ViewPager pager;
    private final Dots indicator;
    private OnSliderPageListener pageListener;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        // The layout's attributes reach only FrameLayout, and pages never turn by themselves,
        // unlike the library's SliderView, which reads its own slider attributes and can cycle
        // pages automatically.
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Dots(context, pager);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DensityUtils.dpToPx(8);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.invalidate();
                if (pageListener != null) pageListener.onSliderPageChanged(position);
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                indicator.requestLayout();
                indicator.invalidate();
            }
        });
        pager.setAdapter(adapter);
        indicator.requestLayout();
    }

    public void setCurrentPageListener(OnSliderPageListener listener) {
        pageListener = listener;
    }

    /** The dot row; its layout params are FrameLayout.LayoutParams. */
    public View getPagerIndicator() {
        // A plain View here, where the library returns its PageIndicatorView.
        return indicator;
    }

    /** One dot per page, the current one blue, the others light grey. */
    private static class Dots extends View {
        private static final int SELECTED = 0xFF1976D2;
        private final ViewPager pager;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int radius = DensityUtils.dpToPx(3);
        private final int gap = DensityUtils.dpToPx(6);

        Dots(Context context, ViewPager pager) {
            super(context);
            this.pager = pager;
        }

        private int count() {
            PagerAdapter adapter = pager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int n = count();
            int width = n == 0 ? 0 : n * 2 * radius + (n - 1) * gap;
            setMeasuredDimension(width, 2 * radius);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int current = pager.getCurrentItem();
            for (int i = 0; i < count(); i++) {
                paint.setColor(i == current ? SELECTED : Color.LTGRAY);
                canvas.drawCircle(radius + i * (2 * radius + gap), radius, radius, paint);
            }
        }
    }
}
