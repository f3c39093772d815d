/*
 * Custom view that inflates the headers_group layout as its content; setCloseListener wires a
 * click handler to the child tagged close_button, and does nothing if the layout has no such
 * child.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.ui.GTBaseView;

public class GTB2CHeaderView extends GTBaseView<String> {

    public GTB2CHeaderView(Context context) {
        super(context);
    }

    public GTB2CHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(getViewByInflate(R.layout.headers_group, R.id.vHeaderModel));
    }

    /**
     * Builds the view with only a context, so no XML attributes apply.
     */
    public static GTB2CHeaderView whiteHeader(Context context) {
        return new GTB2CHeaderView(context);
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        View v = findViewWithTag("close_button");
        if (v != null) {
            v.setOnClickListener(closeListener);
        }
    }


}
