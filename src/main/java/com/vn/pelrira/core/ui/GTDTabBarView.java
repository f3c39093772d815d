/*
 * Tab bar that inflates a layout holding a GTSwichView with id swTabs and forwards its position
 * changes to an OnGTTabChanged listener. It can also show a notification counter and switch its
 * layout at runtime through setLayoutId.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vn.pelrira.core.R;

public class GTDTabBarView extends GTBaseView {
    int tabLayoutResId;
    GTSwichView swTabs;
    private OnGTTabChanged _listener;

    public interface OnGTTabChanged {
        void onTabChange(int tabPosition);
    }

    protected int getLayoutContentId() {
        return R.layout.gtd_b2c_tabbar;
    }

    public void setOnTabListener(OnGTTabChanged listener) {
        this._listener = listener;
    }

    public GTDTabBarView(Context context) {
        super(context);
    }

    public GTDTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();

        // The first build runs from the base constructor, when tabLayoutResId is still 0. That
        // build uses getLayoutContentId, and falls back to the default layout if it returns 0.
        if (this.tabLayoutResId <= 0) {
            this.tabLayoutResId = this.getLayoutContentId();
            if (this.tabLayoutResId == 0) {
                this.tabLayoutResId = R.layout.gtd_b2c_tabbar;
            }
        }

        this.setContentView(this.tabLayoutResId);

        // The layout must contain swTabs, because the listener is attached without a null check.
        this.swTabs = this.findViewById(R.id.swTabs);

        this.swTabs.setGTSwitchListener(position -> {
            if (_listener != null) {
                _listener.onTabChange(position);
            }
        });
    }

    public void setLayoutId(int layoutId) {
        this.tabLayoutResId = layoutId;
        this.removeAllViews();
        this.initView();
    }


    public void setTabItems(int displayPosition, int iconId, int titleId) {
        this.swTabs.getSelectedViewItem(displayPosition);
    }

    public void currentTab(int position) {
        swTabs.setCurrentOption(position);
    }

    public void setNumberNotification(int count) {
        TextView txtCountNotify = this.findViewById(R.id.txtCounterNotification);
        if (txtCountNotify == null) return;

        // A count of 0 hides the badge. Any other value, such as 3, is shown as "3".
        if (count == 0) {
            txtCountNotify.setVisibility(GONE);
        } else {
            txtCountNotify.setVisibility(VISIBLE);
            txtCountNotify.setText("" + count);
        }
    }

    class TabItem {
        int iconId, titleId;
    }
}
