/*
 * A static invoice information screen that only inflates its layout and closes itself when the
 * close view is tapped.
 */
package com.vn.pelrira.lib.ui.booking.components

import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.base.FgBase

class GTInvoiceLearnMore : FgBase() {

    companion object {
        @JvmStatic
        fun getInstance(): GTInvoiceLearnMore {
            return GTInvoiceLearnMore()
        }
    }

    override fun onGetViewContentId(): Int {
        return R.layout.booking_invoice_learn_more
    }

    override fun onViewLoaded() {
        sTap(R.id.vCloseScreen) {
            closeFragment()
        }
    }
}
