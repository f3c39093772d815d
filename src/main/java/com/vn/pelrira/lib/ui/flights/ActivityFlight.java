/*
 * Hosts the flight search flow and picks one of two root fragments from a static flag.
 * searchFlights writes isNewTrip and then starts the activity, and onCreate reads that flag, so it
 * must be set before the activity is created. The flag keeps its value for later launches until it
 * is written again. Enter and exit transitions use no animation.
 */
package com.vn.pelrira.lib.ui.flights;

import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.ui.flights.search.FgFlights;

public class ActivityFlight extends GTActivity {

    /**
     * Static, so the value passes from the caller to onCreate without an intent extra; every
     * instance shares it.
     */
    public static boolean isNewTrip = false;

    public static void searchFlights(GTActivity activity, boolean isNewTripView) {
        isNewTrip = isNewTripView;
        activity.showActivity(ActivityFlight.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isNewTrip) {
            // The new-trip layout draws behind the status bar with stable insets, and the decor
            // view asks for dark status bar icons.
            getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // Trip state switches to a new trip before the new-UI search fragment is attached.
            FlightTrip.changeNewTrip();
            setRootFragment(new FgFlightSearchNewUI());
        } else {
            setRootFragment(new FgFlights());
        }
    }

    @Override
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }

    @Override
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }
}
