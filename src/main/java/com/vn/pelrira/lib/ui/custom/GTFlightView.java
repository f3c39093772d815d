/*
 * Shows one flight offer as a list row whose layout is chosen by the viewTypeFlight attribute,
 * then fills that row from a FlightModel. loadAttribute stores the type in itemType, and initView
 * switches on it to inflate one of several row layouts and hide parts that some variants do not
 * use, so the attribute must be read before initView runs. setValue writes times, codes, the
 * airline logo, the price, the stop count and an extra-options label, reading round-trip and
 * domestic flags from the shared FlightTrip instance and GTAppSettings. A tap on either details
 * button opens FgFlightTripDetail through the parent activity.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdflight.AssetHelper;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.flights.FgFlightTripDetail;

public class GTFlightView extends GTBaseGroupView<FlightModel> {
    /**
     * Row variant from the viewTypeFlight attribute; 0, the default, and any value without a case
     * of its own fall through to the search row layout.
     */
    int itemType = 0;
    public GTFlightView(Context context) {
        super(context);
    }

    public GTFlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtFlightView);
        try {
            // A missing attribute yields 0, the search row; recycle in finally releases the
            // TypedArray even if reading throws.
            itemType = a.getInt(R.styleable.gtFlightView_viewTypeFlight, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Types 2, 3 and 8 share the booking layout: 3 hides the trip label and 8 hides the
        // departure and return block.
        switch (itemType) {
            case 1:
                setContentView(R.layout.flight_row_trip);
                break;
            case 2:
                setContentView(R.layout.flight_row_booking);
                break;
            case 3:
                setContentView(R.layout.flight_row_booking);
                displayView(R.id.tvFlightTrip, View.GONE);
                break;
            case 4:
                setContentView(R.layout.flight_row_return);
                break;
            case 5:
                setContentView(R.layout.flight_row_payment);
                break;
            case 6:
                setContentView(R.layout.flight_row_payment_finish);
                break;
            case 7:
                setContentView(R.layout.flight_row_booking_type_seven);
                break;
            case 8:
                setContentView(R.layout.flight_row_booking);
                // hide khu vực chiều đi và chiều về.
                displayView(R.id.llTrip, View.GONE);
                break;
            case 9:
                setContentView(R.layout.combo_flight_row);
                break;
            default:
                setContentView(R.layout.flight_row_search);
                break;
        }

        // Both button ids share one handler, which calls getEntity at tap time, so the details
        // show the model bound most recently rather than one captured here.
        sTap(R.id.btFlightDetails, v -> showDetails(getEntity()));
        sTap(R.id.bt_flight_details, v -> showDetails(getEntity()));
        setClipToPadding(false);
    }

    @Override
    public void setValue(FlightModel item) {
        // The base value is stored before the null check, so a null item is passed up but leaves
        // the row's texts as they were.
        super.setValue(item);
        String tripTitle;
        if (item == null) return;
        // Round trips label each leg as departure or return by isDepartureDirection; one-way
        // searches use a single title.
        if (FlightTrip.getInstance().isRoundTrip) {
            if (item.isDepartureDirection) {
                tripTitle = getContext().getString(R.string.departure_fly);
            } else {
                tripTitle = getContext().getString(R.string.return_fly);
            }
        } else {
            tripTitle = getContext().getString(R.string.one_way);
        }


        sText(R.id.tvFlightTripTitle, tripTitle);
        sText(R.id.tvFlightDepartDate, GtStringUtils.stringOfWeekInDayFull(item.departureDateTime));
        sText(R.id.tvFlightArriveDate, GtStringUtils.stringOfWeekInDayFull(item.arrivalDateTime));
        sText(R.id.tvFlightTrip, tripTitle + " " + item.originLocationCode + " - "
                + item.destinationLocationCode);

        sText(R.id.tvOriginLocation, StringHelper.makeSectionOfTextBold(item.getOriginLocation(), item.originLocationCode));
        sText(R.id.tvDestinationLocation, StringHelper.makeSectionOfTextBold(item.getDestinationLocation(), item.destinationLocationCode));

        String assetPath = AssetHelper.getAirLineLogo(getContext(), item.getShowAirlineCode());
        setImage(R.id.ivAirline, assetPath);

        // flight information
        sText(R.id.tvFlightNumber, item.myFlightNo);
        sText(R.id.tvFlightSeatClass, item.getCabinClass(getContext()));
        sText(R.id.tvDepartureCode, item.originLocationCode);
        sText(R.id.tvArriveCode, item.destinationLocationCode);
        sText(R.id.tvDepartureTime, GTDateUtils.stringHHMM(item.departureDateTime));
        sText(R.id.tvArriveTime, GTDateUtils.stringHHMM(item.arrivalDateTime));
        sText(R.id.tvFlightDuration, GTStringUtils.durationShortFlight(item.getFlightDuration()));

        // Only the return leg of an international flight shows the signed return-fare amount;
        // every other row shows the taxed price for one person.
        sText(R.id.tvPrice, setFlightPrice(item, !item.isDepartureDirection && item.isInternationalFlight));
        // With no stops the direct label is shown; otherwise the count is prefixed, so 2 stops
        // shows "2 " followed by the transit string.
        if (item.getStopPointCount() == 0) {
            sText(R.id.tvFlightStopPoint, getString(R.string.direct_fly));
        } else {
            sText(R.id.tvFlightStopPoint, item.getStopPointCount() + " " + getContext().getString(R.string.transit));
        }

        // check more option
        if (item.totalPricedItinerary > 1) {
            displayView(R.id.btMoreOption, View.VISIBLE);
            int moreCount = item.totalPricedItinerary - 1;
            sText(R.id.tvMoreOption, getContext().getString(R.string.add) + " " + moreCount + " " + getContext().getString(R.string.choose));
        } else {
            displayView(R.id.btMoreOption, View.VISIBLE);
            // With one offer or none the label becomes a cabin-class prompt, whose wording depends
            // on whether this is a departure result or a domestic trip.
            if (GTAppSettings.isDepartureResult || FlightTrip.getInstance().isDomestic) {
                sText(R.id.tvMoreOption, getContext().getString(R.string.s_select_cabinclass));
            } else {
                sText(R.id.tvMoreOption, getContext().getString(R.string.s_select_cabinclass1));
            }
        }

        sText(R.id.tvFlightLocation, item.getTripLocation());
    }

    private void showDetails(FlightModel item) {
        // Hands the model to the detail fragment's factory and pushes that fragment on the hosting
        // activity.
        getGTActivityParrent().addFragment(FgFlightTripDetail.Ins(item));
    }


    /**
     * For international prices, zero and positive amounts get a "+ " prefix, and negative ones keep
     * the minus sign that priceString gives them.
     */
    public static SpannableStringBuilder setFlightPrice(FlightModel item, boolean isInternational) {

        // The call in setValue passes true only for the return leg of an international flight.
        if (isInternational) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (item.priceOneGuestAdultReturnInter >= 0.0) {
                text.append("+ ")
                        .append(GTStringUtils.priceString(item.priceOneGuestAdultReturnInter));
            } else {
                text.append(GTStringUtils.priceString(item.priceOneGuestAdultReturnInter));
            }
            return text;

        } else {
            // Non-international rows show the per-person price with tax, with no sign added here.
            return GTStringUtils.priceString(item.getPriceTaxOnePerson());
        }

    }
}
