/*
 * A ScrollView that shows its header view only while scrolled past the header's own height, snaps
 * past the header when a touch ends near that edge, and reports header state to a GTScrollChange
 * listener on each move and release. It also moves a bounded view when the end of the content
 * comes into view or on a negative-velocity fling, and on release resets that view's translation
 * and the scale view's scale. The header and scale views must be set before the first layout,
 * since onLayout reads their heights without a null check.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.vn.pelrira.core.helpers.AnimationHelper;
import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.lib.GTLogger;

public class GTScrollView extends ScrollView {
    /**
     * Set when the child's bottom edge is within the visible area; updated on each scroll change.
     */
    boolean isScrollToBottom = false;

    View boundedView;

    View scaleView;

    View headerView;


    /**
     * Both originScaleHeight and maxDistance are replaced by measured heights on each layout;
     * maxDistance ends up equal to the header height.
     */
    int originScaleHeight = 0;

    float dy = 0;

    int maxDistance = 196;

    /**
     * True when an over-scroll reports scrollY 0, that is, the view is pulled at the top.
     */
    boolean isOverScroll = false;

    float scaleOffset = 1;

    /**
     * posY is the touch-down Y and offsetY the distance moved from it during ACTION_MOVE; both
     * return to 0 on ACTION_UP.
     */
    float posY;
    float offsetY;

    /**
     * isFinishScroll is true only between ACTION_UP and the next ACTION_DOWN. While isDragmode is
     * true, onTouchEvent consumes events so the ScrollView itself does not scroll.
     */
    boolean isFinishScroll = false;
    boolean isDragmode = false;

    /**
     * Translation passed to AnimationHelper for the bounded view on a negative-velocity fling.
     */
    private int dyStretch = 350;


    boolean isHideHeader = true;

    GTScrollChange _listener;

    public void setGTScrollListener(GTScrollChange listener) {
        this._listener = listener;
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
        int scrollY = getScrollY();
        // Example: child bottom 2000, height 800, scrollY 1200 gives 2000 <= 2000, so the end is
        // in view; the bounded view is moved by -100 unless a drag is in progress.
        if (getChildAt(0).getBottom() <= (getHeight() + scrollY)) {
            isScrollToBottom = true;
            if (!isDragmode) {
                AnimationHelper.translateY(boundedView, -100, 200);
            }
        } else {
            isScrollToBottom = false;
        }
        // Runs on every scroll change, so the header also follows the position while a fling is
        // scrolling.
        checkShowHeader();


    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        maxDistance = headerView.getHeight();
        originScaleHeight = scaleView.getHeight();
    }

    public void setBoundedView(View view) {
        this.boundedView = view;
    }

    public void setScaleView(View view) {
        this.scaleView = view;
    }


    public void setHeaderView(View header) {
        headerView = header;
        if (headerView != null) {
            headerView.setVisibility(INVISIBLE);
        }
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
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isFinishScroll = false;
                posY = event.getY();

                break;

            case MotionEvent.ACTION_UP:

                // Resets the drag state, undoes scale and translation, then snaps the header
                // before telling the listener the move has finished.
                offsetY = 0;
                posY = 0;
                isDragmode = false;
                isFinishScroll = true;
                animateBack();
                adjustHeader();
                if(_listener!=null) {
                    _listener.onShowHeader(isShowHeader(), isFinishScroll);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The listener gets false for isFinishMove while the finger is still moving.
                offsetY = event.getY() - posY;
                if(_listener!=null) {
                    _listener.onShowHeader(isShowHeader(), false);
                }
                break;
        }
        if (this.isDragmode == true)
        {
            return true;
        }
        return super.onTouchEvent(event);
    }


    private void dragRoundView() {
        // Away from the top only the header visibility is updated and nothing is stretched.
        if (getScrollY() > 0) {
            if(isShowHeader()){
                headerView.setVisibility(VISIBLE);
            }else{
                headerView.setVisibility(INVISIBLE);
            }
            return;
        }

        isDragmode = true;
        // The scale grows by 1 per 800 px pulled down: an offsetY of 200 gives 1.25. A pull upward
        // yields a value below 1, which ends drag mode and leaves the scale view as it is.
        scaleOffset = (1 + offsetY / 800);

        int[] location = new int[2];
        boundedView.getLocationOnScreen(location);
        boundedView.setTranslationY(5);
        boundedView.getLocationOnScreen(location);

        if (scaleOffset < 1) {
            isDragmode = false;
            return;
        }
        GTLogger.e(boundedView.getTop() + "," + scaleView.getHeight());

        scaleView.setScaleX(scaleOffset);
        scaleView.setScaleY(scaleOffset);
    }

    private boolean isShowHeader() {
        int scrollDistance = headerView.getHeight();
        int scrollY = getScrollY();
        // Strictly past the header: with a 300 px header, scrollY 300 hides it and 301 shows it.
        if (scrollY > scrollDistance) {
            return true;
        }
        return false;
    }

    private void adjustHeader(){
        // snap past the header when the scroll stops close to its edge
        int curHeight = headerView.getHeight();
        // Example: header 300 px and 20 dp equal to 60 px; a scrollY of 270 is 30 px away, so the
        // view scrolls to 360 and shows the header. The window covers 20 dp on both sides of the
        // edge.
        if (Math.abs(curHeight - getScrollY()) < DrawableHelper.dpToPx(getContext(), 20)) {
            int scrollDistance = headerView.getHeight() + (int) DrawableHelper.dpToPx(getContext(), 20);
            scrollTo(0, scrollDistance);
            headerView.setVisibility(VISIBLE);
        }
    }

    private void animateBack() {
        // Puts both views back to translation 0 and scale 1 so the next gesture starts from rest.
        boundedView.setTranslationY(0);
        scaleOffset = 1;
        offsetY = 0;
        scaleView.setScaleX(scaleOffset);
        scaleView.setScaleY(scaleOffset);

    }


    public void fling(int velocityY) {
        // Header visibility is rechecked right after the fling starts; onScrollChanged keeps it
        // current as the fling scrolls.
        super.fling(velocityY);
        if (velocityY < 0) {
            AnimationHelper.translateY(boundedView, dyStretch, 400);
        }
        checkShowHeader();
    }

    private void checkShowHeader() {
        if (isShowHeader())
        {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Unlike checkShowHeader, this guards against a missing header and notifies the listener,
     * passing the current isFinishScroll.
     */
    private void showHeader() {
        if (headerView == null){
            return;
        }

        if(_listener!=null) {
            _listener.onShowHeader(true, isFinishScroll);
        }
        headerView.setVisibility(VISIBLE);

    }

    private void hideHeader() {
        if (headerView == null){
            return;
        }
        headerView.setVisibility(INVISIBLE);
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    /**
     * Records a touch start on a child in screen coordinates. Returning false leaves the event to
     * the child's normal handling.
     */
    public void handTouchOfChild(View view){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // start position for the moved distance, in screen coordinates
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int hight = location[1];
                    setPosY(event.getY() + location[1]);

                }
                // Clearing posY on release matches the reset done in onTouchEvent.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setPosY(0);
                }
                return false;
            }
        });
    }

    /**
     * isShow reports whether the view is scrolled past the header height; isFinishMove is true
     * once the touch has been released.
     */
    public interface GTScrollChange {
        public void onShowHeader(boolean isShow, boolean isFinishMove);
    }
}
