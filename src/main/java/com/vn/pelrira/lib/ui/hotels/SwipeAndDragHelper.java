/*
 * Lets RecyclerView rows be reordered by vertical drag and removed by horizontal swipe, passing
 * each gesture to an ActionCompletionContract that holds the data. Section header rows get no
 * movement flags. Because long-press dragging is off, a drag only starts when code calls
 * ItemTouchHelper.startDrag.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeAndDragHelper extends ItemTouchHelper.Callback {
    private ActionCompletionContract contract;
    /**
     * Implemented by the owner of the list data; it receives adapter positions and must update its
     * items and the adapter itself.
     */
    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);
        void onViewSwiped(int position);
    }
    public SwipeAndDragHelper(ActionCompletionContract contract) {
        this.contract = contract;
    }
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SectionHeaderViewHolder) {
            // A result of 0 disables both drag and swipe for header rows.
            return 0;
        }
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Passes the adapter positions of both rows and returns true, so ItemTouchHelper treats
        // each move as done.
        contract.onViewMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        contract.onViewSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades the row as it slides: on a 1000 px wide list, a dX of 250 or -250 gives an
            // alpha of 1 - 0.25 = 0.75, reaching 0 at the full width.
            float alpha = 1 - Math.abs(dX) / recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        // super still moves the row by dX and dY.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
