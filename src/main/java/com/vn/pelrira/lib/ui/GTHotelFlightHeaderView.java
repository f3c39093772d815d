/*
 * Header view loaded from the v_header_search layout, holding a switch and three extended buttons
 * that act as a single choice. Each tap goes through select, which extends the chosen button and
 * shrinks the rest. The listener is notified only on a real change of the stored index.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.ui.GTSwichView;
import com.vn.pelrira.lib.R;

public class GTHotelFlightHeaderView extends GTBaseView {

    public GTSwichView gtHotelFlight;
    ExtendedFloatingActionButton fab1,fab2,fab3;
    /**
     * Begins at 0 because fab1 is extended at start; repeated taps on the current button produce
     * no callback.
     */
    int index = 0;

    public GTHotelFlightHeaderView(Context context) {
        super(context);
    }

    public GTHotelFlightHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.v_header_search);
        gtHotelFlight = findViewById(R.id.swFlightHotel);
        fab1 = findViewById(R.id.fab1);
        fab2 = findViewById(R.id.fab2);
        fab3 = findViewById(R.id.fab3);
        fab1.setOnClickListener(view -> select(0));
        fab2.setOnClickListener(view -> select(1));
        fab3.setOnClickListener(view -> select(2));
        // Initial state for index 0, set directly so no listener call happens during setup.
        fab1.extend();
        fab2.shrink();
        fab3.shrink();
    }

    public void select(int index) {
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
        // The comparison uses the old index, so the assignment must come after it. Moving from 0
        // to 2 notifies with 2; selecting 2 again does not.
        if (index!=this.index&&onClickListener!=null)onClickListener.onSelected(index);
        this.index = index;
    }

    /**
     * May be null; select skips notification until a listener is set.
     */
    HeaderSelectedListener onClickListener;

    public interface HeaderSelectedListener {
        void onSelected(int option);
    }

    public void setListener(HeaderSelectedListener onClick) {
        onClickListener = onClick;
    }
}
