/*
 * Shows a header of three extended floating action buttons and a switch, loaded from the
 * history_header layout. A tapped button extends while the other two shrink, so only one button
 * shows its full form at a time. The selected position is kept in a field, and a registered
 * listener is told only when that position actually changes.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.ui.GTSwichView;
import com.vn.pelrira.lib.R;

public class GTHistoryHeaderView extends GTBaseView {

    public GTSwichView gtSwichView;
    ExtendedFloatingActionButton fab1,fab2,fab3;
    /**
     * Starts at 0 to match fab1 being extended in initView, so a first tap on fab1 does not fire
     * the listener.
     */
    int index = 0;

    public GTHistoryHeaderView(Context context) {
        super(context);
    }

    public GTHistoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.history_header);
        gtSwichView = findViewById(R.id.swFlightHotel);
        fab1 = findViewById(R.id.fab1);
        fab2 = findViewById(R.id.fab2);
        fab3 = findViewById(R.id.fab3);
        fab1.setOnClickListener(view -> {
            select(0);
        });

        fab2.setOnClickListener(view -> {
            select(1);
        });

        fab3.setOnClickListener(view -> {
            select(2);
        });

        // Sets the same visual state that select(0) would, without firing the listener.
        fab1.extend();
        fab2.shrink();
        fab3.shrink();
    }

    public void select(int index) {
        // An index other than 0, 1 or 2 matches no case and leaves the buttons unchanged, but it
        // is still stored below.
        switch (index){
            case 0:
                fab1.extend();
                fab2.shrink();
                fab3.shrink();
                break;
            case 1:
                fab1.shrink();
                fab2.extend();
                fab3.shrink();
                break;
            case 2:
                fab1.shrink();
                fab2.shrink();
                fab3.extend();
                break;
        }
        // This is checked before the field is updated. From 0, a tap on fab2 fires onSelected(1),
        // and a second tap on fab2 fires nothing.
        if (index!=this.index&&onClickListener!=null)onClickListener.onSelected(index);
        this.index = index;
    }

    /**
     * Stays null until setListener is called, which the null check in select allows for.
     */
    HeaderSelectedListener onClickListener;

    public interface HeaderSelectedListener {
        void onSelected(int option);
    }

    public void setListener(HeaderSelectedListener onClick) {
        onClickListener = onClick;
    }
}
