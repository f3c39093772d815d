/*
 * Shows the travel-insurance details of a booking, or backs out at once if the booking has no
 * insurance. It fills in the route and the departure date, and for round trips also the return
 * date and a round-trip label. It then fills the insured passengers, the policy number and the
 * purchase date, and links three labels to web pages opened in the app's web view.
 */
package com.vn.pelrira.lib.ui.history;

import android.text.TextUtils;

import com.vn.pelrira.core.activities.GTActivityWebViewDefault;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTContactInsurance;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.Date;

public class FgFlightInsuranceDetail extends FgBase {

    private BookingDetail _book;
    /**
     * Fixed web pages opened by the guide, rules and policy labels.
     */
    private final String INSURANCE_POLICY_URL = "https://baovietonline.com.vn/View?id=74";
    private final String INSURANCE_GUIDE_URL = "https://baovietonline.com.vn/View?id=76";
    private final String INSURANCE_RULES_URL = "https://baovietonline.com.vn/View?id=101";

    public static FgFlightInsuranceDetail Ins(BookingDetail book) {
        FgFlightInsuranceDetail fgFlightInsuranceDetail = new FgFlightInsuranceDetail();
        fgFlightInsuranceDetail._book = book;
        return fgFlightInsuranceDetail;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_flight_ssr_detail;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The early return keeps initContent from running, since it reads flightInsurance.policyNo
        // without a check.
        if (_book.flightInsurance == null && getGTActivity() != null) {
            close();
            return;
        }
        initHeader();
        initContent(_book);
    }

    private void initHeader() {
        fV(R.id.imgHeaderBack).setOnClickListener(v -> close());
        fV(R.id.btnClosePage).setOnClickListener(v -> close());
    }

    private void initContent(BookingDetail booking) {
        // The one-way label is the default; the round-trip branch replaces it and shows the
        // return-date row.
        sText(R.id.tvInSuFlightType, getString(R.string.insurance_flight_onway));
        // The route always comes from the departure leg, shown as "City(CODE) - City(CODE)".
        String route = booking.flightTrip.departureFlight.originCity + "(" + booking.flightTrip.departureFlight.originLocationCode + ") - " + booking.flightTrip.departureFlight.destinationCity + "(" + booking.flightTrip.departureFlight.destinationLocationCode + ")";
        sText(R.id.tvInsuLocation, route);
        sText(R.id.tvInsDepDate, GTDateUtils.convertDateToString(booking.flightTrip.departureFlight.getDepartureDate(), "dd/MM/yyyy"));
        if (booking.flightTrip.isRoundTrip) {
            goneOrVisibleBy(R.id.lnReturnDate, false);
            sText(R.id.tvInSuFlightType, getString(R.string.insurance_flight_round));
            sText(R.id.tvInsReturnDate, GTDateUtils.convertDateToString(booking.flightTrip.returnFlight.getDepartureDate(), "dd/MM/yyyy"));
        }
        fV(R.id.tvInsGuide).setOnClickListener(v -> GTActivityWebViewDefault.showUrl(getGTActivity(), INSURANCE_GUIDE_URL));
        fV(R.id.tvInsRules).setOnClickListener(v -> GTActivityWebViewDefault.showUrl(getGTActivity(), INSURANCE_RULES_URL));
        fV(R.id.tvInsPolicy).setOnClickListener(v -> GTActivityWebViewDefault.showUrl(getGTActivity(), INSURANCE_POLICY_URL));
        GTContactInsurance gtConInsList = fV(R.id.gtConInsList);
        gtConInsList.setData(booking.passengers);
        sText(R.id.tvBDBookCode, booking.flightInsurance.policyNo);
        // A purchase date stored as yyyy-MM-dd is shown as dd/MM/yyyy; if there is none, today's
        // date is shown.
        if (!TextUtils.isEmpty(booking.flightInsurance.purchaseDate)) {
            sText(R.id.tvBDTime, GTDateUtils.converToFormatDateTime(booking.flightInsurance.purchaseDate, "yyyy-MM-dd", "dd/MM/yyyy"));
        } else {
            sText(R.id.tvBDTime, GTDateUtils.convertDateToString(new Date(), "dd/MM/yyyy"));
        }
    }

    private void close() {
        // The check skips navigation when the fragment has no activity.
        if (getGTActivity() != null) {
            getGTActivity().onBackPressed();
        }
    }
}
