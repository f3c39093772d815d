/*
 * Shows a payment page in a web view, loading the URL given to Ins once the view is ready, with
 * the window set to resize for the soft keyboard.
 */
package com.vn.pelrira.lib.ui.payments.viettelpay;

import android.view.WindowManager;

import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.lib.models.BookingDetail;

public class FgPaymentViettelPay extends FgWebView {
    public String paymentUrl;
    BookingDetail book;
    int TIME_OUT = 30;
    boolean hasWaiting = false;
    boolean hasFinish = false;
    String finishString;

    public static FgPaymentViettelPay Ins(String paymentUrl, BookingDetail book) {
        FgPaymentViettelPay fgNaganet = new FgPaymentViettelPay();
        fgNaganet.paymentUrl = paymentUrl;
        fgNaganet.book = book;
        return fgNaganet;
    }

    @Override
    public void showLoading() {
        // Only the first call shows the loader; hasWaiting is never reset here, so later calls do
        // nothing.
        if (hasWaiting) {
            return;
        }
        hasWaiting = true;
        super.showLoading();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loadContent(paymentUrl);
    }


    private void paymentFinish() {
        if (hasFinish) {
            return;
        }
        // hasFinish makes any repeated call return early.
        hasFinish = true;
        book.isFlightBooking();
    }
}
