/*
 * Shows a flight's fare rules in a web view. A fragment built by Ins holds the flight. Once its
 * view loads, it requests the rules' HTML by the flight's fare source code, group id and search
 * id. It then loads the returned markup, or a localized fallback message when the result is empty
 * or the request fails.
 */
package com.vn.pelrira.lib.ui.flights.flightdetails;

import android.text.TextUtils;
import android.webkit.WebChromeClient;

import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.lib.R;

public class FgFareRule extends FgWebView {

    String htmlContent;
    FlightModel flight;

    /**
     * Use this factory rather than the constructor: getFareRule reads flight.fareSourceCode and
     * other fields, so a fragment made without it has a null flight.
     */
    public static FgFareRule Ins(FlightModel flight){
        FgFareRule fg = new FgFareRule();
        fg.flight = flight;
        return fg;
    }

    @Override
    public void onSettingWebView() {

    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        setHeaderTitle(getString(R.string.ticket_conditions), "");
        getWebView().setWebChromeClient(new WebChromeClient());

        // The request starts only after the web view has its chrome client, so the page load in
        // updateUI goes to a ready view.
        getFareRule();
    }

    private void getFareRule(){
        showLoading();
        GTFlightAPI.getFlightFareRules(flight.fareSourceCode,  flight.groupId, flight.searchId, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String data) {
                hideLoading();
                htmlContent = data;
                updateUI();
            }

            @Override
            public void onRequestError(int code, String msg) {
                log("Request fare rule error:" + code + ":" + msg);
                // Clearing the content on error makes updateUI show the fallback string instead of
                // any earlier HTML.
                htmlContent = "";
                updateUI();
                hideLoading();
            }
        });
    }

    private void updateUI (){

        // The callback can arrive after the fragment is detached, where getString would throw, so
        // the update is dropped.
        if (!isAdded()) {
                return;
        }

        if(TextUtils.isEmpty(htmlContent)){
            htmlContent = getString(R.string.ticket_condition_update);
        }
        // Load HTML code into the WebView
        loadHtmlString(htmlContent);
    }
}
