/*
 * Shows a payment page in a web view using the payment_fragment_auth layout and closes the host
 * activity once the page navigates to a booking result. The URL is loaded only when it is
 * non-empty, and the start of each load is checked for the result marker.
 */
package com.vn.pelrira.lib.ui.payments.vnpay;

import android.text.TextUtils;
import android.view.WindowManager;

import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BookingDetail;

public class FgPaymentVnPay extends FgWebView {
    public String paymentUrl;
    BookingDetail book;
    boolean hasFinish = false;

    @Override
    public int onGetViewContentId() {
        return R.layout.payment_fragment_auth;
    }

    public static FgPaymentVnPay Ins(String paymentUrl, BookingDetail book) {
        FgPaymentVnPay fgNaganet = new FgPaymentVnPay();
        fgNaganet.paymentUrl = paymentUrl;
        fgNaganet.book = book;
        return fgNaganet;
    }

    private void paymentFinish() {
        hideLoading();
        book.isFlightBooking();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (!TextUtils.isEmpty(paymentUrl)) {
            getWebView().loadUrl(paymentUrl);
        }
    }

    @Override
    public void startLoadUrl(String url) {
        super.startLoadUrl(url);
        // Any URL containing booking-result, such as one ending in /booking-result?id=1, stops the
        // web view and finishes the activity.
        if (url.contains("booking-result")) {
            stopWebView();
            paymentFinish(true);
        }
    }

    @Override
    public void finishLoadUrl(String url) {
        super.finishLoadUrl(url);
    }

    private void paymentFinish(boolean isSuccess) {
        hideLoading();
        getActivity().finish();
    }

}
