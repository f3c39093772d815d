/*
 * Hosts a payment gateway page in a web view and checks every URL it loads or navigates to.
 * startLoadUrl handles page starts: it shows loading for an authentication page, backs out on a
 * cancel URL, and opens the finish screen on a result URL. overrideUrl keeps http and https
 * navigations in the web view and sends other schemes to external apps through ACTION_VIEW.
 * hasOpenApp links the two: it is set when a wallet app is launched, and only after that does the
 * wallet's payment page count as finished.
 */
package com.vn.pelrira.lib.ui.payments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;

public class FgPaymentWebView extends FgWebView {
    public static FgPaymentWebView Ins(String bookingNumber, String url) {
        FgPaymentWebView fg = new FgPaymentWebView();
        fg.setUrl(url);
        fg.bookingNumber=bookingNumber;
        // Keeps any arguments already present and adds bookingNumber, so paymentFinish can recover
        // it if the field is empty.
        Bundle args = fg.getArguments() != null ? fg.getArguments() : new Bundle();
        args.putString("bookingNumber", bookingNumber);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.payment_fragment_auth;
    }

    String bookingNumber;
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
    }

    @Override
    public void startLoadUrl(String url) {
        super.startLoadUrl(url);
        // Returns right after showing loading, so the later checks, including the external-app
        // one, are skipped for this URL.
        if(url.contains("MerchantACSWeb")){
            showLoading();
            return;
        }
        else if(url.contains("pay.bankplus.vn")&&url.contains("cancel")){
            stopWebView();
            getActivity().onBackPressed();
        }
        else if((url.contains("payment.momo.vn/gw_payment")&& hasOpenApp)||url.contains("booking-result")||url.contains("booking/result")   ){
            stopWebView();
            paymentFinish(true);
        }

        // This is a separate if, so it also runs after the cancel or finish branches, and any URL
        // containing this text is opened with ACTION_VIEW.
        if(url.contains("airpay")){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

    }

    @Override
    public void finishLoadUrl(String url) {
        super.finishLoadUrl(url);
    }

    boolean hasOpenApp = false;

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is
            // reported as false.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean overrideUrl(String url) {
        super.overrideUrl(url);
        if (url.contains("viettel.vn")&&url.contains("payment/cancel")) {
            stopWebView();
            getActivity().onBackPressed();
            return false;
        }
        else if (url.contains("pay.bankplus.vn")&&url.contains("payment/cancel")){
            stopWebView();
            getActivity().onBackPressed();
            return false;
        }
        // Every http and https URL that is not a cancel stays in the web view.
        if (url != null && (url.startsWith("http://")|| url.startsWith("https://"))) {
            return false;
        }
        else{
            if(url.contains("momo.vn")||url.contains("momo://")){
                try{
                    PackageManager packageManager=getContext().getPackageManager();
                    // The wallet's own scheme is opened directly. Otherwise the app id from
                    // resources is checked, and if it is missing the store page opens and
                    // AppState's hasBackMomo is set. Any exception, such as no activity to handle
                    // the intent, is swallowed and the method falls through to return true.
                    if(url.contains("momo://")){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        hasOpenApp = true;
                        return true;
                    }
                    if(isPackageInstalled(getString(R.string.id_momo_app),packageManager)){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        hasOpenApp = true;
                        return true;
                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mservice.momotransfer&hl=vi"));
                        startActivity(browserIntent);
                        AppState.getIns().hasBackMomo = true;
                        return true;
                    }
                }catch (Exception e){

                }
            }
            else if(url.contains("zalopay://pay")||url.contains("zalo://zaloapp.com")){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // No app can open the wallet link, so leave this screen the same way a
                    // gateway cancel does, letting the user choose another payment method.
                    stopWebView();
                    getActivity().onBackPressed();
                } finally {
                    // The return in finally means true is returned whether the intent started or
                    // the catch ran.
                    return true;
                }
            }

        }
        // Any other non-web scheme is consumed and never loaded.
        return true;
    }

    private void paymentFinish(boolean flag) {
        hideLoading();
        // The field is empty when the fragment was recreated through the no-arg constructor, so
        // the number is read from the arguments instead.
        if (bookingNumber == null && getArguments() != null) {
            bookingNumber = getArguments().getString("bookingNumber");
        }
        ActivityPaymentFinish.finishOfBookingNumber(getGTActivity(), bookingNumber , flag );
        getActivity().finish();
    }

    @Override
    public void onDetach() {
        // Stops the web view before the fragment detaches, so loading and callbacks end with it.
        stopWebView();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showLoadingWithTimeOut(int millis) {
    }
}
