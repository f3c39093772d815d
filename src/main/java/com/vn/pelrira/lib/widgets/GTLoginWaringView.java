/*
 * A banner that asks the user to log in. Tapping it opens ActivityLogin from the hosting activity.
 * updateStatusLogin hides the banner once the app settings report a logged-in user.
 */
package com.vn.pelrira.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.lib.ActivityLogin;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTBaseGroupView;

public class GTLoginWaringView extends GTBaseGroupView {


    public GTLoginWaringView(Context context) {
        super(context);
    }

    public GTLoginWaringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.view_login_warning);
        // Lets children draw into the padding area.
        setClipToPadding(false);
        setOnClickListener(view -> {
            ActivityLogin.startPage(getGTActivityParrent());
        });
    }

    public void updateStatusLogin() {
        if (GTAppSettings.userHasLogin(getContext())) {
            // This only hides the banner. The shown code never makes it visible again if the user
            // logs out.
            setVisibility(GONE);
        }
    }
}
