/*
 * Fills itself with one equal-height TextView per AlphabetItem, kept in the same index order as
 * alphabetItems, which refresh relies on. Tapping a letter scrolls the attached RecyclerView to
 * that item's row and makes the letter bold. Each scroll asks the adapter, through
 * BubbleTextGetter, for the letter of the first visible row and bolds the matching item.
 * setRecyclerView must be called first, because scrollTo and updateActive do nothing without a
 * list.
 */
package com.vn.pelrira.lib.viewadapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Vertical strip of letters beside a list: tapping a letter scrolls the list to its first row,
 * and the letter of the first visible row is shown in bold.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /** The list adapter gives the letter of a row. */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private RecyclerView recyclerView;
    private List<AlphabetItem> alphabetItems;

    public RecyclerViewFastScroller(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Every scroll, including those caused by scrollTo, recomputes the active letter from the
        // first visible row.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                updateActive();
            }
        });
    }

    /** A null list shows no letters. */
    public void setUpAlphabet(List<AlphabetItem> items) {
        alphabetItems = items;
        removeAllViews();
        if (items == null) return;
        for (AlphabetItem item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item.word);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(8, 2, 8, 2);
            // Each view keeps its own item, so a tap does not depend on the view's index.
            tv.setOnClickListener(v -> scrollTo(item));
            // A height of 0 with weight 1 splits the strip's height equally among the letters.
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        }
        updateActive();
    }

    private void scrollTo(AlphabetItem item) {
        if (recyclerView == null) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // With a LinearLayoutManager the row lands at the top with offset 0; other managers only
        // bring it into view.
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(item.position, 0);
        } else {
            recyclerView.scrollToPosition(item.position);
        }
        // Marks the tapped item at once; the scroll callback can then move the bold to the letter
        // of the first visible row.
        for (AlphabetItem a : alphabetItems) a.isActive = a == item;
        refresh();
    }

    private void updateActive() {
        if (alphabetItems == null || recyclerView == null) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Needs a linear layout manager to find the first visible row and an adapter that gives
        // its letter; otherwise the bold letter stays as it was.
        if (!(lm instanceof LinearLayoutManager) || !(recyclerView.getAdapter() instanceof BubbleTextGetter)) return;
        int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        String letter = ((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(first);
        // E.g. a first visible row named Japan gives "J", and only the item whose word is "J"
        // turns bold; a null letter clears every item.
        for (AlphabetItem a : alphabetItems) a.isActive = a.word != null && a.word.equals(letter);
        refresh();
    }

    private void refresh() {
        // Stops at the shorter of the view count and the item count.
        for (int i = 0; i < getChildCount() && i < alphabetItems.size(); i++) {
            ((TextView) getChildAt(i)).setTypeface(null, alphabetItems.get(i).isActive ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
