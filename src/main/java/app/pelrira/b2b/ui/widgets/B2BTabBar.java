package app.pelrira.b2b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.ui.GTDTabBarView;

import app.pelrira.b2b.R;

/**
 * The B2B app's bottom tab bar: the core tab bar with the agent's five tabs (dashboard,
 * bookings, finance, customers, account).
 */
public class B2BTabBar extends GTDTabBarView {

    public B2BTabBar(Context context) {
        super(context);
    }

    public B2BTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutContentId() {
        return R.layout.b2b_tabbar;
    }
}
