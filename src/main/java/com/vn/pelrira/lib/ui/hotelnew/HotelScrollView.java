/*
 * Nested scroll view that tracks whether its content has been scrolled to the bottom. Once it has,
 * the view stops handling upward drags so the touch can go elsewhere. onScrollChanged keeps
 * isEndScroll current. Both touch methods measure the vertical distance from the finger's down
 * position stored in y, where a negative value means the finger moved up.
 */
package com.vn.pelrira.lib.ui.hotelnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.vn.pelrira.lib.GTLogger;

public class HotelScrollView extends NestedScrollView {

    /**
     * State shared by the scroll and touch callbacks: whether the end is reached, whether the last
     * move went down, and the Y of the last ACTION_DOWN.
     */
    boolean isEndScroll            = false;
    boolean isScrollDown           = false;
    float y                        = 0;

    public HotelScrollView(Context context) {
        super(context);
    }

    public HotelScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        GTLogger.log("onScrollChanged");
        View view = getChildAt(0);

        // The end counts as reached when the first child's bottom is inside the visible area. For
        // example, a child bottom of 2000 with height 800 and scrollY 1200 gives 2000 <= 2000, so
        // true.
        if(view.getBottom()<= getHeight() + getScrollY()) {
            isEndScroll = true;
        } else {
            isEndScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // On ACTION_DOWN this still measures against the previous gesture's start; y is then
        // reset, so later events measure from the new down point.
        float dy = ev.getY() - y;

        if (ev.getAction()== MotionEvent.ACTION_DOWN) {
            y =  ev.getY();
        } else if(ev.getAction()== MotionEvent.ACTION_UP) {
            dy = ev.getY() - y;
        }else if(ev.getAction()== MotionEvent.ACTION_MOVE) {
            dy = ev.getY() - y;
        }

        GTLogger.e("dy:" + dy);

        // At the end with an upward drag, returning false means this view neither consumes the
        // event nor scrolls.
        if(isEndScroll && dy < 0) {
            GTLogger.log("onTouchEvent ... end.");
            isScrollDown = false;
            return false;
        }else{
            GTLogger.log("onTouchEvent");
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        GTLogger.log("onNestedFling");
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        GTLogger.log("onInterceptTouchEvent");

        float dy = ev.getY() - y;

        if (ev.getAction()== MotionEvent.ACTION_DOWN) {
            y =  ev.getY();
        } else if(ev.getAction()== MotionEvent.ACTION_UP) {
            dy = ev.getY() - y;
        }else if(ev.getAction()== MotionEvent.ACTION_MOVE) {
            dy = ev.getY() - y;
            // Positive dy means the finger moved down the screen.
            isScrollDown = dy > 0;
        }

        GTLogger.e("dy:" + dy);

        if(isEndScroll && dy < 0) {
            GTLogger.log("onTouchEvent ... end.");
            isScrollDown = false;
        }

        boolean intercepted = super.onInterceptTouchEvent(ev);
        // At the end, the event is not intercepted unless the current move goes down, which leaves
        // it to children; otherwise the base class decision stands.
        if(isEndScroll && !isScrollDown){
            GTLogger.log("pass touch event");
            return false;
        }else
            return intercepted;
    }
}
