/*
 * Drives a left swipe on RecyclerView rows that keeps the row in the list and parks it open over a
 * fixed-width red button at its right edge. ItemTouchHelper calls getMovementFlags,
 * convertToAbsoluteDirection and onChildDraw. onChildDraw installs touch listeners on the
 * RecyclerView. On finger-up they decide whether the button stays open, and on the next finger-up
 * whether it was tapped. The fields swipeBack, buttonShowedState, buttonInstance and
 * currentItemViewHolder carry this state between the callbacks and the drawing in onDraw.
 */
package com.vn.pelrira.core.viewadapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row to the left past the button width keeps a button uncovered at its right end;
 * tapping it calls SwipeControllerActions.onRightClicked with the row's position. onDraw must be
 * called from an ItemDecoration so the button is drawn.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    /**
     * The button's width in px, and the distance a row must be pulled left for the button to stay
     * open.
     */
    private static final float BUTTON_WIDTH = 300;
    /**
     * While true, convertToAbsoluteDirection reports no direction, so the swipe does not complete
     * and the row springs back.
     */
    private boolean swipeBack = false;
    /**
     * GONE until a release past BUTTON_WIDTH sets RIGHT_VISIBLE; the next finger-up sets it back.
     */
    private ButtonsState buttonShowedState = ButtonsState.GONE;
    /**
     * The button's tap area, set by drawButtons only while the button is open; null otherwise, so
     * taps miss.
     */
    private RectF buttonInstance = null;
    /**
     * The row last drawn by onChildDraw; onDraw paints the button under it until a tap clears it.
     */
    private RecyclerView.ViewHolder currentItemViewHolder = null;
    private final SwipeControllerActions buttonsActions;
    private final String buttonText;

    public SwipeController(SwipeControllerActions buttonsActions, String buttonText) {
        this.buttonsActions = buttonsActions;
        this.buttonText = buttonText;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Rows cannot be dragged, only swiped to the left.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // When the finger lifts, the helper asks for the direction; returning 0 makes it animate
        // the row back. swipeBack stays set while the button is open, so later calls also return
        // 0.
        if (swipeBack) {
            swipeBack = buttonShowedState != ButtonsState.GONE;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (buttonShowedState != ButtonsState.GONE) {
                // Both values are negative, so min keeps the row at least BUTTON_WIDTH to the
                // left, e.g. a dX of -120 is drawn as -300 while the button is open.
                dX = Math.min(dX, -BUTTON_WIDTH);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                // Each frame with the button closed reinstalls the listener with the latest dX, so
                // the release check uses the last drawn offset.
                setTouchListener(recyclerView, viewHolder, dX);
            }
        }
        // With the button open the row was already drawn above, so it is drawn here only while the
        // button is closed.
        if (buttonShowedState == ButtonsState.GONE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        currentItemViewHolder = viewHolder;
    }

    private void setTouchListener(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX) {
        recyclerView.setOnTouchListener((View v, MotionEvent event) -> {
            // Only finger-up or cancel ends the swipe; other events leave swipeBack false.
            swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
            if (swipeBack) {
                // Past the button width the button stays open, e.g. dX -350 against -300; at -200
                // the row returns.
                if (dX < -BUTTON_WIDTH) buttonShowedState = ButtonsState.RIGHT_VISIBLE;
                if (buttonShowedState != ButtonsState.GONE) {
                    // Row clicks are turned off while the button is open, so the next tap goes
                    // only to the listener below.
                    setItemsClickable(recyclerView, false);
                    // The second listener closes the button on the next finger-up, whether or not
                    // the tap hit it.
                    recyclerView.setOnTouchListener((View v1, MotionEvent e) -> {
                        if (e.getAction() == MotionEvent.ACTION_UP) {
                            if (buttonsActions != null && buttonInstance != null && buttonInstance.contains(e.getX(), e.getY())) {
                                buttonsActions.onRightClicked(viewHolder.getAdapterPosition());
                            }
                            // A listener that handles nothing replaces this one, and the state is
                            // cleared so the next swipe starts from GONE.
                            recyclerView.setOnTouchListener((v2, e2) -> false);
                            setItemsClickable(recyclerView, true);
                            swipeBack = false;
                            buttonShowedState = ButtonsState.GONE;
                            currentItemViewHolder = null;
                        }
                        return false;
                    });
                }
            }
            // Returning false lets the RecyclerView and ItemTouchHelper still receive every event.
            return false;
        });
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            recyclerView.getChildAt(i).setClickable(isClickable);
        }
    }

    private void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        Paint p = new Paint();
        // The button spans the row's full height and its last BUTTON_WIDTH px.
        RectF rightButton = new RectF(itemView.getRight() - BUTTON_WIDTH, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        p.setColor(Color.RED);
        c.drawRect(rightButton, p);
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(40);
        float textWidth = p.measureText(buttonText);
        // Centred across by half the measured width; adding half the text size to the middle puts
        // the baseline roughly at the vertical centre.
        c.drawText(buttonText, rightButton.centerX() - (textWidth / 2), rightButton.centerY() + (p.getTextSize() / 2), p);
        // The red area is painted for any swiped row, but it takes taps only in RIGHT_VISIBLE.
        buttonInstance = buttonShowedState == ButtonsState.RIGHT_VISIBLE ? rightButton : null;
    }

    public void onDraw(Canvas c) {
        // Nothing is drawn until onChildDraw has recorded a row.
        if (currentItemViewHolder != null) {
            drawButtons(c, currentItemViewHolder);
        }
    }
}
