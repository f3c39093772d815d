/*
 * Runs a card authentication page in a WebView as part of adding a card, then reports the result
 * in a one-button dialog. onViewLoaded loads a generated page whose hidden form posts PaReq,
 * TermUrl and MD to paymentAuthUrl, and it starts a five-second timer. startLoadUrl ends the flow
 * when a URL contains "user-profile-card". A second path, paymentFinish, reads the page HTML,
 * extracts the text after "IPGDI::" and submits the card through B2CUsers.addCard. Ins must fill
 * the form fields and the card before the fragment is shown.
 */
package com.vn.pelrira.lib.ui.payments.bk;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.booking.GTCardSubcriptionResponse;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.CCard;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;

public class FgPaymentCreditAuthForCard extends FgWebView {

    /**
     * Set by Ins. startLoadUrl calls it after the user confirms the success dialog; the addCardOTP
     * result never calls it.
     */
    OnActionClickedListener mCallback;
    BookingDetail book;
    CCard selectCard;
    CCard _card;
    boolean saveCard = false;

    /**
     * Form values that getOTPHtml posts. Ins sets all four, and md comes from its key argument.
     */
    public String paymentAuthUrl;
    public String paReq;
    public String termUrl;
    public String md;
    public String bookingCode;
    public String bookingNumber;
    public int cardId;
    public double totalFare;
    /**
     * Holds the extracted token, including its "IPGDI::" prefix. It stays empty until
     * getPaTokenNew finds the marker, and addCardOTP copies it into the card's paToken.
     */
    String paResKey = "";


    private void callBack() {
        this.mCallback.ActionCallBack();
    }


    public interface OnActionClickedListener {
        void ActionCallBack();
    }

