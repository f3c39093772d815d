/*
 * Renders one flight option as a row whose layout is chosen by the viewTypeFlight XML attribute,
 * then fills it from a FlightModel. loadAttribute stores the attribute in itemType. initView
 * inflates the matching layout and wires the detail buttons. setValue writes the trip title,
 * dates, airports, airline logo, times, duration, stop count and price. The price text depends on
 * the shared FlightTrip singleton and on isCombo, so setCombo must be called before setValue for
 * combo pricing to apply. Detail taps go to the action listener with action code 1.
 */
package app.pelrira.gtdflightui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.pelrira.gtdflightui.R;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.helpers.StringHelper;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.widgets.GTBaseGroupView;
import com.vn.pelrira.gtdflight.AssetHelper;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FlightItemView extends GTBaseGroupView<FlightModel> {

    /**
     * Set by loadAttribute and read by initView to choose the row layout.
     */
    int itemType = 0;
    /**
     * When true, setFlightPrice shows the per-passenger combo difference instead of a fare.
     */
    boolean isCombo = false;

    public FlightItemView(Context context) {
        super(context);
    }

    public FlightItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtFlightView);
        try {

            // Defaults to 0, which selects the search row layout.
            itemType = a.getInt(R.styleable.gtFlightView_viewTypeFlight, 0);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the styled attributes are released even when reading fails.
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Types 2 and 3 share the booking layout; 0 and any value outside 1..7 use the search row.
        switch (itemType) {
            case 1:
                setContentView(R.layout.flight_row_trip);
                break;
            case 2:
                setContentView(R.layout.flight_row_booking);
                break;
            case 3:
                setContentView(R.layout.flight_row_booking);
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
                setContentView(R.layout.flight_row_change_search);
                break;
            default:
                setContentView(R.layout.flight_row_search);
                break;
        }

        sTap(R.id.btMoreOption, v -> showMoreOption(getEntity()));
        // Both btFlightDetails and bt_flight_details are bound to showDetails with the currently
        // bound entity.
        sTap(R.id.btFlightDetails, v -> showDetails(getEntity()));
        sTap(R.id.bt_flight_details, v -> showDetails(getEntity()));
        setClipToPadding(false);
    }

    public void setCombo(Boolean isCombo) {
        this.isCombo = isCombo;
    }

    @Override
    public void setValue(FlightModel flightModel) {
        super.setValue(flightModel);
        if (flightModel == null) {
            return;
        }
        // Round trips show the departure or return heading based on isDepartureDirection;
        // otherwise the one-way heading is used whatever the direction.
        String tripTitle = FlightTrip.getInstance().isRoundTrip ? flightModel.isDepartureDirection ? getContext().getString(R.string.departure_fly) : getContext().getString(R.string.return_fly) : getContext().getString(R.string.one_way);
        sText(R.id.tvFlightTripTitle, tripTitle);
        sText(R.id.tvFlightDepartDate, stringOfWeekInDayFull(flightModel.departureDateTime));
        sText(R.id.tvFlightArriveDate, stringOfWeekInDayFull(flightModel.arrivalDateTime));


        // The location name is passed with its airport code as the section that StringHelper makes
        // bold.
        sText(R.id.tvOriginLocation, StringHelper.makeSectionOfTextBold(flightModel.getOriginLocation(), flightModel.originLocationCode));
        sText(R.id.tvDestinationLocation, StringHelper.makeSectionOfTextBold(flightModel.getDestinationLocation(), flightModel.destinationLocationCode));

        String logoPath = AssetHelper.getAirLineLogo(getContext(), flightModel.airlineCode);
        GTLogger.e("logo airline:" + logoPath);
        setImage(R.id.ivAirline, logoPath);
        sText(R.id.tvFlightNumber, flightModel.myFlightNo);
        sText(R.id.tvFlightSeatClass, flightModel.getCabinClass(getContext()));
        sText(R.id.tvDepartureCode, flightModel.originLocationCode);
        sText(R.id.tvArriveCode, flightModel.destinationLocationCode);
        sText(R.id.tvDepartureTime, GTDateUtils.stringHHMM(flightModel.departureDateTime));
        sText(R.id.tvArriveTime, GTDateUtils.stringHHMM(flightModel.arrivalDateTime));
        sText(R.id.tvFlightDuration, GTStringUtils.durationShortFlight(flightModel.getFlightDuration()));
        // The difference form is requested only for return-direction international flights, where
        // the fare is shown relative to the chosen departure flight.
        sText(R.id.tvPrice, setFlightPrice(flightModel, (!flightModel.isDepartureDirection && flightModel.isInternationalFlight)));
        // Zero stops shows the direct label; otherwise the count and the transit label, e.g. 2
        // gives "2 " followed by the transit string.
        if (flightModel.getStopPointCount() == 0) {
            sText(R.id.tvFlightStopPoint, getString(R.string.direct_fly));

        } else {
            sText(R.id.tvFlightStopPoint, flightModel.getStopPointCount() + " " + getContext().getString(R.string.transit));
        }

        // More than one priced itinerary shows the add label, the count and the choose label, e.g.
        // 4 gives add + " 4 " + choose; otherwise the select-cabin-class text. The button is made
        // visible in both cases.
        if (flightModel.totalPricedItinerary > 1) {
            displayView(R.id.btMoreOption, VISIBLE);
            sText(R.id.tvMoreOption, getContext().getString(R.string.add) + " " + flightModel.totalPricedItinerary + " " + getContext().getString(R.string.choose));
        } else {
            displayView(R.id.btMoreOption, VISIBLE);
            sText(R.id.tvMoreOption, getContext().getString(R.string.s_select_cabinclass));
        }
        sText(R.id.tvFlightLocation, flightModel.getTripLocation());
    }

    private void showMoreOption(FlightModel model) {

    }

    /**
     * Sends action 1 with the model, and does nothing when no listener is set.
     */
    private void showDetails(FlightModel model) {
        if (getActionListener() != null) {
            getActionListener().onViewAction(1, model);
        }
    }


    /**
     * Builds the price text in one of three modes. Combo mode compares pricePerPaxCombo with the
     * flight already held in FlightTrip for the same direction, where a searchId containing "R"
     * means return. Difference mode subtracts the held departure flight's totalFare. Otherwise it
     * shows the plain totalFare.
     */
    private SpannableStringBuilder setFlightPrice(FlightModel flight, boolean isDifference) {
        if (isCombo) {
            FlightTrip flightTrip = FlightTrip.getInstance();
            FlightModel holderM = flight.searchId.contains("R") ? flightTrip.returnFlight : flightTrip.departureFlight;
            SpannableStringBuilder sb = new SpannableStringBuilder();
            double totalPrice = flight.pricePerPaxCombo - holderM.pricePerPaxCombo;
            // Non-negative differences get a "+ " prefix. For example, 1,200,000 against a held
            // 1,000,000 shows "+ " and then the priced 200,000, and zero shows "+ " and 0.
            // Negative values rely on priceString for their sign.
            if (totalPrice >= 0) {
                sb.append("+ ").append(GTStringUtils.priceString(totalPrice));
            } else {
                sb.append(GTStringUtils.priceString(totalPrice));
            }
            return sb;

        } else if (isDifference) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            double totalPrice = flight.totalFare - FlightTrip.getInstance().departureFlight.totalFare;
            if (totalPrice >= 0) {
                sb.append("+ ").append(GTStringUtils.priceString(totalPrice));
            } else {
                sb.append(GTStringUtils.priceString(totalPrice));
            }
            return sb;
        } else {
            return GTStringUtils.priceString(flight.totalFare);
        }
    }

    /**
     * Turns a timestamp in yyyy-MM-dd'T'HH:mm:ss form into the full weekday name, a comma and
     * dd/MM/yyyy. It returns null for null or empty input and an empty string when parsing fails.
     */
    String stringOfWeekInDayFull(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            date = simpleDateFormat.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Parsing uses the device locale while display uses the GTSettings locale, so weekday
        // names follow the app language.
        SimpleDateFormat ftime = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());
        String displayTime = ftime.format(date);
        // The same formatter is reused with the weekday pattern after the date part has been
        // captured.
        ftime.applyPattern("EEEE");
        return ftime.format(date) + ", " + displayTime;

    }
}
