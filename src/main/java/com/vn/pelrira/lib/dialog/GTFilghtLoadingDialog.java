/*
 * Full-window dialog shown while a flight search runs. It fills passenger counts and route views
 * from the shared FlightTrip instance when it is built. Cancel stops the search through
 * GTFlightAPI, tells AppState the search changed and closes the dialog.
 */
package com.vn.pelrira.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTFlightDirectionView;

public class GTFilghtLoadingDialog extends  Dialog {
    FlightTrip trip;
    GTFlightDirectionView gtDepartureDirection,gtReturnDirection;
    public GTFilghtLoadingDialog(Context context) {
        super(context, R.style.AppThemeWhite);
        // Requests dark status-bar icons so they stay visible over the light theme.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );

        setContentView(R.layout.fg_flight_loading_b2c);

        // All values are read once here, so changes to the trip after construction are not
        // reflected.
        trip = FlightTrip.getInstance();

        new ViewHelper.ViewBuilder(getWindow().getDecorView())
                .sTap(R.id.btCancelSearchFlight, view -> {

                    // Cancels first, then updates the app state, then dismisses, so the state
                    // change follows the cancellation.
                    GTFlightAPI.cancelSearchFlight();
                    AppState.getIns().updateSearchFlightChange();
                    dismiss();

                })
                .sText(R.id.tvLoadingAdult,""+trip.getAdults())
                .sText(R.id.tvLoadingChild,""+trip.getChilds())
                .sText(R.id.tvLoadingInfant,""+trip.getInfants())
        ;

        gtDepartureDirection = findViewById(R.id.gtDirectionDeparture);
        gtReturnDirection = findViewById(R.id.gtDirectionReturn);

        // The return leg view is shown and filled only for round trips. The departure view is
        // always filled.
        if(FlightTrip.getInstance().isRoundTrip) {
            gtReturnDirection.setVisibility(View.VISIBLE);
            gtReturnDirection.setDirectionReturn(trip);
        } else {
            gtReturnDirection.setVisibility(View.GONE);
        }
        gtDepartureDirection.setDirectionDepature(trip);
    }
}
