/*
 * Builds the full-screen loading dialog shown during a flight search, filled once at construction
 * from the FlightTrip singleton. It shows the adult, child and infant counts and the departure
 * direction, and adds the return direction only for round trips. Its cancel button cancels the
 * running flight search through GTFlightAPI and then dismisses the dialog.
 */
package app.pelrira.gtdflightui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.pelrira.gtdflightui.components.GTFlightDirectionView;

import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightTrip;

public class GTFilghtLoadingDialog extends Dialog {

    FlightTrip trip = null;
    GTFlightDirectionView gtDepartureDirection;
    GTFlightDirectionView gtReturnDirection;

    public GTFilghtLoadingDialog(Context context) {
        super(context, R.style.AppThemeWhite);
        // Asks for dark status bar icons so they stay visible on the white theme.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.setContentView(R.layout.flight_loading_dialog);
        trip = FlightTrip.getInstance();
        // Counts are turned into text by concatenating them with an empty string.
        new ViewHelper.ViewBuilder(this.getWindow().getDecorView())
                                .sTap(R.id.btCancelSearchFlight, (v) -> {GTFlightAPI.cancelSearchFlight(); dismiss();})
                                .sText(R.id.tvLoadingAdult, "" + trip.getAdults())
                                .sText(R.id.tvLoadingChild, "" + trip.getChilds())
                                .sText(R.id.tvLoadingInfant, "" + trip.getInfants());

        gtDepartureDirection = findViewById(R.id.gtDirectionDeparture);
        gtReturnDirection = findViewById(R.id.gtDirectionReturn);
        // The return direction view is filled only for round trips and hidden otherwise; the
        // departure direction is always filled.
        if(FlightTrip.getInstance().isRoundTrip) {
            gtReturnDirection.setVisibility(View.VISIBLE);
            gtReturnDirection.setDirectionReturn(trip);
        }
        else {
            gtReturnDirection.setVisibility(View.GONE);
        }
        gtDepartureDirection.setDirectionDepature(trip);
    }



}
