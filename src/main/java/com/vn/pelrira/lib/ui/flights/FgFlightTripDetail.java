/*
 * Shows a flight's itinerary segments and its fare rules on two tabs. When built from a
 * FlightModel, the items are that model's listItinerary and a header line and stop count are
 * filled in. The fare rules are then fetched with the model's fareSourceCode, groupId and
 * searchId. When built from a bare list, _flight stays null, so the header and seat class stay
 * empty and the fare-rules text falls back to a placeholder string. With no items at all, the
 * recycler is given an ItineraryAdapter built from the FlightTrip singleton instead.
 */
package com.vn.pelrira.lib.ui.flights;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.AssetHelper;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.GTFlightStringUtils;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.model.ItineraryFlight;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.viewadapters.ItineraryAdapter;
import com.vn.pelrira.lib.viewadapters.ItineraryFlightModel;

import java.util.List;

public class FgFlightTripDetail extends FgBaseList<ItineraryFlight> {
    private FlightModel _flight;
    private String htmlContent;
    private TextView tvWebViewContent;
    private boolean isCountTracking = false;
    private boolean isFromFlightOption = false;

    /**
     * Clears before adding, so the items always mirror the given flight's itinerary; flight and
     * its listItinerary must be non-null.
     */
    private void setFlightModel(FlightModel flight) {
        _flight = flight;
        getItems().clear();
        getItems().addAll(_flight.listItinerary);
    }


    public static FgFlightTripDetail Ins(FlightModel flight) {
        FgFlightTripDetail f = new FgFlightTripDetail();
        f.setFlightModel(flight);
        return f;
    }

    /**
     * isFromFlightOption only decides whether opening the fare-rules tab sends the Firebase event.
     */
    public static FgFlightTripDetail Ins(FlightModel flight, Boolean isFromFlightOption) {
        FgFlightTripDetail f = new FgFlightTripDetail();
        f.setFlightModel(flight);
        f.isFromFlightOption = isFromFlightOption;
        return f;
    }

