/*
 * Shows a payment gateway page in a web view and reacts to the URLs it visits. startLoadUrl
 * matches each URL by substring to show a loader, leave the screen on a cancel page, or end the
 * activity on a booking result page. overrideUrl backs out on cancel links and hands non-http
 * links to wallet apps through Android view intents. Ins sets the URL and booking number before
 * the fragment is shown.
 */
package app.pelrira.payment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.vn.pelrira.core.fragments.FgWebView;

public class FgPaymentWebView extends FgWebView {
    String bookingNumber;
    public static FgPaymentWebView Ins(String bookingNumber, String url){
        FgPaymentWebView fg = new FgPaymentWebView();
        fg.setUrl(url);
        fg.bookingNumber = bookingNumber;
        return fg;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
    }

    @Override
    public void startLoadUrl(String url) {
        super.startLoadUrl(url);
        // Branches are tested in order and stop at the first match, so a result URL that also
        // contained MerchantACSWeb would only show the loader and never finish the activity.
        if(url.contains("MerchantACSWeb")){
            showLoading();
        }else if(url.contains("pay.bankplus.vn") && url.contains("cancel")){
            stopWebView();
            getActivity().onBackPressed();
        }else if(url.contains("booking-result")){
            stopWebView();
            paymentFinish(true);
        }
    }

    @Override
    public void finishLoadUrl(String url) {
        super.finishLoadUrl(url);
    }

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean overrideUrl(String url) {
        super.overrideUrl(url);
        // The cancel checks run before the scheme check, so a cancel link backs out of the screen
        // and returns false, like any http link.
        if(url.contains("viettel.vn") && url.contains("payment/cancel")){
            stopWebView();
            getActivity().onBackPressed();
            return false;
        }else if(url.contains("pay.bankplus.vn") && url.contains("payment/cancel")){
            stopWebView();
            getActivity().onBackPressed();
            return false;
        }

        // Non-http schemes are handed to the wallet apps instead of the web view
        if(url != null && !url.startsWith("http://") && !url.startsWith("https://")){
            if(url.contains("momo.vn")){
                try {
                    PackageManager pm = getContext().getPackageManager();
                    // The wallet's package id comes from a string resource; if that package is not
                    // installed, the user is sent to the app's store page instead of the payment
                    // link.
                    boolean isInstalled = isPackageInstalled(getString(R.string.id_momo_app), pm);

                    if(isInstalled){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }else{
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mservice.momotransfer&hl=vi"));
                        startActivity(browserIntent);
                    }
                }catch (Exception e){

                }
            }else if(url.contains("zalopay://pay")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch (Exception e){
                    // No app can open the wallet link, so leave this screen the same way a
                    // gateway cancel does, letting the user choose another payment method.
                    stopWebView();
                    getActivity().onBackPressed();
                }
            }
            // Every non-http link returns true, including schemes that match neither wallet and so
            // are not opened at all.
            return true;
        } else {
            return false;
        }
    }

    private void showLoadingWithTimeOut(int timeOutDelay){
    }

    /**
     * Hides the loader that the MerchantACSWeb branch may have shown, then finishes the host
     * activity, closing the whole payment flow rather than only this fragment.
     */
    private void paymentFinish(boolean finishOK){
        hideLoading();
        getActivity().finish();
    }

    @Override
    public void onDetach() {
        // Stopping here covers exits by back navigation, where no URL branch has called
        // stopWebView.
        stopWebView();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
