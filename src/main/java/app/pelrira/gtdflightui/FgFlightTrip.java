/*
 * Summarizes the chosen trip, shows its total fare and creates a draft booking. On load it reads
 * the FlightTrip singleton and shows the departure leg and, for round trips, the return leg;
 * tapping a leg opens its itinerary detail. A markup fee is then requested, stored as the trip's
 * surcharge, and the total is redrawn. The continue button creates the booking and passes the
 * returned booking number to GTFlightState. As an Observer, the update method closes the activity
 * and clears the return flight when it receives "booking_create".
 */
package app.pelrira.gtdflightui;

import android.view.View;

import app.pelrira.gtdflightui.components.FlightItemView;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTDraffBookingResponse;

import java.util.Observable;
import java.util.Observer;

public class FgFlightTrip extends FlightBaseFragment implements Observer {
    private FlightItemView gtFlightViewDeparture, gtFlightViewReturn;
    private FlightTrip flightTrip;

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_trip;
    }

    @Override
    public void onViewLoaded() {
        updateHeader();
        hideHeaderLocation();
        flightTrip = FlightTrip.getInstance();
        gtFlightViewDeparture = fV(R.id.gtFlightViewDeparture);
        gtFlightViewReturn = fV(R.id.gtFlightViewReturn);

        // Each leg view opens a detail screen built from the value that the item view reports.
        gtFlightViewDeparture.setActionListener((index, value) -> {
            getGTActivity().addFragment(FgFlightTripDetail.Ins(value));
        });

        gtFlightViewReturn.setActionListener((index, value) -> {
            getGTActivity().addFragment(FgFlightTripDetail.Ins(value));
        });
        // departureFlight must already be set by the option screen, and for a round trip
        // returnFlight must be set too. The direction flags are reset here because the detail
        // screen's header label reads them.
        flightTrip.departureFlight.isDepartureDirection = true;
        gtFlightViewDeparture.setValue(flightTrip.departureFlight);
        if (!FlightTrip.getInstance().isRoundTrip) {
            gtFlightViewReturn.setVisibility(View.GONE);
        } else {
            gtFlightViewReturn.setVisibility(View.VISIBLE);
            flightTrip.returnFlight.isDepartureDirection = false;
            gtFlightViewReturn.setValue(flightTrip.returnFlight);
        }

        updateMarkupFare();
        sTap(R.id.btContinueBook, e -> createFlightBooking());
        // The total is drawn at once with the surcharge the trip currently holds; updateMarkupFare
        // redraws it when the fee arrives.
        sTextNumber(R.id.tvBookingTotal, flightTrip.getTotalFare());
    }


    private void createFlightBooking() {
        // With no network the tap does nothing and no loading indicator appears.
        if (!isNetworkAvailable()) {
            return;
        }
        showLoading();
        GTFlightAPI.createFlightBooking(flightTrip, new APIListener<GTDraffBookingResponse>() {
            @Override
            public void onRequestSuccess(GTDraffBookingResponse response) {
                hideLoading();
                // The booking code object and its number must both be present; if either is
                // missing, a retry message is shown and nothing is notified.
                if (response.getBookingCode() == null) {
                    alert(getString(R.string.error_try_again));
                    return;
                }
                if (response.getBookingCode().getBookingNumber() == null) {
                    alert(getString(R.string.error_try_again));
                    return;
                }
                String booking = response.getBookingCode().getBookingNumber();


                log("created draff-booking :" + booking);
                // The booking number goes to the shared state; this fragment reacts in update only
                // to the "booking_create" value.
                GTFlightState.getIns().notifyBookingHasCreate(booking);
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                showAlertServerConnection();

            }
        });

    }

    private void updateMarkupFare() {
        showLoading();
        GTFlightAPI.getMarkupFee(flightTrip, new APIListener<Double>() {
            @Override
            public void onRequestSuccess(Double markupFee) {
                hideLoading();
                flightTrip.surchargeFare = markupFee;
                sTextNumber(R.id.tvBookingTotal, flightTrip.getTotalFare());
                log("surcharge fee:" + markupFee);
            }

            @Override
            public void onRequestError(int code, String message) {
                // On failure the total keeps the value drawn with the previous surcharge.
                hideLoading();
                log("get markup fee fails");
            }
        });
    }

    private void showPriceDetails() {

    }

    @Override
    public void update(Observable observable, Object object) {
        // Other notification values are ignored. Clearing returnFlight removes the return leg from
        // the shared trip after the activity is asked to finish.
        if (object.equals("booking_create")) {
            if (getActivity() != null) getActivity().finish();
            FlightTrip.getInstance().returnFlight = null;
        }
    }
}