    /**
     * _flight stays null here, which skips the header, the seat class and the fare-rules request.
     */
    public static FgFlightTripDetail Ins(List<ItineraryFlight> flight) {
        FgFlightTripDetail f = new FgFlightTripDetail();
        f.getItems().addAll(flight);
        return f;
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
        // LinkMovementMethod makes links inside the HTML fare rules clickable.
        tvWebViewContent.setMovementMethod(LinkMovementMethod.getInstance());
        TabLayout tabLayout = fV(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                log("selected tab:" + tab.getText() + "," + tab.getPosition());
                // Position 1 is the fare-rules tab; any other position restores the segment list,
                // and lnTrip is toggled with the opposite flag from the one used in that branch.
                if (tab.getPosition() == 1) {
                    tvWebViewContent.setVisibility(View.VISIBLE);
                    goneOrVisibleBy(R.id.lnTrip, true);
                    getRecycleView().setVisibility(View.GONE);
                    // The event is sent at most once per fragment instance, and only when the
                    // fragment was created with isFromFlightOption true.
                    if (!isCountTracking && isFromFlightOption) {
                        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_FLIGHT_DETAIL_TAP_FLIGHT_CONDITION);
                        isCountTracking = true;
                    }
                } else {
                    tvWebViewContent.setVisibility(View.GONE);
                    getRecycleView().setVisibility(View.VISIBLE);
                    goneOrVisibleBy(R.id.lnTrip, false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (getItems() != null && getItems().size() > 0) {
            reloadData();

            if (_flight != null) {
                StringBuilder stringBuilder = new StringBuilder();
                if (_flight.isDepartureDirection) {
                    stringBuilder.append(getString(R.string.departure));
                } else {
                    stringBuilder.append(getString(R.string.return_fly_meat));
                }
                stringBuilder.append(" ").append(_flight.originLocationCode).append(" - ").append(_flight.destinationLocationCode);
                setText(R.id.tvFlightDistance, stringBuilder.toString());
                // Zero stops shows the direct-flight text; otherwise the count is prefixed, e.g. 2
                // gives "2 " followed by the transit string.
                if (_flight.getStopPointCount() == 0) {
                    sText(R.id.tvStopPoint, getString(R.string.direct_fly));
                } else {
                    sText(R.id.tvStopPoint, _flight.getStopPointCount() + " " + getContext().getString(R.string.transit));
                }
            }
        } else {
            // With no items, a new ItineraryAdapter built from the current FlightTrip replaces
            // whatever adapter the recycler held.
            getRecyclerView().setAdapter(new ItineraryAdapter(ItineraryFlightModel.generateItinerary(FlightTrip.getInstance()), getContext()));
        }
        getFareRule();
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, ItineraryFlight obj, int index) {
        super.onBindItemView(holder, obj, index);
        String logo = AssetHelper.getAirLineLogo(getContext(), obj.airLineOperationCode);
        // Labels are the city followed by its code in parentheses, e.g. "Da Nang(DAD)", and the
        // code is passed to makeSectionOfTextBold as the part to embolden.
        String departureCityLable = obj.departureCity + "(" + obj.departureCityCode + ")";
        String arriveCityLable = obj.arriveCity + "(" + obj.arriveCityCode + ")";
        // vTransit and vArrive are driven by opposite flags, so a row shows either the transit
        // block or the arrival block, never both; the seat class is empty when _flight is null.
        new ViewHelper.ViewBuilder(holder.itemView)
                .loadDrawable(R.id.iv_flight_transit, obj.isTransit ? R.drawable.ic_flight_transit : R.drawable.ic_flight_land)
                .sLogoUrl(R.id.ivAirline, logo)
                /* seat class */
                .sText(R.id.tvFlightSeatClass, _flight != null ? GTFlightStringUtils.getClassName(getContext(), _flight.cabinClassName) : "")
                /* date */
                .sText(R.id.tvDepartureDate, GtStringUtils.stringOfWeekInDayShort(obj.departureTime))
                .sText(R.id.tvArriveDate, GtStringUtils.stringOfWeekInDayShort(obj.arriveTime))
                .sText(R.id.tvFlightNumber, obj.getFlightNumber())
                .sText(R.id.tvDepartureLocation, StringHelper.makeSectionOfTextBold(departureCityLable, obj.departureCityCode))
                .sText(R.id.tvDepartureAirport, obj.departureAirportLocationName)
                .sText(R.id.tvArriveLocation, StringHelper.makeSectionOfTextBold(arriveCityLable, obj.arriveCityCode))
                .sText(R.id.tvArriveAirport, obj.arrivalAirportLocationName)
                .sText(R.id.tvFlightDuration, getString(R.string.time_fly) + " " + obj.getDurationString())
                .goneOrVisible(R.id.vTransit, !obj.isTransit)
                .goneOrVisible(R.id.vArrive, obj.isTransit)
                .sText(R.id.tvTransitTime, getString(R.string.flight_transit) + " " + GTStringUtils.durationShortFlight(obj.stopTime))
                .sText(R.id.tvArriveDateTransit, GtStringUtils.stringOfWeekInDayShort(obj.arriveTime));
        holder.sText(R.id.tvDepartureTime, GTDateUtils.stringHHMM(obj.departureTime));
        holder.sText(R.id.tvArriveTime, GTDateUtils.stringHHMM(obj.arriveTime));
    }

    private void getFareRule() {
        // Without a flight model no request is made, and updateUI shows the placeholder text at
        // once.
        if (_flight == null) {
            updateUI();
            return;
        }
        GTFlightAPI.getFlightFareRules(_flight.fareSourceCode, _flight.groupId, _flight.searchId, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String s) {
                hideLoading();
                htmlContent = s;
                updateUI();
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                log("Request fare rule error:" + errorCode + ":" + message);
                // An empty string makes updateUI fall back to the placeholder, so a failed request
                // still fills the tab.
                htmlContent = "";
                updateUI();
                hideLoading();
            }
        });
    }

    private void updateUI() {
        // The response can arrive after the fragment is detached, when getString would have no
        // context to use; the isAdded check returns early in that case.
        if (!this.isAdded()) return;
        // Null or empty content, as after an error, is replaced by the ticket_condition_update
        // string before parsing.
        if (TextUtils.isEmpty(htmlContent))
            htmlContent = getString(R.string.ticket_condition_update);
        tvWebViewContent.setText(Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY));
    }
}
