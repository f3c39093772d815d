// Stand-in for bendik SimpleRangeView, which no registry serves, with only the members this app
// calls.
package me.bendik.simplerangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of steps 0..count-1 with two thumbs, count and the thumbs' first steps (start, end) taken
 * from the layout's attributes. Dragging a thumb moves it step by step and reports both thumb
 * steps to the listener.
 */
public class SimpleRangeView extends View {

    public interface OnChangeRangeListener {
        void onRangeChanged(SimpleRangeView rangeView, int start, int end);
    }

    private static final int ACTIVE = 0xFF1976D2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int count;
    private int start;
    private int end;
    /** -1: no thumb held, 0: start thumb, 1: end thumb. */
    private int dragging = -1;
    private OnChangeRangeListener listener;

    public SimpleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        count = Math.max(2, attr(attrs, "count", 2));
        start = Math.max(0, Math.min(count - 1, attr(attrs, "start", 0)));
        end = Math.max(start, Math.min(count - 1, attr(attrs, "end", count - 1)));
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
    }

    /** The layout's integer attribute of this name (app:count, app:start, app:end), else the default. */
    private static int attr(AttributeSet attrs, String name, int fallback) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeIntValue(i, fallback);
        }
        return fallback;
    }

    public void setOnChangeRangeListener(OnChangeRangeListener listener) {
        this.listener = listener;
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float stepWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius) / (count - 1);
    }

    private float xOf(int step) {
        return left() + step * stepWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), cy, xOf(count - 1), cy, paint);
        paint.setColor(ACTIVE);
        canvas.drawLine(xOf(start), cy, xOf(end), cy, paint);
        canvas.drawCircle(xOf(start), cy, radius, paint);
        canvas.drawCircle(xOf(end), cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        int step = Math.max(0, Math.min(count - 1, Math.round((x - left()) / stepWidth())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; with both thumbs on one step, the start thumb
                // when touched to their left.
                dragging = Math.abs(x - xOf(start)) < Math.abs(x - xOf(end))
                        || (start == end && x < xOf(start)) ? 0 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touch point moves the thumb at once
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) return true;
                int newStart = dragging == 0 ? Math.min(step, end) : start;
                int newEnd = dragging == 1 ? Math.max(step, start) : end;
                if (newStart != start || newEnd != end) {
                    start = newStart;
                    end = newEnd;
                    invalidate();
                    if (listener != null) listener.onRangeChanged(this, start, end);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
