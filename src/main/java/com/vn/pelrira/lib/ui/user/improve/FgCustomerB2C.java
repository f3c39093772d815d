/*
 * Customer list screen that, when a customer is shown, also opens a modal detail fragment and
 * reloads the list once that fragment reports back.
 */
package com.vn.pelrira.lib.ui.user.improve;

import app.pelrira.customer.ui.FgCustomers;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.lib.ui.user.FgUserCustomerDetail;

public class FgCustomerB2C extends FgCustomers {

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
    }

    @Override
    public void onItemViewClick(int position, GTTraveller item) {
        super.onItemViewClick(position, item);
    }

    @Override
    public void showDetail(GTTraveller item) {
        super.showDetail(item);
        // The callback ignores its success flag, so the list reloads after every report from the
        // detail screen.
        addModalFragment(FgUserCustomerDetail.Inst(item, success -> {
            loadCustomer();
        }));
    }
}
