/*
 * Shows ticket conditions as HTML in a web view. The HTML comes either from a flight's fare
 * identifiers or from a booking number. Instances come from one of the two Ins factories, and
 * onViewLoaded takes the booking path when bookingNumber is non-empty and the flight path
 * otherwise. Every request callback writes htmlContent and then calls updateUI, which swaps empty
 * content for a localized placeholder before loading it. isReturn is read only on the booking
 * path, to choose between booking entries.
 */
package app.pelrira.gtdflightui;

import android.text.TextUtils;

import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.response.GTFareRule;

import java.util.List;

public class FgFareRule extends FgWebView {
    /**
     * Starts empty, so if updateUI runs before any successful response it shows the localized
     * placeholder.
     */
    String htmlContent = "";
    public FlightModel flight;
    public String bookingNumber;
    /**
     * Read only when the booking response has more than one entry: false selects entry 0 and true
     * selects entry 1.
     */
    boolean isReturn;

    public FgFareRule() {
    }

    /**
     * Sets only the flight; bookingNumber stays null, so onViewLoaded takes the flight path.
     */
    public FgFareRule(FlightModel flight) {
        this.flight = flight;

    }

    public static FgFareRule Ins(FlightModel flight) {
        FgFareRule fg = new FgFareRule();
        fg.flight = flight;
        return fg;
    }
    /**
     * Factory for the booking path; flight stays null, so the flight-based request is never made.
     */
    public static FgFareRule Ins(String bookingNumber,boolean isReturn) {
        FgFareRule fg = new FgFareRule();
        fg.bookingNumber = bookingNumber;
        fg.isReturn = isReturn;
        return fg;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeaderTitle(getString(R.string.ticket_conditions), "");
        // TextUtils.isEmpty treats both null and "" as empty, so an empty booking number also
        // falls back to the flight request.
        if(TextUtils.isEmpty(bookingNumber)){
            getFareRule();
        }else{
            getFareRuleByBooking();
        }

    }

    private void getFareRule() {
        showLoading();

        // With no flight there are no fare identifiers to send, so loading is cleared and updateUI
        // shows the placeholder.
        if (flight == null) {
            hideLoading();
            updateUI();
            return;
        }

        GTFlightAPI.getFlightFareRules(flight.fareSourceCode, flight.groupId, flight.searchId, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String html) {
                hideLoading();
                htmlContent = html;
                updateUI();
            }

            @Override
            public void onRequestError(int code, String message) {
                log("Request fare rule error:" + code + ":" + message);
                // Clearing the content makes updateUI show the localized placeholder instead of
                // earlier HTML.
                htmlContent = "";
                updateUI();
                hideLoading();

            }
        });

    }


    private void getFareRuleByBooking() {
        showLoading();
        if (bookingNumber == null) {
            return;
        }

        GTFlightAPI.getFlightFareRulesBooking(bookingNumber, new APIListener<List<GTFareRule.FareRuleBooking>>() {
            @Override
            public void onRequestSuccess(List<GTFareRule.FareRuleBooking> response) {
                hideLoading();
                // With a single booking entry, both directions come from that entry. When it holds
                // more than one fare rule, the first item of rule 0 and the first item of rule 1
                // are concatenated; otherwise only rule 0 is used. Each part is an underlined
                // title followed by a paragraph with the detail.
                if(response.size() == 1){
                    if (response.get(0).getFareRules().size() > 1) {
                        String departureCondtion= "<u>"+response.get(0).getFareRules().get(0).getFareRuleItems().get(0).getTitle()+"</u><p>"+response.get(0).getFareRules().get(0).getFareRuleItems().get(0).getDetail()+"<p>";
                        String returnCondition="<u>"+response.get(0).getFareRules().get(1).getFareRuleItems().get(0).getTitle()+"</u><p>"+response.get(0).getFareRules().get(1).getFareRuleItems().get(0).getDetail()+"<p>";

                        htmlContent = departureCondtion+returnCondition;

                    }else{
                        String departureCondtion= "<u>"+response.get(0).getFareRules().get(0).getFareRuleItems().get(0).getTitle()+"</u><p>"+response.get(0).getFareRules().get(0).getFareRuleItems().get(0).getDetail()+"<p>";
                        htmlContent = departureCondtion;
                    }
                }else if(response.size() > 1){
                    // With several entries, each entry stands for one direction, and only the
                    // first item of that entry's first fare rule is rendered.
                    if(!isReturn){
                        GTFareRule.FareRule fareRuleItems =  response.get(0).getFareRules().get(0);
                        htmlContent =  "<u>"+fareRuleItems.getFareRuleItems().get(0).getTitle()+"</u><p>"+fareRuleItems.getFareRuleItems().get(0).getDetail()+"<p>";
                    }else {
                        GTFareRule.FareRule fareRuleItems =  response.get(1).getFareRules().get(0);
                        htmlContent =  "<u>"+fareRuleItems.getFareRuleItems().get(0).getTitle()+"</u><p>"+fareRuleItems.getFareRuleItems().get(0).getDetail()+"<p>";
                    }
                }
                else{
                    // An empty list gets a fixed non-empty message, so updateUI does not replace
                    // it with the localized placeholder.
                    htmlContent = "Điều kiện vé đang được cập nhật";
                }
                updateUI();
            }

            @Override
            public void onRequestError(int code, String message) {
                log("Request fare rule error:" + code + ":" + message);
                htmlContent = "";
                updateUI();
                hideLoading();

            }
        });

    }

    private void updateUI() {
        // Callbacks can arrive after the fragment is detached, and getString needs an attached
        // fragment, so the update is dropped in that case.
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(htmlContent)) {
            htmlContent = getString(R.string.ticket_condition_update);
        }


        loadHtmlString(htmlContent);
    }
}
