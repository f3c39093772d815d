/*
 * Shows a list of transactions in a horizontal scroller, inflating one row_transactions_account
 * view per item into vContainer. initView must run before setValue, because it looks up vContainer
 * and scrollView. Each setValue call then rebuilds every row from scratch.
 */
package app.pelrira.b2b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.pelrira.b2b.R;
import app.pelrira.b2b.apib2b.response.TransactionResponse;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;

import java.util.List;

public class GTHorizonViewAccounting extends GTBaseView<List<TransactionResponse>> {
    // declare views
    LinearLayout vContainer;
    HorizontalScrollView scrollView;
    View itemView;

    public GTHorizonViewAccounting(Context context) {
        super(context);
    }

    public GTHorizonViewAccounting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        // set content
        setContentView(R.layout.v_horizon_accounting);

        // hook views
        scrollView = findViewById(R.id.scrollHorizon);
        // set smooth scrolling
        scrollView.setSmoothScrollingEnabled(true);
        // Only the scrollbar drawing is turned off; dragging still scrolls.
        scrollView.setHorizontalScrollBarEnabled(false);

        // In the layout editor the XML placeholder children stay visible. At run time they are
        // cleared so that only rows from setValue show.
        vContainer = findViewById(R.id.vContainer);

        // remove all views unless in edit mode
        if (!isInEditMode()) vContainer.removeAllViews();
    }

    @Override
    public void setValue(List<TransactionResponse> date) {
        super.setValue(date);
        // Clearing first makes a second call replace the rows instead of appending to them. A null
        // list leaves the container empty.
        vContainer.removeAllViews();
        if (date != null) {
            for (TransactionResponse c : date) {
                View view = getItemView();
                bindItemView(view, c);
                // add to container
                vContainer.addView(view);
            }
        }
    }

    private View getItemView() {
        return ViewHelper.getViewByInflate(getContext(), R.layout.row_transactions_account);
    }

    private void bindItemView(View view, final TransactionResponse util) {
    }
}