    /**
     * Assigns the fields straight onto the new instance. card is the object that addCardOTP later
     * submits; if it is null, addCardOTP returns without sending a request.
     */
    public static FgPaymentCreditAuthForCard Ins(CCard card, String paReq, String key, String paymentAuthUrl, String termUrl, OnActionClickedListener event) {
        FgPaymentCreditAuthForCard fragment = new FgPaymentCreditAuthForCard();
        fragment.paReq = paReq;
        fragment.md = key;
        fragment.paymentAuthUrl = paymentAuthUrl;
        fragment.termUrl = termUrl;
        fragment._card = card;
        fragment.mCallback = event;

        return fragment;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.payment_auth_for_card;
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment, so the runnable that
     * startCheckTimeOut posts runs on that thread.
     */
    Handler handler = new Handler();
    boolean finishLoading = false;

    /**
     * Posts one runnable that fires after seconds × 1000 ms, so 5 gives 5000 ms. If
     * hasLoadFirstPage is still false when it fires, the runnable only hides loading and sets the
     * flag. If the flag is already true, it also calls paymentFinish to read the token from the
     * page.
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
                paymentFinish();
            }
        }, 1000 * seconds);
    }

    @Override
    public void startLoadUrl(String url) {
        super.startLoadUrl(url);
        // The base class handles the URL first. The WebView is then stopped, and the dialog
        // reports the outcome carried in the URL.
        if (url.contains("user-profile-card")) {
            stopWebView();

            // Takes everything after the 8 characters of "success=" and compares it with "true",
            // ignoring case. "...?success=TRUE" takes the success branch, while
            // "...?success=true&a=1" leaves "true&a=1" and takes the error branch, so success must
            // be the last parameter.
            int indexOfSuccess = url.indexOf("success=");
            String substring = url.substring(indexOfSuccess + 8);
            boolean isSuccess = substring.equalsIgnoreCase("true");
            if(isSuccess){

                FgDialogOneButton dialogOneButton = FgDialogOneButton.ins(getActivity(), getString(R.string.pelrira_profile_save_change_success),
                        getString(R.string.add_card_member),
                        getString(R.string.agree), R.drawable.background_dialog_success, 1,
                        R.color.main_green, R.color.black, R.color.white
                );
                // Confirming closes the dialog, issues a back press and only then notifies
                // mCallback. The error dialog below backs out without notifying.
                dialogOneButton.setDialogAction(id -> {
                    dialogOneButton.dismissAllowingStateLoss();
                    getActivity().onBackPressed();
                    mCallback.ActionCallBack();
                });
                dialogOneButton.showDefault(getGTActivity());

            }else {

                FgDialogOneButton dialogOneButton = FgDialogOneButton.ins(getActivity(), getString(R.string.connect_server_error),
                        getString(R.string.add_card_member),
                        getString(R.string.agree), R.drawable.background_dialog_error, 1,
                        R.color.colorDialogTitle, R.color.black, R.color.white
                );

                dialogOneButton.setDialogAction(id -> {
                    dialogOneButton.dismissAllowingStateLoss();
                    getActivity().onBackPressed();
                });

                dialogOneButton.showDefault(getGTActivity());
            }
        }
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        GTHeaderViewNew gtHeader = fV(R.id.gtHeader);
        gtHeader.setHeaderTitle(getString(R.string.add_card_member));
        gtHeader.setHideShowIconRight(View.GONE);

        // The page is loaded as data, and its onload handler submits the form after 2000 ms; that
        // submit triggers the first real navigation.
        getWebView().loadData(getOTPHtml(), "text/html", "UTF-8");

        showLoading();

        // getOTPHtml has just reset hasLoadFirstPage, so this first timeout takes the hide-only
        // branch.
        startCheckTimeOut(5); //second
    }

    private void paymentFinish() {
        hideLoading();
        // evaluateJavascript returns the body's outerHTML asynchronously to getPaTokenNew as a
        // JSON-encoded string.
        getWebView().evaluateJavascript("(function(){return window.document.body.outerHTML})();", this::getPaTokenNew);
    }

    /**
     * Splits on the literal "IPGDI::", keeps the text after the first occurrence up to the next
     * apostrophe, and puts the prefix back. For example, "...value='IPGDI::ab12'..." yields
     * "IPGDI::ab12". Without the marker nothing happens. Because the prefix is always re-added,
     * any match leads to addCardOTP.
     */
    private void getPaTokenNew(String log){
        log("content:" + log);
        if(log.split("IPGDI::").length > 1){
            paResKey = "IPGDI::" + log.split("IPGDI::")[1].split("'")[0];
            log("paToken:" + paResKey);
            if(!TextUtils.isEmpty(paResKey)){
                log("paResKey:" + paResKey);
              addCardOTP();
            }
        }
    }


    /**
     * Stores the token on _card and sends getSubcribeParam() to B2CUsers.addCard while the loading
     * indicator is shown. Both listener callbacks hide the indicator. Only a response whose
     * success flag is set shows the success dialog, which backs out of the screen.
     */
    private void addCardOTP(){
        if(_card==null){
            return;
        }
        _card.paToken = paResKey;
        showLoading();
        B2CUsers.addCard(_card.getSubcribeParam(), new APIListener<GTCardSubcriptionResponse>() {
            @Override
            public void onRequestSuccess(GTCardSubcriptionResponse gtCardSubcriptionResponse) {
                hideLoading();
                if (gtCardSubcriptionResponse.success) {
                    FgDialogOneButton dialogOneButton = FgDialogOneButton.ins(getActivity(), getString(R.string.pelrira_profile_save_change_success),
                            getString(R.string.add_card_member),
                            getString(R.string.agree), R.drawable.background_dialog_success, 1,
                            R.color.main_green, R.color.black, R.color.white
                    );
                    dialogOneButton.setDialogAction(id -> {
                        dialogOneButton.dismissAllowingStateLoss();
                        getActivity().onBackPressed();
                    });
                    dialogOneButton.showDefault(getGTActivity());
                }
                else {
                    // A response with success false gets the same error dialog as a failed
                    // request.
                    UtilsDialog.showDialogError(getGTActivity(), getString(R.string.connect_server_error),
                            getString(R.string.add_card_member),
                            getString(R.string.agree), R.drawable.background_dialog_error, 1,
                            R.color.colorDialogTitle, R.color.black, R.color.white);
                }

            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                UtilsDialog.showDialogError(getGTActivity(), getString(R.string.connect_server_error),
                        getString(R.string.add_card_member),
                        getString(R.string.agree), R.drawable.background_dialog_error, 1,
                        R.color.colorDialogTitle, R.color.black, R.color.white);
            }
        });
    }

    boolean hasLoadFirstPage = false;

    /**
     * Resets hasLoadFirstPage, so it must run before startCheckTimeOut. The field values are
     * concatenated as they are, and a null field appears as the text "null".
     */
    private String getOTPHtml() {

        hasLoadFirstPage = false;

        String html = "<html>\n"
                + "<head>\n"
                + "</head>\n" +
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
