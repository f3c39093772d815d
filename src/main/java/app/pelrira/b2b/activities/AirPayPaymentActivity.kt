/*
 * Shows a booking payment page in a WebView and closes the host screen once the page reaches a
 * result URL. onCreate restores the booking number and link, and onViewLoaded installs the
 * WebViewClient and loads the link. The client then checks every finished page: a result URL
 * reports the booking as finished and ends the activity, while any other page only hides the
 * loading indicator that onViewLoaded showed.
 */
package app.pelrira.b2b.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import app.pelrira.b2b.R
import app.pelrira.b2b.ui.BaseFragment

import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.lib.activities.ActivityPaymentFinish

/**
 * Hosts the payment page for one booking. bookingNumber is reported as finished once the page
 * reaches a result URL. Both values are kept in the saved state, so the fragment that the system
 * recreates through the no-argument constructor loads the same page.
 */
class AirPayPaymentActivity(var bookingNumber:String = "", var link: String = "") : BaseFragment() {
    var webviewAirPay: WebView? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the key is missing, such as on first creation, the value passed to the constructor
        // is kept.
        bookingNumber = savedInstanceState?.getString("bookingNumber") ?: bookingNumber
        link = savedInstanceState?.getString("link") ?: link
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("bookingNumber", bookingNumber)
        outState.putString("link", link)
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        showLoading()

        webviewAirPay = findViewById(R.id.webviewAirPay)
        webviewAirPay?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
            // Loading the URL here and returning true keeps every navigation inside this WebView
            // instead of passing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (view != null && url != null) {
                    view.loadUrl(url)
                }
                return true
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                log("===onPageFinished:$url")
                // A match anywhere in the URL counts, so ".../booking/result?id=1" ends the flow.
                // url!! throws if the callback delivers a null URL.
                if (url!!.contains("booking-result") || url.contains("booking/result")) {
                    ActivityPaymentFinish.finishOfBookingNumber(requireActivity() as GTActivity, bookingNumber, true)
                    hideLoading()
                    // Ending the host activity after reporting keeps the user from going back to
                    // the payment page.
                    requireActivity().finish()
                } else {
                    hideLoading()
                }


            }
        }
        webviewAirPay?.loadUrl(link)
    }

    override fun onGetViewContentId() = R.layout.web_view_airpay

}
