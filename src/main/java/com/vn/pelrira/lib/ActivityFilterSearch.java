/*
 * Hosts the flight filter screen as its own activity. showFilter stores the search id, the current
 * filter and the click listener in static fields and then launches the activity. onCreate reads
 * those fields back to build the FgFilterFlight root fragment, so showFilter must run before each
 * launch. The static values are never cleared here, so a launch that skips showFilter reuses the
 * previous ones.
 */
package com.vn.pelrira.lib;

import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.lib.ui.flights.FgFilterFlight;

public class ActivityFilterSearch extends GTActivity {

    static FlightFilter filter;
    static String searchId = "";
    static FgFilterFlight.OnActionClickedListener onActionClickedListener;

    public static void showFilter(GTActivity activity, String searchId, FlightFilter filter, FgFilterFlight.OnActionClickedListener onActionClickedListener) {
        ActivityFilterSearch.filter = filter;
        ActivityFilterSearch.searchId = searchId;
        ActivityFilterSearch.onActionClickedListener = onActionClickedListener;
        activity.showActivity(ActivityFilterSearch.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null filter picks the FgFilterFlight.showFragment overload that takes no filter
        // argument.
        if (filter != null) {
            setRootFragment(FgFilterFlight.showFragment(searchId, filter, onActionClickedListener));
        } else {
            setRootFragment(FgFilterFlight.showFragment(searchId, onActionClickedListener));
        }
        // Replaces the window's system UI flags with the light status bar flag alone, which draws
        // dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void overridePendingTransitionEnter() {
        super.overridePendingTransitionEnter();
        // Runs the base hook first, then slides this screen in from the bottom while the screen
        // underneath does not animate.
        overridePendingTransition(com.vn.pelrira.core.R.anim.pelrira_slide_from_bottom, com.vn.pelrira.core.R.anim.no_animation);
    }

    @Override
    protected void overridePendingTransitionExit() {
        super.overridePendingTransitionExit();
        // Closing uses a slide from the top, again with no animation on the other screen.
        overridePendingTransition(com.vn.pelrira.core.R.anim.pelrira_slide_from_top, com.vn.pelrira.core.R.anim.no_animation);
    }
}
