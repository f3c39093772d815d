/*
 * Bottom tab bar loaded from the v_tabbar_b2c layout. It starts on option 2 and passes every
 * switch selection id to the parent activity's runAction. A separate call refreshes a notification
 * badge from the global AppState count.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.ui.GTSwichView;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;

public class GTTabbarView extends GTBaseView {

    GTSwichView swTabs;
    TextView txtCounterNotification;

    public GTTabbarView(Context context) {
        super(context);
    }

    public GTTabbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        this.setContentView(R.layout.v_tabbar_b2c);

        swTabs = findViewById(R.id.swTabs);
        txtCounterNotification = findViewById(R.id.txtCounterNotification);

        // Option 2 is the tab shown as current when the bar is first built.
        swTabs.setCurrentOption(2);
        // The parent activity is looked up at each selection, not when the bar is built.
        swTabs.setGTSwitchListener(id -> getGTActivityParrent().runAction(id));
    }


    /**
     * Depends on the views found in initView. A count of 0 hides the badge, and a count of 3 shows
     * the text "3".
     */
    public void setNumberNotification() {
        if (AppState.notificationCount == 0) {
            txtCounterNotification.setVisibility(GONE);
        } else {
            txtCounterNotification.setVisibility(VISIBLE);
            txtCounterNotification.setText(AppState.notificationCount + "");
        }
    }

    public void curentTab(int id) {
        this.swTabs.setCurrentOption(id);
    }
}
