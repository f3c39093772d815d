/*
 * Runs the card authentication page for a booking payment in a WebView, then hands off to the
 * payment result screen. getOTPHtml copies the PaReq, MD, TermUrl and auth URL from the selected
 * card into a page that posts them two seconds after load. startLoadUrl watches each navigation. A
 * "MerchantACSWeb" URL shows loading under a 180-second timer, and a "booking-result" or "result?"
 * URL stops the WebView and calls paymentFinish. The timers only hide the loading indicator and
 * never finish the payment.
 */
package com.vn.pelrira.lib.ui.payments.credit;

import android.os.Handler;
import android.view.WindowManager;

import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.CCard;

import java.util.Objects;

public class FgPaymentCreditAuth extends FgWebView {

    BookingDetail book;
    CCard selectCard;
    boolean saveCard = false;

    public String paymentAuthUrl;
    public String paReq;
    public String termUrl;
    public String md;
    public String bookingCode;
    public String bookingNumber;
    public double totalFare;


    /**
     * book must be non-null for paymentFinish, and card must be non-null for getOTPHtml.
     */
    public static FgPaymentCreditAuth Ins(BookingDetail book, CCard card, boolean isSave) {
        FgPaymentCreditAuth fragment = new FgPaymentCreditAuth();
        fragment.book = book;
        fragment.selectCard = card;
        fragment.saveCard = isSave;

        return fragment;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.payment_fragment_auth;
    }

    Handler handler = new Handler();
    boolean finishLoading = false;

    /**
     * Fires after seconds × 1000 ms, so 180 gives 180000. Every firing hides loading, and a firing
     * while hasLoadFirstPage is false also sets the flag.
     */
    private void startCheckTimeOut(final int seconds) {
        finishLoading = true;
        handler.postDelayed(() -> {
            GTLogger.e("time out:" + seconds + " seconds");
            if (!hasLoadFirstPage) {
                hideLoading();
                hasLoadFirstPage = true;
            } else {
                hideLoading();
            }
        }, 1000 * seconds);
    }

    @Override
    public void startLoadUrl(String url) {
        super.startLoadUrl(url);
        // Returns early, so a URL that matches here is never treated as a result, even if it also
        // contains a result pattern.
        if (url.contains("MerchantACSWeb")) {
            showLoading();
            startCheckTimeOut(180); //second
            return;
        }

        // Both checks can match one URL. The hasFinish guard turns the second paymentFinish call
        // into a no-op.
        if (url.contains("booking-result")) {
            stopWebView();
            paymentFinish();
        }

        if (url.contains("result?")) {
            stopWebView();
            paymentFinish();
        }
    }

    @Override
    public void finishLoadUrl(String url) {
        super.finishLoadUrl(url);
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getWebView().loadData(getOTPHtml(), "text/html", "UTF-8");

        showLoading();

        startCheckTimeOut(5); //second
    }

    boolean hasFinish = false;

    /**
     * Runs at most once per fragment. Clearing every handler callback drops any pending timeouts,
     * then the result screen opens for book.bookingNumber and the host activity finishes.
     */
    private void paymentFinish() {
        if (hasFinish) {
            return;
        }
        hideLoading();
        hasFinish = true;
        handler.removeCallbacksAndMessages(null);
        ActivityPaymentFinish.finishOfBookingNumber(getGTActivity(), book.bookingNumber, true);
        Objects.requireNonNull(getActivity()).finish();
    }

    boolean hasLoadFirstPage = false;

    /**
     * Overwrites the four public form fields from selectCard, so any values set on them earlier
     * are ignored. It also resets hasLoadFirstPage before onViewLoaded starts the first timer.
     */
    private String getOTPHtml() {

        hasLoadFirstPage = false;

        paReq = selectCard.paReq;
        md = selectCard.md;
        termUrl = selectCard.termUrl;
        paymentAuthUrl = selectCard.paymentAuthUrl;

        String html = "<html>\n" +
                "<head>\n" +
                "</head>\n" +
                "<body onload=\"setTimeout(function() { document.PAEnrollForm.submit() }, 2000)\">\n" +
                "\t<form id=\"newibe_PAEnrollForm_form\" hidden=\"hidden\" name=\"PAEnrollForm\" action=\""
                + paymentAuthUrl
                + "\" method=\"post\""
                + "  class=\"ng-pristine ng-valid\">\n\n"
                + "    <input type=\"hidden\" name=\"PaReq\" value=\""
                + paReq
                + "\">\n\n"
                + "    <input type=\"hidden\" name=\"TermUrl\" value=\""
                + termUrl
                + "\">\n\n"
                + "    <input type=\"hidden\" name=\"MD\" value=\""
                + md
                + "\">\n\n"
                + "\t</form>\n\n"
                + "</body>\n" + "</html>";


        log("html length:" + html.length());
        return html;
    }

}
