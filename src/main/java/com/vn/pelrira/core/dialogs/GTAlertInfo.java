/*
 * GTAlert behavior on the alert_info layout, which needs the same view ids as GTAlert.
 */
package com.vn.pelrira.core.dialogs;

import com.vn.pelrira.core.R;

public class GTAlertInfo extends GTAlert {

    public int onGetLayoutId() {
        return R.layout.alert_info;
    }

}
