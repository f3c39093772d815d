/*
 * Shows a payment code for a booking, with a button that opens the provider's lookup page in a
 * modal web view. Continuing opens the finish screen for the booking.
 */
package com.vn.pelrira.lib.ui.payments;

import android.view.View;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import com.vn.pelrira.lib.models.BookingDetail;

public class FgPaymentPayoo extends FgBasePayment {
    public String payooCode;
    public String bookingNumber;
    private final String PAYOO_URL = "https://www.payoo.vn/mapv2/index.php?verify=true";

    public static FgPaymentPayoo Ins(String payooCode, BookingDetail book) {
        FgPaymentPayoo fg = new FgPaymentPayoo();
        fg.payooCode = payooCode;
        fg._book = book;
        // The booking number is copied out at creation so continueBook does not need to read the
        // booking again.
        fg.bookingNumber = book.bookingNumber;
        return fg;
    }
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.fg_payoo);
        // Hides the expiry row inherited from FgBasePayment.
        lnPaymentExpire.setVisibility(View.GONE);
        sText(R.id.tvPayooCode,payooCode);
        sTap(R.id.btPayooFind,view -> {
            addModalFragment(FgPaymentWebView.Instance(PAYOO_URL));
        });
    }

    @Override
    public void continueBook() {
        super.continueBook();
        // Runs after the base continueBook, passing false as the finish flag.
        ActivityPaymentFinish.finishOfBookingNumber(getGTActivity(),bookingNumber,false);
    }
}
