/*
 * Builds one TextView row per item inside a vertical LinearLayout, with offset blank rows at each
 * end, and colours the selected row black and the others grey. A row's child index in the
 * container is therefore its item index plus offset, which refresh and the scroll in setSeletion
 * both rely on.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of choices (the night counts of the old date sheet). offset is the number of
 * empty rows kept above and below the list; a tap selects a row and tells the listener.
 */
public class PelriraHotelChooseDateView extends ScrollView {

    public interface OnChooseDateViewListener {
        void onSelected(int index, String item);
    }

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 0;
    private OnChooseDateViewListener listener;

    public PelriraHotelChooseDateView(Context context) {
        this(context, null);
    }

    public PelriraHotelChooseDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /**
     * Read only by setItems and refresh, so it must be set before setItems for the colouring to
     * hit the item rows.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        container.removeAllViews();
        // Blank rows get index -1 and so no click listener.
        for (int i = 0; i < offset; i++) container.addView(row("", -1));
        for (int i = 0; i < items.size(); i++) container.addView(row(items.get(i), i));
        for (int i = 0; i < offset; i++) container.addView(row("", -1));
        refresh();
    }

    public void setOnChooseDateViewListener(OnChooseDateViewListener listener) {
        this.listener = listener;
    }

    public void setSeletion(int position) {
        // Positions out of range are ignored, including every position while the list is empty.
        if (position < 0 || position >= items.size()) return;
        selectedIndex = position;
        refresh();
        // Posted so it runs after layout, when getTop is known. getChildAt(position) does not add
        // offset, so with offset 1 and position 3 it scrolls to the top of item 2's row, leaving
        // one row above the chosen item.
        post(() -> smoothScrollTo(0, container.getChildAt(position).getTop()));
    }

    private TextView row(String text, int index) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 10dp padding in pixels, e.g. 20px at density 2.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        if (index >= 0) {
            tv.setOnClickListener(v -> {
                // index is captured for each row, so each listener reports its own item.
                selectedIndex = index;
                refresh();
                if (listener != null) listener.onSelected(index, items.get(index));
            });
        }
        return tv;
    }

    private void refresh() {
        for (int i = 0; i < items.size(); i++) {
            // Skips the offset blank rows; e.g. with offset 1, item 0 is child 1.
            TextView tv = (TextView) container.getChildAt(i + offset);
            tv.setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
        }
    }
}
