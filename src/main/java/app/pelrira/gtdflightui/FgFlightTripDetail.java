/*
 * Shows a flight's segments as a list on one tab and its fare rules as HTML text on the other. The
 * fragment is built either from a FlightModel or from a bare segment list. With a FlightModel, its
 * itinerary fills the items and its identifiers are later used to fetch the fare rules. With a
 * bare list no fare request is made, and the rules text shows the placeholder. onViewLoaded wires
 * tab switching, binds the list, fills the route header and stop count, then starts the fare
 * request. updateUI renders the returned HTML into a TextView with clickable links.
 */
package app.pelrira.gtdflightui;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.helpers.StringHelper;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.AssetHelper;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.GTFlightStringUtils;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.ItineraryFlight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FgFlightTripDetail extends FlightBaseListFragment<ItineraryFlight> {
    private FlightModel _flight;
    private TextView tvWebViewContent;
    private String htmlContent;

    /**
     * Replaces any existing items with the flight's itinerary, so listItinerary must be non-null
     * here.
     */
    private void setFlightModel(FlightModel flight) {
        _flight = flight;
        getItems().clear();
        getItems().addAll(_flight.listItinerary);
    }

    public static FgFlightTripDetail Ins(FlightModel flight) {
        FgFlightTripDetail fg = new FgFlightTripDetail();
        fg.setFlightModel(flight);
        return fg;
    }
    /**
     * Without a flight model the route header is not filled and onViewLoaded calls updateUI
     * directly.
     */
    public static FgFlightTripDetail Ins(List<ItineraryFlight> list) {
        FgFlightTripDetail fg = new FgFlightTripDetail();
        fg.getItems().addAll(list);
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_itinerary_details;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setItemViewId(R.layout.row_flight_iternarary);

        tvWebViewContent = fV(R.id.tvWebViewContent);
        // LinkMovementMethod makes links inside the rendered HTML respond to taps.
        tvWebViewContent.setMovementMethod(LinkMovementMethod.getInstance());
        TabLayout tabLayout = fV(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                log("selected tab:" + tab.getText()+","+ tab.getPosition());
                // Second tab shows the fare rules, the first one the itinerary
                if (tab.getPosition() == 1) {
                    tvWebViewContent.setVisibility(View.VISIBLE);
                    goneOrVisibleBy(R.id.lnTrip,true);
                    getRecycleView().setVisibility(View.GONE);

                } else {
                    tvWebViewContent.setVisibility(View.GONE);
                    getRecycleView().setVisibility(View.VISIBLE);
                    goneOrVisibleBy(R.id.lnTrip,false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The route header and stop count are filled only for a flight with at least one segment.
        if (getItems() != null && getItems().size() > 0) {

            reloadData();
        }
        if (_flight != null && getItems() != null && getItems().size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Example: a departure leg from origin A to destination B reads the departure label, a
            // space, then "A - B".
            if (_flight.isDepartureDirection) sb.append(getString(R.string.departure_fly));
            else sb.append(getString(R.string.return_fly));
            sb.append(" ").append(_flight.originLocationCode).append(" - ").append(_flight.destinationLocationCode);
            setText(R.id.tvFlightDistance, sb.toString());
            // Zero stops shows the direct-flight label; otherwise the header shows the count
            // followed by the transit label, so 2 stops give "2 " plus that label.
            if(_flight.getStopPointCount()==0){
                sText(R.id.tvStopPoint,getString(R.string.direct_fly));
            }
            else{
                sText(R.id.tvStopPoint,_flight.getStopPointCount() +" "+getContext().getString(R.string.transit));
            }
        }

        if (_flight != null) getFareRule();
        else updateUI();
    }

    @Override
    public void onBindItemView(GTBaseViewHolder viewHolder, ItineraryFlight item, int index) {
        super.onBindItemView(viewHolder, item, index);

        String airline_logo_code = AssetHelper.getAirLineLogo(getContext(), item.airLineOperationCode);

        String departureCity = item.departureCity + "(" + item.departureCityCode + ")";
        String arriveCity = item.arriveCity + "(" + item.arriveCityCode + ")";
        // isTransit switches the icon between the transit and landing drawables and toggles
        // vTransit and vArrive in opposite directions, so only one of those two sections is shown
        // for each row.
        ViewHelper.ViewBuilder builder = new ViewHelper.ViewBuilder(viewHolder.itemView)
                .loadDrawable(R.id.iv_flight_transit, item.isTransit ? R.drawable.ic_flight_transit : R.drawable.ic_flight_land)
                .sLogoUrl(R.id.ivAirline, airline_logo_code)
                .sText(R.id.tvFlightSeatClass, GTFlightStringUtils.getClassName(getContext(), item.cabinClass))
                .sText(R.id.tvDepartureDate, stringOfWeekInDayShort(item.departureTime))
                .sText(R.id.tvArriveDate, stringOfWeekInDayShort(item.arriveTime))
                .sText(R.id.tvFlightNumber, item.getFlightNumber())

                .sText(R.id.tvDepartureLocation, StringHelper.makeSectionOfTextBold(departureCity, item.departureCityCode))
                .sText(R.id.tvDepartureAirport, item.departureAirportLocationName)

                .sText(R.id.tvArriveLocation, StringHelper.makeSectionOfTextBold(arriveCity, item.arriveCityCode))
                .sText(R.id.tvArriveAirport, item.arrivalAirportLocationName)
                .sText(R.id.tvFlightDuration, getString(R.string.time_fly)+" "+item.getDurationString())
                .goneOrVisible(R.id.vTransit, !item.isTransit)
                .goneOrVisible(R.id.vArrive, item.isTransit)
                .sText(R.id.tvTransitTime, getString(R.string.flight_transit)+" "+GTStringUtils.durationShortFlight(item.stopTime))
                .sText(R.id.tvArriveDateTransit, stringOfWeekInDayShort(item.arriveTime));
        // Hours and minutes come from GTDateUtils, while the date lines above come from
        // stringOfWeekInDayShort.
        viewHolder.sText(R.id.tvDepartureTime, GTDateUtils.stringHHMM(item.departureTime));
        viewHolder.sText(R.id.tvArriveTime, GTDateUtils.stringHHMM(item.arriveTime));


    }

    /**
     * Parses with the pattern "yyyy-MM-dd'T'HH:mm:ss" and returns the short weekday, a comma and
     * the date as dd/MM/yyyy. Null or empty input gives null, and an unparseable string gives "".
     */
    public String stringOfWeekInDayShort(String strDate) {
        if (TextUtils.isEmpty(strDate)) return null;

        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Parsing uses the device default locale, while formatting uses
        // GTSettings.getCurrentLocale(), so the weekday names follow the app's language setting.
        format = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());
        String dateStr = format.format(date);

        // Short weekday name, shortened further by dropping the "h" and spaces
        format.applyPattern("EEE");
        // Trace: a weekday text such as "Th 2" becomes "T 2" after the replace and "T2" once
        // spaces are removed, giving "T2, " followed by the date.
        return format.format(date).replace("Th", "T").trim().replace(" ", "").trim() + ", " + dateStr;

    }
    private void getFareRule() {
        // The request uses the flight's current fare source code; on failure htmlContent is
        // cleared so updateUI falls back to the localized placeholder.
        GTFlightAPI.getFlightFareRules(_flight.fareSourceCode, _flight.groupId, _flight.searchId, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String html) {
                hideLoading();
                htmlContent = html;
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
        // Results that arrive after detachment are dropped, because getString needs an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(htmlContent)) {
            htmlContent = getString(R.string.ticket_condition_update);
        }
          // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is available from API level
          // 24.
          tvWebViewContent.setText(Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY));

    }
}
