/*
 * Shows the pay-at-office instructions, where OK backs out and the expiry row and footer from the
 * base payment screen are hidden.
 */
package com.vn.pelrira.lib.ui.payments;

import android.view.View;

import com.vn.pelrira.lib.R;

public class FgPaybyCashOffice extends FgBasePayment {

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.payment_cash_office);
        sTap(R.id.btOK,v->{
            getActivity().onBackPressed();
        });
        lnPaymentExpire.setVisibility(View.GONE);
        gtFooter.setVisibility(View.GONE);
    }

    @Override
    public void onAction(int action) {
        super.onAction(action);
    }
}
