/*
 * ScrollView that coordinates three views supplied from outside as the user scrolls: a header
 * whose visibility follows the scroll position, a scale view that can be enlarged during a pull
 * from the top, and a bounded view that gets translate animations at the bottom and on upward
 * flings. Scroll changes, flings and touch releases all compare scrollY with the header's height
 * through isShowHeader. Touch handling keeps a drag origin in posY and an offset in offsetY.
 * ACTION_UP clears both, restores scale and translation, may snap the scroll past the header, and
 * then reports the final header state to the listener.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.vn.pelrira.core.helpers.AnimationHelper;
import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.lib.GTLogger;

public class GTScrollView extends ScrollView {
    View boundedView;
    View scaleView;
    View headerView;
    boolean isScrollToBottom = false;
    int originScaleHeight = 0;
    float dy = 0;
    int maxDistance = 196;
    boolean isOverScroll = false;
    float scaleOffset = 1;
    boolean isFinishScroll = false;
    boolean isDragmode=false;
    /**
     * Distance passed to AnimationHelper.translateY for the bounded view on an upward fling.
     */
    private int dyStretch = 350;
    float posY;
    float offsetY;
    boolean isHideHeader=true;
    public void setGTScrollListener(GTScrollChange listener) {
        _listener = listener;
    }

    public GTScrollView(Context context) {
        super(context);

    }

    public GTScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The content is at its bottom once the single child's bottom edge is inside the visible
        // window. For example, a 2000px child in an 800px view reaches it at scrollY 1200.
        if (getChildAt(0).getBottom() <= (getHeight() + getScrollY())) {
            //scroll view is at bottom

            isScrollToBottom = true;
            // Skipped while drag mode is on, because onTouchEvent then consumes the events itself.
            if(!isDragmode)
                AnimationHelper.translateY(boundedView, -100, 200);
        } else {
            isScrollToBottom = false;
        }

        checkShowHeader();

    }

    public interface GTScrollChange {
        void onShowHeader(boolean isShow, boolean isFinish);
    }

    GTScrollChange _listener;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Both views are read on every layout pass, so setHeaderView and setScaleView must be
        // called before the view is first laid out.
        maxDistance = headerView.getHeight();
        originScaleHeight = scaleView.getHeight();
    }

    public void setBoundedView(View boundedView) {
        this.boundedView = boundedView;
    }

    public void setScaleView(View scaleView) {
        this.scaleView = scaleView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header starts hidden; checkShowHeader reveals it once the scroll passes its height.
        if(headerView!=null)
            headerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollY == 0) {
            isOverScroll = true;
        } else {
            isOverScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {


            case MotionEvent.ACTION_DOWN:
                isFinishScroll = false;
                posY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance dragged since ACTION_DOWN, or since a child set posY; it is positive
                // when moving down.
                offsetY = ev.getY() - posY;
                if(_listener!=null)
                    _listener.onShowHeader(isShowHeader(), false);

                break;
            case MotionEvent.ACTION_UP:
                offsetY = 0;
                posY=0;
                isDragmode=false;
                isFinishScroll = true;
                // Scale and translation are restored first, then the scroll may snap past the
                // header, and only then is the listener told the header state with isFinish true.
                animateBack();
                adjustHeader();
                if(_listener!=null)
                    _listener.onShowHeader(isShowHeader(), isFinishScroll);
                break;
        }

        // While drag mode holds, the event is consumed here and never reaches ScrollView, so the
        // content does not scroll during the pull.
        if(isDragmode)
            return true;
        return super.onTouchEvent(ev);
    }


    private void dragRoundView() {
        // Once the content is scrolled away from the top, the pull effect does not apply and only
        // header visibility is refreshed.
        if (getScrollY() > 0) {
            if(isShowHeader())
                headerView.setVisibility(VISIBLE);
            else
                headerView.setVisibility(INVISIBLE);
            return;
        }
        isDragmode=true;
        // Scale grows by 1 for every 800px pulled, so offsetY 200 gives 1.25. A negative offset
        // gives less than 1 and ends drag mode without scaling.
        scaleOffset = 1 + (offsetY) / 800;
        int[] location=new int[2];
        boundedView.getLocationOnScreen(location);
        boundedView.setTranslationY(5);

        boundedView.getLocationOnScreen(location);


        if (scaleOffset < 1) {
            isDragmode=false;
            return;
        }
        GTLogger.e(boundedView.getTop() + "," + scaleView.getHeight());
        scaleView.setScaleX(scaleOffset);
        scaleView.setScaleY(scaleOffset);
    }

    private boolean isShowHeader() {
        headerView.getHeight();
        getScrollY();
        // The header should show only when the scroll is strictly past its full height; for
        // example, a 300px header shows from scrollY 301.
        return getScrollY()  > headerView.getHeight() ;

    }

    private void adjustHeader() {
        // Snaps when the scroll stops within 20dp of the header height. At density 3 that is 60px,
        // so with a 300px header, scrollY 260 differs by 40 and is moved to 360, past the header,
        // which is then shown.
        if (Math.abs(headerView.getHeight() - getScrollY()) < DrawableHelper.dpToPx(getContext(), 20)) {
            scrollTo(0,headerView.getHeight() + (int)DrawableHelper.dpToPx(getContext(), 20));
            headerView.setVisibility(VISIBLE);
        }

    }

    private void animateBack() {
        boundedView.setTranslationY(0);
        scaleOffset = 1;
        offsetY=0;
        scaleView.setScaleX(1);
        scaleView.setScaleY(scaleOffset);
    }




    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        // A negative velocity flings toward the top of the content, and the bounded view is then
        // animated by dyStretch.
        if (velocityY < 0) {
            AnimationHelper.translateY(boundedView,dyStretch,400);


        }

        checkShowHeader();

    }

    private void checkShowHeader() {
        if (isShowHeader())
            headerView.setVisibility(VISIBLE);
        else
            headerView.setVisibility(INVISIBLE);
    }



    private void showHeader() {
        if (headerView == null)
            return;

        if(_listener!=null)
            _listener.onShowHeader(true, isFinishScroll);
        headerView.setVisibility(VISIBLE);
    }

    private void hideHeader() {
        if (headerView == null)
            return;

        headerView.setVisibility(INVISIBLE);

    }

    public void setPosY(float posY) {
        this.posY=posY;

    }

    public void handTouchOfChild(View child) {
        // Lets a child that handles touches still supply the drag origin. On down, posY becomes
        // the touch y inside the child plus the child's y on screen; on up it is reset to 0.
        child.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_DOWN) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int posYTouch = location[1];
                    setPosY(event.getY()+location[1]);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    setPosY(0);
                }
                // Returning false leaves the event to the child's own handling.
                return false;

            }
        });
    }
}
