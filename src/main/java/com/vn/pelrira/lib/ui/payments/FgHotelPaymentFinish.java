/*
 * Fragment whose only setting is the payment_finish_b2c content layout.
 */
package com.vn.pelrira.lib.ui.payments;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgHotelPaymentFinish extends FgBase {
    @Override
    public int onGetViewContentId() {
        return R.layout.payment_finish_b2c;
    }

}
