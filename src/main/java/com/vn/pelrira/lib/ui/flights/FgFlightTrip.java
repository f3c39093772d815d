/*
 * Shows the trip held in the shared FlightTrip singleton and turns it into a draft booking.
 * onViewLoaded fills the header and the departure view, and the return view only for round trips.
 * It then requests the markup fee, writes the result into the trip's surchargeFare and pushes the
 * trip to the payment footer. The continue button sends the trip to
 * GTFlightAPI.createFlightBooking and opens ActivityBooking with the booking number it gets back.
 * The fragment observes AppState from onViewLoaded until onDestroyView, and a "booking_create"
 * notification closes its activity and drops the return flight from the singleton.
 */
package com.vn.pelrira.lib.ui.flights;

import android.view.View;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTDraffBookingResponse;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTFlightView;
import com.vn.pelrira.lib.widgets.GTPaymentFooterView;

import java.util.Observable;
import java.util.Observer;

public class FgFlightTrip extends FgBase implements Observer {
    private FlightTrip flightTrip;
    private GTFlightView gtFlightViewDeparture;
    private GTFlightView gtFlightViewReturn;
    GTPaymentFooterView gtFooter;

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_flight_trip_b2c;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Registers this fragment itself, so the same observer can be removed when the view goes.
        AppState.getIns().addObserver(this);
        flightTrip = FlightTrip.getInstance();
        gtFooter = fV(R.id.gtPaymentFooter);
        // The footer first gets the trip without the markup fee; updateMarkupFare passes the same
        // object again once surchargeFare is set.
        gtFooter.setFlightTrip(flightTrip);
        gtHeader.setHeaderSubTitle("");
        gtHeader.setPaxQty(FlightTrip.getInstance().getAdults(),
                FlightTrip.getInstance().getChilds(),
                FlightTrip.getInstance().getInfants());
        gtHeader.setFlightLocationTitle(FlightTrip.getInstance().getDepartureString(),
                FlightTrip.getInstance().getDepartureAirport().code,
                FlightTrip.getInstance().getDestinationString(),
                FlightTrip.getInstance().getArriveAirport().code
        );
        gtHeader.setHeaderTitle(getString(R.string.s_your_flight));
        gtFlightViewDeparture = fV(R.id.gtFlightViewDeparture);
        gtFlightViewReturn = fV(R.id.gtFlightViewReturn);
        if (!FlightTrip.getInstance().isRoundTrip) {
            gtFlightViewReturn.setVisibility(View.GONE);
        } else {
            gtFlightViewReturn.setVisibility(View.VISIBLE);
            // The flag is set on the shared return flight before setValue, so the view receives it
            // already marked as the return direction.
            flightTrip.returnFlight.isDepartureDirection = false;
            gtFlightViewReturn.setValue(flightTrip.returnFlight);
        }

        gtFlightViewDeparture.setValue(flightTrip.departureFlight);
        updateMarkupFare();
        sTap(R.id.btContinueBook, view -> {
            createFlightBooking();
        });

    }

    private void createFlightBooking() {
        if (!isNetworkAvailable()) {
            return;
        }
        showLoading();
        GTFlightAPI.createFlightBooking(flightTrip, new APIListener<GTDraffBookingResponse>() {
            @Override
            public void onRequestSuccess(GTDraffBookingResponse o) {
                hideLoading();
                // A null response, a null booking code and a null booking number all end in the
                // same retry alert; only a non-null booking number opens the booking screen.
                if (o == null) {
                    alert(getString(R.string.error_try_again));
                } else if (o.getBookingCode() != null) {
                    if (o.getBookingCode().getBookingNumber() == null) {
                        alert(getString(R.string.error_try_again));
                    } else {
                        String bookingNumber = o.getBookingCode().getBookingNumber();
                        log("created draff-booking :" + bookingNumber);
                        ActivityBooking.createBookFlight(getGTActivity(), bookingNumber);
                    }
                } else {
                    alert(getString(R.string.error_try_again));
                }

            }

            @Override
            public void onRequestError(int errorCode, String message) {
                // Every error code and message is handled alike: the loading indicator is hidden
                // and the server connection alert is shown.
                hideLoading();
                showAlertServerConnection();
            }
        });

    }

    private void updateMarkupFare() {
        showLoading();
        GTFlightAPI.getMarkupFee(flightTrip, new APIListener<Double>() {
            @Override
            public void onRequestSuccess(Double s) {
                hideLoading();
                // On success the returned value replaces surchargeFare on the singleton; on error
                // the previous value stays and the footer is not refreshed.
                flightTrip.surchargeFare = s;
                gtFooter.setFlightTrip(flightTrip);
                GTLogger.e("surcharge fee:" + s);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                log("get markup fee fails");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppState.getIns().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object param) {
        // Only the "booking_create" notification is acted on; other params are ignored.
        if (param.equals("booking_create")) {
            if (getActivity() != null)
                getActivity().finish();
            // The return flight is cleared on the singleton even when the fragment has no activity
            // to finish.
            FlightTrip.getInstance().returnFlight = null;
        }
    }
}
